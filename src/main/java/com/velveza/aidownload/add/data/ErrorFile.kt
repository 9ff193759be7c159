package com.velveza.aidownload.add.data

import unnamed.zc3

/**
 * Entry type for the error lists of both response classes.
 */
data class ErrorFile(
    @zc3("error")
    val error: Int,
    @zc3("exist_name")
    val existName: String,
    @zc3("name")
    val name: String
)
