/*
 * Holds the Gson-decoded reply to a create-folder request: a success flag, an id, text, and the
 * numeric cls and type fields.
 */
package com.velveza.aidownload.picker.data

import com.google.gson.annotations.SerializedName

data class ShareFolderCreateFolderResultData(

        @SerializedName(value = "cls")
        val cls: Int,

        @SerializedName(value = "id")
        val id: String,

        @SerializedName(value = "success")
        val success: Boolean,

        @SerializedName(value = "text")
        val text: String,

        @SerializedName(value = "type")
        val type: Int,
)
