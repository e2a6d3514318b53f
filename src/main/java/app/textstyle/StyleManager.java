/*
 * Builds the provider's style list and, when given a context, reorders it by positions stored in a
 * private preferences file keyed by each style's hashCode in hex; applyAll then renders one input
 * through every style in that order. On first use the provider order itself is written out as the
 * stored order, so later reorders of those keys take effect on the next construction.
 */
package app.textstyle;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.provider.StyleProvider;
import app.util.text.TextStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class StyleManager {

  private ArrayList<TextStyle> styles = StyleProvider.getStyles();

  public StyleManager(Context context) {
    if (context != null) {
      applyStoredOrder(context);
    }
  }

  private void applyStoredOrder(Context context) {
    HashMap<TextStyle, Integer> positions = new HashMap<>();
    for (Integer i = 0; i < styles.size(); i++) {
      positions.put(styles.get(i), i);
    }

    String indexKeyFile = "stylish_position.xml";
    SharedPreferences sharedPreferences = context.getSharedPreferences(indexKeyFile, Context.MODE_PRIVATE);
    // Only the first style's key is checked: a missing key (-1) is taken to mean no order was ever
    // saved, so every current index is stored.
    int i = sharedPreferences.getInt(Integer.toHexString(styles.get(0).hashCode()), -1);
    if (i == -1) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      for (int ix = 0; ix < styles.size(); ix++) {
        editor.putInt(Integer.toHexString(styles.get(ix).hashCode()), ix);
      }
      editor.apply();
    }

    for (i = 0; i < styles.size(); i++) {
      TextStyle textStyle = styles.get(i);
      // A style with no stored key keeps its provider index as its position.
      positions.put(textStyle, sharedPreferences.getInt(Integer.toHexString(textStyle.hashCode()), i));
    }
    // The list takes the stored order; styles with equal positions keep their provider order.
    Collections.sort(styles, (a, b) -> positions.get(a) - positions.get(b));
  }

  public ArrayList<String> applyAll(String letter) {
    ArrayList<String> styled = new ArrayList<>();
    for (TextStyle textStyle : styles) {
      styled.add(textStyle.apply(letter));
    }
    return styled;
  }
}
