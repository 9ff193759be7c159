/*
 * Declares the Room operations on table_receiver. Rows carry a status string and are matched by
 * the hostId and account pair for update, delete and single lookup.
 */
package com.velveza.libraryasustorfcm.database;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ReceiverDao {
    /**
     * Under the IGNORE rule, an insert that conflicts with an existing row leaves that row
     * unchanged, and the returned row id is -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertReceiver(ReceiverEntity receiver);

    @Query("UPDATE table_receiver SET status = :status WHERE (hostId = :hostId AND account = :account) ")
    public abstract int updateStatus(String hostId, String account, String status);

    @Query("DELETE FROM table_receiver")
    void deleteAllReceiver();

    @Query("DELETE FROM table_receiver WHERE (hostId = :hostId AND account = :account)")
    public abstract void deleteReceiver(String hostId, String account);

    @Query("SELECT * FROM table_receiver WHERE status = :status")
    List<ReceiverEntity> getReceiverList(String status);

    /**
     * Returns null when no row matches the pair.
     */
    @Nullable
    @Query("SELECT * FROM table_receiver WHERE (hostId = :hostId AND account = :account)")
    public abstract ReceiverEntity getReceiver(String hostId, String account);
}
