package com.velveza.aidownload.picker.data

import com.velveza.aidownload.picker.utilities.ShareFolderDefine
import unnamed.SerializedNameAnnotation

/**
 * Sort request sent as "direction" and "property"; the ShareFolderDefine annotations restrict the
 * allowed strings.
 */
data class ShareFolderSortData(

        @ShareFolderDefine.SortOrder
        @SerializedNameAnnotation(value = "direction")
        var orderBy: String,

        @ShareFolderDefine.SortBy
        @SerializedNameAnnotation(value = "property")
        var sortBy: String,
)
