/*
 * Reads back strings stored in the default SharedPreferences file.
 */
package app.text.art.core.util.storage;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads strings kept in the app's default shared preferences.
 */
public class StorageUtil {

    /**
     * Returns the string saved under the key, or null when there is none.
     */
    public static String load(Context context, String key) {
        // Throws ClassCastException when the key holds a value of another type.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}
