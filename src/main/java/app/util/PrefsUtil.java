/*
 * Wraps one preferences file, named after the package, for boolean flags; init must run before
 * setBoolean or getBoolean because both use the field it sets.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
  private static SharedPreferences prefs;

  public static void init(Context context) {
    // Only the first call opens the file; later calls keep it.
    if (prefs == null) {
      // The file is named after the package.
      prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
  }

  public static void setBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  public static boolean getBoolean(String key) {
    // Keys that were never set read as false.
    return prefs.getBoolean(key, false);
  }
}
