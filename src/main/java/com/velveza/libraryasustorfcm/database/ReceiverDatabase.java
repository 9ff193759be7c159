package com.velveza.libraryasustorfcm.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.List;

/**
 * The push library's database of receivers (table_receiver). Its Room code is written by hand
 * (ReceiverDao_Impl, ReceiverDatabase_Impl), so it carries no @Database: Room's processor would
 * write a second ReceiverDao_Impl.
 */
public abstract class ReceiverDatabase extends RoomDatabase {

    public static final String DB_NAME = "receiver.db";
    private static ReceiverDatabase mInstance;
    public abstract ReceiverDao receiverDao();

    /**
     * Returns one shared instance, built on the first call. Main-thread queries are allowed, as
     * UtilFCM reads it on the caller's thread.
     */
    public static synchronized ReceiverDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = Room.databaseBuilder(context.getApplicationContext(), ReceiverDatabase.class, DB_NAME)
                    .allowMainThreadQueries().build();
        }
        return mInstance;
    }

    public ReceiverEntity getReceiver(String hostId, String account) {
        return receiverDao().getReceiver(hostId, account);
    }

    public List<ReceiverEntity> getReceiverList(String status) {
        return receiverDao().getReceiverList(status);
    }

    public void insertReceiver(String hostId, String account, String status) {
        ReceiverEntity receiver = new ReceiverEntity();
        receiver.setHostId(hostId);
        receiver.setAccount(account);
        receiver.setStatus(status);
        receiverDao().insertReceiver(receiver);
    }

    public int updateStatus(String hostId, String account, String status) {
        return receiverDao().updateStatus(hostId, account, status);
    }

    public void deleteReceiver(String hostId, String account) {
        receiverDao().deleteReceiver(hostId, account);
    }

    public void clearReceiver() {
        receiverDao().deleteAllReceiver();
    }
}
