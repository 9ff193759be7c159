/*
 * A Room row of table_receiver keyed by host id and account, with an optional status string.
 */
package com.velveza.libraryasustorfcm.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A NAS account this device receives push notifications for, and its registration status
 * (ReceiverDatabaseDefine).
 */
@Entity(tableName = "table_receiver", primaryKeys = {"hostId", "account"})
public class ReceiverEntity {
    // Both key fields start as "" so the @NonNull key holds even before the setters run. The
    // status column may be null.
    @NonNull
    private String hostId = "";
    @NonNull
    private String account = "";
    private String status;

    @NonNull
    public String getHostId() {
        return hostId;
    }

    public void setHostId(@NonNull String hostId) {
        this.hostId = hostId;
    }

    @NonNull
    public String getAccount() {
        return account;
    }

    public void setAccount(@NonNull String account) {
        this.account = account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
