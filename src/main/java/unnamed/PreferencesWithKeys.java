/*
 * Pairs a SharedPreferences instance with a set of keys. The Kotlin intrinsic rejects null
 * preferences, while the key set is stored without any check.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesWithKeys {
    public final Set keys;
    public final SharedPreferences prefs;

    public PreferencesWithKeys(SharedPreferences sharedPreferences, Set set) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        this.prefs = sharedPreferences;
        this.keys = set;
    }
}
