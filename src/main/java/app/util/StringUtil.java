/*
 * Treats null, empty, whitespace-only and any casing of "null" as empty: "  " and "NULL" give
 * true, " a " gives false.
 */
package app.util;

import android.text.TextUtils;

public class StringUtil {
  public static boolean isEmptyOrNull(String charSequence) {
    return charSequence == null || TextUtils.isEmpty(charSequence) || isWhitespace(charSequence) || charSequence.equalsIgnoreCase("null");
  }

  private static boolean isWhitespace(String string) {
    return string != null && string.matches("\\s+");
  }
}
