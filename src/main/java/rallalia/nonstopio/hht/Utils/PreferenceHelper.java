package rallalia.nonstopio.hht.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store. Missing strings read as "" and missing flags as false, so callers use
 * the values unguarded. Kept apart from the default preferences, so clear() leaves the key-store
 * type there.
 */
public class PreferenceHelper {
    private static final String PREFS_NAME = "HHTPreferences";
    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void addString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void addBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
