package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class PreferencesWithKeys {
    public final Set keys;
    public final SharedPreferences prefs;

    public PreferencesWithKeys(SharedPreferences sharedPreferences, Set set) {
        pe1.u(sharedPreferences, "prefs");
        this.prefs = sharedPreferences;
        this.keys = set;
    }
}
