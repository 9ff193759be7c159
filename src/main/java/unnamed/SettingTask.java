/*
 * Runs one action per instance when j is called, chosen by kind. Kinds 0 to 6 read the argument as
 * an l53 connection and run one UPDATE with three placeholders: the new value from host, then the
 * hostId and account conditions from first and second. Any other kind, which the first constructor
 * sets to 7, reads the argument as an Integer and reports a value to a PermissionResultCallback
 * after consulting PermissionPrefs. Every path returns b74.a except kind 6, which returns gd0.H of
 * the connection.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.velveza.aidownload.setting.SettingActivity;
import com.velveza.library.PermissionHelperActivity;

public final class SettingTask implements e21 {
    /**
     * Selects the branch in j: 0 to 6 each map to one table and column, and anything else goes to
     * the permission branch.
     */
    public final int kind;
    /**
     * The value written by the SQL kinds (the status for kind 6), or the permission name for the
     * permission branch.
     */
    public final String host;
    /**
     * Bound as hostId for the SQL kinds, or the SettingActivity for the permission branch.
     */
    public final Object first;
    /**
     * Bound as account for the SQL kinds, or the PermissionResultCallback for the permission
     * branch.
     */
    public final Object second;

    /**
     * Always sets kind to 7, so j takes the permission branch.
     */
    public SettingTask(SettingActivity activity, String host, PermissionResultCallback callback) {
        super();
        kind = 7;
        first = activity;
        this.host = host;
        second = callback;
    }

    /**
     * The argument named cloudId is stored in first, and for kinds 0 to 6 it is bound as hostId.
     */
    public SettingTask(int kind, String host, String cloudId, String account) {
        super();
        this.kind = kind;
        this.host = host;
        first = cloudId;
        second = account;
    }

    @Override
    public final Object j(Object object) {
        switch (kind) {
            // Kind 0 sets ddns in table_loginInfo; kinds 1 and 2 set wanIp and cloudId there;
            // kinds 3, 4 and 5 set wanIp, cloudId and ddns in table_nas_login_info; and kind 6
            // sets status in table_receiver.
            case 0:
                {
                    String value = this.host;
                    String hostId = (String) this.first;
                    String account = (String) this.second;
                    l53 connection = (l53) object;
                    pe1.u(connection, "_connection");
                    // Placeholder indexes are 1 for the new value, 2 for hostId and 3 for account;
                    // each must match the order of the question marks in the SQL text.
                    s53 statement = connection.f0("UPDATE table_loginInfo SET ddns = ? WHERE (hostId = ? AND account = ?) ");
                    try {
                        // For each placeholder, a null value goes to b with only the index, and a
                        // non-null one goes to L with the index and the string.
                        if (value == null) {
                            statement.b(1);
                        } else {
                            statement.L(1, value);
                        }
                        if (hostId == null) {
                            statement.b(2);
                        } else {
                            statement.L(2, hostId);
                        }
                        if (account == null) {
                            statement.b(3);
                        } else {
                            statement.L(3, account);
                        }
                        // U runs inside try so that finally closes the statement even when U or a
                        // binding call throws.
                        statement.U();
                    } finally {
                        statement.close();
                    }
                    // break leads to the shared return of b74.a after the switch.
                    break;
                }
            case 1:
                {
                    String value = this.host;
                    String hostId = (String) this.first;
                    String account = (String) this.second;
                    l53 connection = (l53) object;
                    pe1.u(connection, "_connection");
                    // Only the column differs from kind 0; binding and closing follow the same
                    // steps.
                    s53 statement = connection.f0("UPDATE table_loginInfo SET wanIp = ? WHERE (hostId = ? AND account = ?) ");
                    try {
                        if (value == null) {
                            statement.b(1);
                        } else {
                            statement.L(1, value);
                        }
                        if (hostId == null) {
                            statement.b(2);
                        } else {
                            statement.L(2, hostId);
                        }
                        if (account == null) {
                            statement.b(3);
                        } else {
                            statement.L(3, account);
                        }
                        statement.U();
                    } finally {
                        statement.close();
                    }
                    break;
                }
            case 2:
                {
                    String value = this.host;
                    String hostId = (String) this.first;
                    String account = (String) this.second;
                    l53 connection = (l53) object;
                    pe1.u(connection, "_connection");
                    s53 statement = connection.f0("UPDATE table_loginInfo SET cloudId = ? WHERE (hostId = ? AND account = ?) ");
                    try {
                        if (value == null) {
                            statement.b(1);
                        } else {
                            statement.L(1, value);
                        }
                        if (hostId == null) {
                            statement.b(2);
                        } else {
                            statement.L(2, hostId);
                        }
                        if (account == null) {
                            statement.b(3);
                        } else {
                            statement.L(3, account);
                        }
                        statement.U();
                    } finally {
                        statement.close();
                    }
                    break;
                }
            case 3:
                {
                    String value = this.host;
                    String hostId = (String) this.first;
                    String account = (String) this.second;
                    l53 connection = (l53) object;
                    pe1.u(connection, "_connection");
                    // From kind 3 on, the target table is table_nas_login_info, with the same
                    // hostId and account conditions.
                    s53 statement = connection.f0("UPDATE table_nas_login_info SET wanIp = ? WHERE (hostId = ? AND account = ?) ");
                    try {
                        if (value == null) {
                            statement.b(1);
                        } else {
                            statement.L(1, value);
                        }
                        if (hostId == null) {
                            statement.b(2);
                        } else {
                            statement.L(2, hostId);
                        }
                        if (account == null) {
                            statement.b(3);
                        } else {
                            statement.L(3, account);
                        }
                        statement.U();
                    } finally {
                        statement.close();
                    }
                    break;
                }
            case 4:
                {
                    String value = this.host;
                    String hostId = (String) this.first;
                    String account = (String) this.second;
                    l53 connection = (l53) object;
                    pe1.u(connection, "_connection");
                    s53 statement = connection.f0("UPDATE table_nas_login_info SET cloudId = ? WHERE (hostId = ? AND account = ?) ");
                    try {
                        if (value == null) {
                            statement.b(1);
                        } else {
                            statement.L(1, value);
                        }
                        if (hostId == null) {
                            statement.b(2);
                        } else {
                            statement.L(2, hostId);
                        }
                        if (account == null) {
                            statement.b(3);
                        } else {
                            statement.L(3, account);
                        }
                        statement.U();
                    } finally {
                        statement.close();
                    }
                    break;
                }
            case 5:
                {
                    String value = this.host;
                    String hostId = (String) this.first;
                    String account = (String) this.second;
                    l53 connection = (l53) object;
                    pe1.u(connection, "_connection");
                    s53 statement = connection.f0("UPDATE table_nas_login_info SET ddns = ? WHERE (hostId = ? AND account = ?) ");
                    try {
                        if (value == null) {
                            statement.b(1);
                        } else {
                            statement.L(1, value);
                        }
                        if (hostId == null) {
                            statement.b(2);
                        } else {
                            statement.L(2, hostId);
                        }
                        if (account == null) {
                            statement.b(3);
                        } else {
                            statement.L(3, account);
                        }
                        statement.U();
                    } finally {
                        statement.close();
                    }
                    break;
                }
            case 6:
                {
                    // Kind 6 differs from the others: it makes no pe1.u call on the connection,
                    // status goes to L even when null, and it returns a result instead of
                    // breaking.
                    String status = this.host;
                    String hostId = (String) this.first;
                    String account = (String) this.second;
                    l53 connection = (l53) object;
                    s53 statement = connection.f0("UPDATE table_receiver SET status = ? WHERE (hostId = ? AND account = ?) ");
                    try {
                        statement.L(1, status);
                        if (hostId == null) {
                            statement.b(2);
                        } else {
                            statement.L(2, hostId);
                        }
                        if (account == null) {
                            statement.b(3);
                        } else {
                            statement.L(3, account);
                        }
                        statement.U();
                        // gd0.H(connection) is evaluated before finally closes the statement, so
                        // it runs after the update while the statement is still open.
                        return gd0.H(connection);
                    } finally {
                        statement.close();
                    }
                }
            default:
                {
                    SettingActivity activity = (SettingActivity) first;
                    String permission = this.host;
                    PermissionResultCallback callback = (PermissionResultCallback) second;
                    // Unboxing means a null argument throws NullPointerException here.
                    int permState = (Integer) object;
                    int initialState = PermissionHelperActivity.INITIAL_STATE;
                    Integer denied = 1;
                    PermissionPrefsCompanion prefs = PermissionPrefs.Companion;
                    boolean asked = false;
                    // Trace: 0 reports 0 after marking the permission asked; a nonzero value with
                    // a rationale to show reports 1 and marks it; a nonzero value without one
                    // reports 3 if the pref flag is set, else 1 without marking.
                    if (permState == 0) {
                        Context applicationContext = activity.getApplicationContext();
                        pe1.t(applicationContext, "getApplicationContext(...)");
                        // init runs first in every branch, before markAsked or the read of
                        // PermissionPrefs.instance.
                        prefs.init(applicationContext);
                        PermissionPrefs.markAsked(permission);
                        callback.j(0);
                    } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                        Context applicationContext = activity.getApplicationContext();
                        pe1.t(applicationContext, "getApplicationContext(...)");
                        prefs.init(applicationContext);
                        PermissionPrefs.markAsked(permission);
                        callback.j(denied);
                    } else {
                        Context applicationContext = activity.getApplicationContext();
                        pe1.t(applicationContext, "getApplicationContext(...)");
                        prefs.init(applicationContext);
                        PermissionPrefs instance = PermissionPrefs.instance;
                        // A null instance or null SharedPreferences leaves asked false, so the
                        // callback gets 1.
                        if (instance != null) {
                            SharedPreferences sharedPreferences = instance.prefs;
                            if (sharedPreferences != null) {
                                // The key is PREF_KEY_PERMISSION followed by the permission name;
                                // a missing key reads as false, and a null permission makes concat
                                // throw NullPointerException.
                                asked = sharedPreferences.getBoolean("PREF_KEY_PERMISSION".concat(permission), false);
                            }
                        }

                        // A permission asked for before without a rationale was permanently denied
                        if (asked) {
                            callback.j(3);
                        } else {
                            callback.j(denied);
                        }
                    }
                    return b74.a;
                }
        }
        // Shared return for kinds 0 to 5.
        return b74.a;
    }
}
