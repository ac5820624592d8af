package mellero.monish.housekeepingsafetycheklist.Model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings and session values as strings in SharedPreferences.
 */
public class DataHandler {

    private static final String PREF_NAME = "HouseKeepingSafetyCheckList";
    private final SharedPreferences preferences;

    public DataHandler(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void addData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Gives "" for a key never stored.
     */
    public String getData(String key) {
        return preferences.getString(key, "");
    }
}
