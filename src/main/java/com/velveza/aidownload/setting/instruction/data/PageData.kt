/*
 * Holds one page's title, description and image, the image given as an Int.
 */
package com.velveza.aidownload.setting.instruction.data

data class PageData(
    val title: String,
    val description: String,
    val image: Int
)
