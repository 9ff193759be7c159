/*
 * Room reads and writes saved logins in table_loginInfo, where the pair hostId and account picks
 * one row. The reads return one row or all rows, newest modifyTime first, and the writes insert,
 * patch or delete rows by that pair.
 */
package com.velveza.libraryasustorlogin.login.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The saved logins.
 */
@Dao
public interface LoginDao {
    @Query("SELECT * FROM table_loginInfo WHERE hostId = :hostId AND account = :account")
    LoginInfoEntity getLoginInfo(String hostId, String account);

    /**
     * modifyTime is a String column, so rows are ordered by text, not by number or date.
     */
    @Query("SELECT * FROM table_loginInfo ORDER BY modifyTime DESC LIMIT 1")
    LoginInfoEntity getLastLoginInfo();

    @Query("SELECT * FROM table_loginInfo ORDER BY modifyTime DESC")
    List<LoginInfoEntity> getLoginInfoList();

    /**
     * A row with the same hostId and account is fully replaced, so any field left null in the new
     * entity becomes null.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLoginInfo(List<LoginInfoEntity> loginInfoList);

    @Query("UPDATE table_loginInfo SET passport = :passport WHERE hostId = :hostId AND account = :account")
    void updatePassport(String hostId, String account, String passport);

    /**
     * Returns the number of rows changed: 0 when no saved login matches the pair.
     */
    @Query("UPDATE table_loginInfo SET password = :password, description = :description, port = :port, "
            + "isUseHttps = :isUseHttps WHERE hostId = :hostId AND account = :account")
    int updateUserKeyIn(String hostId, String account, String password, String description, String port, boolean isUseHttps);

    @Query("DELETE FROM table_loginInfo WHERE hostId = :hostId AND account = :account")
    int deleteLoginInfo(String hostId, String account);
}
