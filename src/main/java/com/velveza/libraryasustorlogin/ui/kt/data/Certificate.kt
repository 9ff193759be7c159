/*
 * Holds a certificate's issuer, subject, due date and subjectAltName; Gson fills each field from
 * the JSON key of the same name.
 */
package com.velveza.libraryasustorlogin.ui.kt.data

import java.util.Date
import com.google.gson.annotations.SerializedName

data class Certificate(
    @field:SerializedName("issuer")
    val issuer : String,
    @field:SerializedName("subject")
    val subject : String,
    @field:SerializedName("dueDate")
    val dueDate : Date,
    @field:SerializedName("subjectAltName")
    val subjectAltName : String,

    )
