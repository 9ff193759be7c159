package com.velveza.libraryasustorlogin.ui.kt.data

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to the serialized key of the same name.
 */
data class Certificate(
    @field:SerializedNameAnnotation("issuer")
    val issuer : String,
    @field:SerializedNameAnnotation("subject")
    val subject : String,
    @field:SerializedNameAnnotation("dueDate")
    val dueDate : Date,
    @field:SerializedNameAnnotation("subjectAltName")
    val subjectAltName : String,

    )
