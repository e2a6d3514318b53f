/*
 * Builds a fresh list of text styles for the name-style screen: twelve PrefixSeparatorStyle pairs,
 * then ten WrapStyle marks, then one RegionalIndicatorStyle, 23 entries in all. List index follows
 * this order, so inserting an entry shifts every later index.
 */
package app.util.provider;

import app.textstyle.PrefixSeparatorStyle;
import app.textstyle.RegionalIndicatorStyle;
import app.textstyle.WrapStyle;
import app.util.text.TextStyle;

import java.util.ArrayList;

/**
 * The letter styles of the name-style screen, in display order. StyleManager keys each style by
 * its hash code, so every entry here has a different one: the prefix and separator pairs differ,
 * the wrappers differ, and there is a single RegionalIndicatorStyle (all of its instances share
 * one hash code).
 */
public class StyleProvider {

    /**
     * Returns a new list on every call, so callers may reorder it freely.
     */
    public static ArrayList<TextStyle> getStyles() {
        ArrayList<TextStyle> styles = new ArrayList<>();
        styles.add(new PrefixSeparatorStyle("[", "]"));
        styles.add(new PrefixSeparatorStyle("(", ")"));
        styles.add(new PrefixSeparatorStyle("{", "}"));
        styles.add(new PrefixSeparatorStyle("【", "】"));
        styles.add(new PrefixSeparatorStyle("『", "』"));
        styles.add(new PrefixSeparatorStyle("《", "》"));
        styles.add(new PrefixSeparatorStyle("〖", "〗"));
        styles.add(new PrefixSeparatorStyle("「", "」"));
        styles.add(new PrefixSeparatorStyle("⟦", "⟧"));
        styles.add(new PrefixSeparatorStyle("❨", "❩"));
        // A new pair or wrapper needs marks not already used in this list, so that its hash code
        // stays unique among StyleManager's keys.
        styles.add(new PrefixSeparatorStyle("♥", ""));
        styles.add(new PrefixSeparatorStyle("", "♪"));
        styles.add(new WrapStyle("~"));
        styles.add(new WrapStyle("♥"));
        styles.add(new WrapStyle("★"));
        styles.add(new WrapStyle("☆"));
        styles.add(new WrapStyle("•"));
        styles.add(new WrapStyle("✿"));
        styles.add(new WrapStyle("♫"));
        styles.add(new WrapStyle("|"));
        styles.add(new WrapStyle("°"));
        styles.add(new WrapStyle("ツ"));
        // Only one instance is added, because a second would share its hash code and clash in
        // StyleManager's keys.
        styles.add(new RegionalIndicatorStyle());
        return styles;
    }
}
