/*
 * Checks single text styles on short inputs, and StyleManager's ordering. StyleManager applies
 * every StyleProvider style and records each style's position in shared preferences under its hash
 * code in hex. Later managers read those stored positions back instead of overwriting them.
 */
package app.textstyle;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.provider.StyleProvider;
import app.util.text.TextStyle;

@RunWith(RobolectricTestRunner.class)
public class TextStylesTest {

    @Test
    public void stylesWrapEachLetter() {
        // Each space-separated part gets the prefix and the suffix; the space between parts stays
        // as it was.
        assertEquals("[a] [b]", new PrefixSeparatorStyle("[", "]").apply("a b"));
        assertEquals("~a~ ~b~", new WrapStyle("~").apply("a b"));
        // Empty input still gets a single marker.
        assertEquals("~", new WrapStyle("~").apply(""));
        // Both cases of a letter give its indicator and a space; other characters stay.
        assertEquals("\uD83C\uDDE6 \uD83C\uDDFF  1", new RegionalIndicatorStyle().apply("aZ 1"));
    }

    @Test
    public void managerStoresPositionsOnceAndFollowsThem() {
        Context context = RuntimeEnvironment.getApplication();
        List<TextStyle> styles = StyleProvider.getStyles();
        List<String> expected = new ArrayList<>();
        for (TextStyle style : styles) {
            expected.add(style.apply("Ab"));
        }
        // With nothing stored yet, the manager's output follows StyleProvider's order exactly.
        assertEquals(expected, new StyleManager(context).applyAll("Ab"));

        SharedPreferences positions = context.getSharedPreferences("stylish_position.xml", Context.MODE_PRIVATE);
        // One position per style: their hash codes all differ.
        assertEquals(styles.size(), positions.getAll().size());
        // The first applyAll stored each style's list index as its position.
        for (int i = 0; i < styles.size(); i++) {
            assertEquals(i, positions.getInt(Integer.toHexString(styles.get(i).hashCode()), -1));
        }
        // Stored positions that swap the first and last styles reorder the list.
        String first = Integer.toHexString(styles.get(0).hashCode());
        String last = Integer.toHexString(styles.get(styles.size() - 1).hashCode());
        // commit writes at once, so the StyleManager built next reads the swapped positions.
        positions.edit().putInt(last, 0).putInt(first, styles.size() - 1).commit();
        List<String> swapped = new StyleManager(context).applyAll("Ab");
        // The new manager leaves the stored 0 for the last style as it is.
        assertEquals(0, positions.getInt(last, -1));
        assertEquals(expected.get(styles.size() - 1), swapped.get(0));
        // Styles whose positions were not changed keep their places.
        assertEquals(expected.get(1), swapped.get(1));
        assertEquals(expected.get(0), swapped.get(styles.size() - 1));
    }
}
