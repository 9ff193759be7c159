/*
 * Describes three SQLite schemas behind one delegate, chosen by the databaseKind fixed in each
 * constructor: two tables keyed by hostId and account for kind 0, one wide login table for kind 1,
 * and a receiver status table for kind 2. Every lifecycle hook switches on that kind. The hooks
 * create or drop the kind's tables, hand creation to the owning database's initializeCallbacks,
 * make sure the master table exists on open, and compare live table layouts with hard-coded
 * expectations. The identity string that createAllTables writes into room_master_table is the
 * first string the matching constructor gives the superclass.
 */
package unnamed;

import com.velveza.libraryasustorfcm.database.ReceiverDatabase_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt_Impl;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class RoomSchemaDelegate extends SchemaDelegate {
    // Selects the schema: 0 = LoginDatabaseKt, 1 = LoginDatabase, 2 = ReceiverDatabase
    public final int databaseKind;
    /**
     * The owning database. Each constructor sets it and databaseKind from the same call, so its
     * runtime class always matches the kind; the casts in onCreate rely on that.
     */
    public final SchemaDatabase database;
    /**
     * Kind 1 passes 1 and two strings to the superclass; the first string reappears as the
     * identity value inserted by createAllTables.
     */
    public RoomSchemaDelegate(LoginDatabase_Impl source) {
        super(1, "c410a28438ea9c2d52b282f64340051d",
                "d7046870550df013e84ce5b88c820f47");
        this.databaseKind=1;
        this.database = source;
    }


    /**
     * Kind 0 passes 3 rather than 1 as the first superclass argument, together with its own pair
     * of strings.
     */
    public RoomSchemaDelegate(LoginDatabaseKt_Impl source) {
        super(3, "ef7e93a4a51bb7d91228553d03412ef0",
                "cde6f6e04f555c75999eb77a78edac03");
        this.databaseKind=0;
        this.database = source;
    }

    /**
     * Kind 2; the default branches of every switch serve it.
     */
    public RoomSchemaDelegate(ReceiverDatabase_Impl source) {
        super(1, "b8542564a783a4a9d45886ffd09062b4",
                "f7b4209e9c9e8bc77172ddd88476cd3f");
        this.databaseKind=2;
        this.database = source;
    }

    private void onPreMigrate(SQLiteConnection connection){}
    private void onPostMigrate(SQLiteConnection connection){}


    /**
     * Runs the selected kind's CREATE statements, then creates room_master_table and writes the
     * kind's identity string into row 42. Every CREATE uses IF NOT EXISTS and the insert uses OR
     * REPLACE. A rerun against existing tables therefore leaves them untouched and only rewrites
     * row 42.
     */
    @Override
    public final void createAllTables(SQLiteConnection connection) {
        switch (databaseKind){
            case 0:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Composite key (hostId, account); both are NOT NULL, as are isUseHttps and
                // enableWol, and validateSchema expects those same flags.
                RequestBodyFactory.execSql(connection, "CREATE TABLE IF NOT EXISTS `table_nas_login_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `ipv6Local` TEXT, `ipv6Global` TEXT, `host` TEXT, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `serial` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `enableWol` TEXT NOT NULL, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))");
                // Same two-column key as the login table, so at most one row exists per hostId and
                // account pair.
                RequestBodyFactory.execSql(connection, "CREATE TABLE IF NOT EXISTS `table_nas_info` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `version` TEXT, `data` TEXT, PRIMARY KEY(`hostId`, `account`))");
                RequestBodyFactory.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                RequestBodyFactory.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef7e93a4a51bb7d91228553d03412ef0')");
                break;
            }
            case 1:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Kind 1 keeps every field in one table; hostId sits mid-list but is still the
                // first key column.
                RequestBodyFactory.execSql(connection, "CREATE TABLE IF NOT EXISTS `table_loginInfo` (`host` TEXT, `account` TEXT NOT NULL, `password` TEXT, `port` TEXT, `description` TEXT, `isUseHttps` INTEGER NOT NULL, `identifyMessage` TEXT, `identifyPassport` TEXT, `passport` TEXT, `cloudId` TEXT, `ddns` TEXT, `hostId` TEXT NOT NULL, `portHttp` TEXT, `portHttps` TEXT, `macArray` TEXT, `ipArray` TEXT, `wanIp` TEXT, `serverName` TEXT, `isAdministrators` TEXT, `isAdminGroup` TEXT, `osbit` TEXT, `canHotPlug` TEXT, `canSuspend` TEXT, `hasLastState` TEXT, `hasLcm` TEXT, `hasMyArchive` TEXT, `hasOtBackup` TEXT, `model` TEXT, `serial` TEXT, `version` TEXT, `platform` TEXT, `lanPort` TEXT, `sataPort` TEXT, `sataBay` TEXT, `isFromLocal` TEXT, `isLocal` TEXT, `chassis` TEXT, `wowUserName` TEXT, `wowPwd` TEXT, `wowDevices` TEXT, `enableWow` TEXT, `modifyTime` TEXT, PRIMARY KEY(`hostId`, `account`))");
                RequestBodyFactory.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                RequestBodyFactory.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c410a28438ea9c2d52b282f64340051d')");
                break;
            }
            default:{
                // Reached by kind 2 and by any value other than 0 or 1.
                RequestBodyFactory.execSql(connection, "CREATE TABLE IF NOT EXISTS `table_receiver` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `status` TEXT, PRIMARY KEY(`hostId`, `account`))");
                RequestBodyFactory.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                RequestBodyFactory.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8542564a783a4a9d45886ffd09062b4')");
                break;
            }

        }

    }

    /**
     * Drops only the kind's own tables. room_master_table stays, so its row 42 survives until
     * createAllTables replaces it.
     */
    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        switch (databaseKind){
            case 0:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                RequestBodyFactory.execSql(connection, "DROP TABLE IF EXISTS `table_nas_login_info`");
                RequestBodyFactory.execSql(connection, "DROP TABLE IF EXISTS `table_nas_info`");
                break;
            }
            case 1:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                RequestBodyFactory.execSql(connection, "DROP TABLE IF EXISTS `table_loginInfo`");
                break;
            }
            default:{
                RequestBodyFactory.execSql(connection, "DROP TABLE IF EXISTS `table_receiver`");
                break;
            }

        }
    }

    /**
     * Kinds 0 and 1 only check the connection for null; kind 2 does nothing.
     */
    @Override
    public final void onPreCreate(SQLiteConnection connection) {
        switch (databaseKind){
            case 0:
            case 1:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                break;
            }

        }
    }

    /**
     * Casts database back to the implementation class that matches databaseKind and lets it run
     * its creation callbacks on the connection.
     */
    @Override
    public final void onCreate(SQLiteConnection connection) {
        switch (databaseKind){
            case 0:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                ((LoginDatabaseKt_Impl) this.database).initializeCallbacks(connection);
                break;
            }
            case 1:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                ((LoginDatabase_Impl) this.database).initializeCallbacks(connection);
                break;
            }
            default:{
                ((ReceiverDatabase_Impl) this.database).initializeCallbacks(connection);
                break;
            }

        }
    }

    /**
     * As in onPreCreate, nothing happens beyond the null check.
     */
    @Override
    public final void onPostCreate(SQLiteConnection connection) {
        switch (databaseKind){
            case 0:
            case 1:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                break;
            }

        }
    }

    /**
     * Every kind ensures the master table exists on open; the branches differ only in the null
     * check.
     */
    @Override
    public final void onOpen(SQLiteConnection connection) {
        switch (databaseKind){
            case 0:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                RoomConnectionUtils.ensureRoomMasterTable(connection);
                break;
            }
            case 1:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                RoomConnectionUtils.ensureRoomMasterTable(connection);
                break;
            }
            default:{
                RoomConnectionUtils.ensureRoomMasterTable(connection);
                break;
            }

        }
    }

    /**
     * For each table, builds the expected column map, reads the actual layout through
     * TableInfoReader and compares the two with equals. The first mismatch returns a failed result
     * whose message gives the table name, the entity class in parentheses, and the expected and
     * found layouts. Success returns true with a null message.
     */
    @Override
    public final ValidationResult validateSchema(SQLiteConnection connection) {
        switch (databaseKind){
            case 0:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                Map map = new LinkedHashMap();
                // ColumnInfo arguments mirror the CREATE statement: name, SQL type, the NOT NULL
                // flag and the column's place in the primary key, with 0 for non-key columns. Here
                // hostId is key column 1 and account key column 2.
                map.put("hostId", new ColumnInfo("hostId", "TEXT", true, 1, null, 1));
                map.put("account", new ColumnInfo("account", "TEXT", true, 2, null, 1));
                map.put("ipv6Local", new ColumnInfo("ipv6Local", "TEXT", false, 0, null, 1));
                map.put("ipv6Global", new ColumnInfo("ipv6Global", "TEXT", false, 0, null, 1));
                map.put("host", new ColumnInfo("host", "TEXT", false, 0, null, 1));
                map.put("password", new ColumnInfo("password", "TEXT", false, 0, null, 1));
                map.put("port", new ColumnInfo("port", "TEXT", false, 0, null, 1));
                map.put("description", new ColumnInfo("description", "TEXT", false, 0, null, 1));
                // isUseHttps is the only INTEGER column, and like enableWol below it is marked NOT
                // NULL to match the CREATE statement.
                map.put("isUseHttps", new ColumnInfo("isUseHttps", "INTEGER", true, 0, null, 1));
                map.put("identifyMessage", new ColumnInfo("identifyMessage", "TEXT", false, 0, null, 1));
                map.put("identifyPassport", new ColumnInfo("identifyPassport", "TEXT", false, 0, null, 1));
                map.put("passport", new ColumnInfo("passport", "TEXT", false, 0, null, 1));
                map.put("cloudId", new ColumnInfo("cloudId", "TEXT", false, 0, null, 1));
                map.put("ddns", new ColumnInfo("ddns", "TEXT", false, 0, null, 1));
                map.put("portHttp", new ColumnInfo("portHttp", "TEXT", false, 0, null, 1));
                map.put("portHttps", new ColumnInfo("portHttps", "TEXT", false, 0, null, 1));
                map.put("macArray", new ColumnInfo("macArray", "TEXT", false, 0, null, 1));
                map.put("ipArray", new ColumnInfo("ipArray", "TEXT", false, 0, null, 1));
                map.put("wanIp", new ColumnInfo("wanIp", "TEXT", false, 0, null, 1));
                map.put("serverName", new ColumnInfo("serverName", "TEXT", false, 0, null, 1));
                map.put("serial", new ColumnInfo("serial", "TEXT", false, 0, null, 1));
                map.put("wowUserName", new ColumnInfo("wowUserName", "TEXT", false, 0, null, 1));
                map.put("wowPwd", new ColumnInfo("wowPwd", "TEXT", false, 0, null, 1));
                map.put("wowDevices", new ColumnInfo("wowDevices", "TEXT", false, 0, null, 1));
                map.put("enableWow", new ColumnInfo("enableWow", "TEXT", false, 0, null, 1));
                map.put("enableWol", new ColumnInfo("enableWol", "TEXT", true, 0, null, 1));
                map.put("modifyTime", new ColumnInfo("modifyTime", "TEXT", false, 0, null, 1));
                // The two empty sets match a CREATE statement that declares nothing beyond columns
                // and the primary key.
                LinkedHashSet set = new LinkedHashSet();
                LinkedHashSet set2 = new LinkedHashSet();
                TableInfo expectedInfo = new TableInfo("table_nas_login_info", map,
                        set, set2);
                TableInfo existingInfo = TableInfoReader.readTableInfo
                        (connection, "table_nas_login_info");
                // A mismatch returns at once, so table_nas_info is compared only when
                // table_nas_login_info already matches.
                if (!expectedInfo.equals(existingInfo)){
                    return new ValidationResult(false, "table_nas_login_info(" +
                            "com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity" + ").\n" + " " + "Expected" +
                            ":\n" + expectedInfo + "\n" + " Found:\n" + existingInfo);
                }

                Map map2 = new LinkedHashMap();
                map2.put("hostId", new ColumnInfo("hostId", "TEXT", true, 1, null, 1));
                map2.put("account", new ColumnInfo("account", "TEXT", true, 2, null, 1));
                map2.put("version", new ColumnInfo("version", "TEXT", false, 0, null, 1));
                map2.put("data", new ColumnInfo("data", "TEXT", false, 0, null, 1));
                LinkedHashSet set3 = new LinkedHashSet();
                LinkedHashSet set4 = new LinkedHashSet();
                TableInfo expectedInfo2 = new TableInfo("table_nas_info", map2, set3, set4);
                TableInfo existingInfo2 = TableInfoReader.readTableInfo
                        (connection, "table_nas_info");
                // Kind 0 reports success only after both tables match.
                if (!expectedInfo2.equals(existingInfo2)){
                    return new ValidationResult(false, "table_nas_info(" +
                            "com.velveza.libraryasustorlogin.login.database.NasInfoEntity" + ").\n" + " " + "Expected" +
                            ":\n" + expectedInfo2 + "\n" + " Found:\n" + existingInfo2);
                }else {
                    return new ValidationResult(true, null);
                }
            }
            case 1:{
                Intrinsics.checkNotNullParameter(connection, "connection");
                Map map = new LinkedHashMap();
                map.put("host", new ColumnInfo("host", "TEXT", false, 0, null, 1));
                // account is key column 2 even though it is inserted before hostId, because key
                // positions follow PRIMARY KEY(hostId, account) and not column order.
                map.put("account", new ColumnInfo("account", "TEXT", true, 2, null, 1));
                map.put("password", new ColumnInfo("password", "TEXT", false, 0, null, 1));
                map.put("port", new ColumnInfo("port", "TEXT", false, 0, null, 1));
                map.put("description", new ColumnInfo("description", "TEXT", false, 0, null, 1));
                map.put("isUseHttps", new ColumnInfo("isUseHttps", "INTEGER", true, 0, null, 1));
                map.put("identifyMessage", new ColumnInfo("identifyMessage", "TEXT", false, 0, null, 1));
                map.put("identifyPassport", new ColumnInfo("identifyPassport", "TEXT", false, 0, null, 1));
                map.put("passport", new ColumnInfo("passport", "TEXT", false, 0, null, 1));
                map.put("cloudId", new ColumnInfo("cloudId", "TEXT", false, 0, null, 1));
                map.put("ddns", new ColumnInfo("ddns", "TEXT", false, 0, null, 1));
                // hostId's place here matches its place in the CREATE statement, yet it holds key
                // position 1.
                map.put("hostId", new ColumnInfo("hostId", "TEXT", true, 1, null, 1));
                map.put("portHttp", new ColumnInfo("portHttp", "TEXT", false, 0, null, 1));
                map.put("portHttps", new ColumnInfo("portHttps", "TEXT", false, 0, null, 1));
                map.put("macArray", new ColumnInfo("macArray", "TEXT", false, 0, null, 1));
                map.put("ipArray", new ColumnInfo("ipArray", "TEXT", false, 0, null, 1));
                map.put("wanIp", new ColumnInfo("wanIp", "TEXT", false, 0, null, 1));
                map.put("serverName", new ColumnInfo("serverName", "TEXT", false, 0, null, 1));
                map.put("isAdministrators", new ColumnInfo("isAdministrators", "TEXT", false, 0, null, 1));
                map.put("isAdminGroup", new ColumnInfo("isAdminGroup", "TEXT", false, 0, null, 1));
                map.put("osbit", new ColumnInfo("osbit", "TEXT", false, 0, null, 1));
                map.put("canHotPlug", new ColumnInfo("canHotPlug", "TEXT", false, 0, null, 1));
                map.put("canSuspend", new ColumnInfo("canSuspend", "TEXT", false, 0, null, 1));
                map.put("hasLastState", new ColumnInfo("hasLastState", "TEXT", false, 0, null, 1));
                map.put("hasLcm", new ColumnInfo("hasLcm", "TEXT", false, 0, null, 1));
                map.put("hasMyArchive", new ColumnInfo("hasMyArchive", "TEXT", false, 0, null, 1));

                map.put("hasOtBackup", new ColumnInfo("hasOtBackup", "TEXT", false, 0, null, 1));
                map.put("model", new ColumnInfo("model", "TEXT", false, 0, null, 1));
                map.put("serial", new ColumnInfo("serial", "TEXT", false, 0, null, 1));
                map.put("version", new ColumnInfo("version", "TEXT", false, 0, null, 1));
                map.put("platform", new ColumnInfo("platform", "TEXT", false, 0, null, 1));
                map.put("lanPort", new ColumnInfo("lanPort", "TEXT", false, 0, null, 1));
                map.put("sataPort", new ColumnInfo("sataPort", "TEXT", false, 0, null, 1));
                map.put("sataBay", new ColumnInfo("sataBay", "TEXT", false, 0, null, 1));

                map.put("isFromLocal", new ColumnInfo("isFromLocal", "TEXT", false, 0, null, 1));
                map.put("isLocal", new ColumnInfo("isLocal", "TEXT", false, 0, null, 1));
                map.put("chassis", new ColumnInfo("chassis", "TEXT", false, 0, null, 1));
                map.put("wowUserName", new ColumnInfo("wowUserName", "TEXT", false, 0, null, 1));
                map.put("wowPwd", new ColumnInfo("wowPwd", "TEXT", false, 0, null, 1));
                map.put("wowDevices", new ColumnInfo("wowDevices", "TEXT", false, 0, null, 1));
                map.put("enableWow", new ColumnInfo("enableWow", "TEXT", false, 0, null, 1));
                map.put("modifyTime", new ColumnInfo("modifyTime", "TEXT", false, 0, null, 1));
                LinkedHashSet set = new LinkedHashSet();
                LinkedHashSet set5 = new LinkedHashSet();
                TableInfo expectedInfo3 = new TableInfo("table_loginInfo", map, set, set5);
                TableInfo existingInfo3 = TableInfoReader.readTableInfo(connection, "table_loginInfo");
                // Kind 1 has a single table, so this one comparison decides the result.
                if (!expectedInfo3.equals(existingInfo3)){
                    return new ValidationResult(false, "table_loginInfo(" + "com.velveza.libraryasustorlogin.login.database.LoginInfoEntity" + ").\n" + " " + "Expected:\n" + expectedInfo3 + "\n" + " Found:\n" + existingInfo3);
                }else {
                    return new ValidationResult(true, null);
                }
            }
            default:{
                // Kind 2 uses HashMap and HashSet sized for its three columns and for no further
                // entries, in the same shape as the other kinds' expectations.
                HashMap hashMap = new HashMap(3);
                hashMap.put("hostId", new ColumnInfo("hostId", "TEXT", true, 1, null, 1));
                hashMap.put("account", new ColumnInfo("account", "TEXT", true, 2, null, 1));
                hashMap.put("status", new ColumnInfo("status", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expectedInfo = new TableInfo("table_receiver", hashMap, hashSet, hashSet2);
                TableInfo existingInfo =
                        TableInfoReader.readTableInfo(connection, "table_receiver");
                // The failure text has the same layout as the other kinds and names the
                // ReceiverEntity class.
                if (!expectedInfo.equals(existingInfo)){
                    return new ValidationResult(false, "table_receiver(" +
                            "com.velveza.libraryasustorfcm.database.ReceiverEntity" + ").\n" + " " + "Expected" +
                            ":\n" + expectedInfo + "\n" + " Found:\n" + existingInfo);
                }else {
                    return new ValidationResult(true, null);
                }
            }
        }
    }
}
