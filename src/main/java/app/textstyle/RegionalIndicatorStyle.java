/*
 * Maps ASCII letters to entries of a 52-slot table filled once from a fixed string and passes
 * every other character through unchanged; the table's contents also define the style's hash.
 */
package app.textstyle;

import app.util.text.TextStyle;

import java.util.Arrays;

public class RegionalIndicatorStyle implements TextStyle {
  private static final String[] indicators = new String[52];

  static {
    for (int i = 0; i < 52; i++) {
      // Slot i holds chars 3i through 3i+2 of the string.
      indicators[i] = "🇦 🇧 🇨 🇩 🇪 🇫 🇬 🇭 🇮 🇯 🇰 🇱 🇲 🇳 🇴 🇵 🇶 🇷 🇸 🇹 🇺 🇻 🇼 🇽 🇾 🇿 🇦 🇧 🇨 🇩 🇪 🇫 🇬 🇭 🇮 🇯 🇰 🇱 🇲 🇳 🇴 🇵 🇶 🇷 🇸 🇹 🇺 🇻 🇼 🇽 🇾 🇿 ".substring(i * 3, (i + 1) * 3);
    }
  }

  @Override
  public String apply(String content) {
    StringBuilder builder = new StringBuilder();

    for (int i = 0; i < content.length(); i++) {
      char c = content.charAt(i);

      Object out = null;
      // Lowercase letters give indexes 0–25 and uppercase 26–51, e.g. 'c' gives 2 and 'C' gives
      // 28.
      int index = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(c);
      if (index != -1) {
        try {
          out = indicators[index];
        } catch (Exception e) {
          builder.append(c);
        }
      } else {
        out = c;
      }

      builder.append(out);
    }

    return builder.toString();
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(indicators);
  }
}
