/*
 * Defines the three status strings stored in table_receiver, plus a StringDef annotation that
 * restricts marked values to them.
 */
package com.velveza.libraryasustorfcm.database;

import androidx.annotation.StringDef;

public interface ReceiverDatabaseDefine {
    @StringDef({STATUS_DEFAULT, STATUS_ENABLE, STATUS_DISABLE})
    @interface Status {}

    String STATUS_DEFAULT = "DEFAULT";
    String STATUS_ENABLE = "ENABLE";
    String STATUS_DISABLE = "DISABLE";
}
