/*
 * FontConverter.convert turns text into one of styles 0 to 90. All 91 styles give different output
 * for the same word, and characters a style does not map stay in place.
 */
package app.util.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class FontConverterTest {

    @Test
    public void stylesAreDistinctAndKeepOtherCharacters() {
        Set<String> fonts = new HashSet<>();
        for (int i = 0; i <= 90; i++) {
            fonts.add(FontConverter.convert(i, "Abc"));
            // A leading hyphen is never changed, and an exclamation mark after a letter survives
            // in every style.
            assertTrue(FontConverter.convert(i, "-!").startsWith("-"));
            assertTrue(FontConverter.convert(i, "A-!").contains("!"));
        }
        assertEquals(91, fonts.size());
        // Style 0 leaves punctuation and spaces unchanged.
        assertEquals("-! ?", FontConverter.convert(0, "-! ?"));
    }

    @Test
    public void formsFollowUnicodeLayout() {
        assertEquals("\uD835\uDC00\uD835\uDC1B\uD835\uDFCF", FontConverter.convert(0, "Ab1")); // bold
        // Some letters have no code point in Unicode's mathematical alphanumeric block; their
        // forms sit in the Letterlike Symbols block, which is why italic h, script B and
        // double-struck C come from there.
        assertEquals("\u210E", FontConverter.convert(1, "h"));                                 // italic h
        assertEquals("\u212C", FontConverter.convert(3, "B"));                                 // script B
        assertEquals("\u2102\uD835\uDD54", FontConverter.convert(7, "Cc"));                   // double-struck
        assertEquals("\u24B6\u24D0\u24EA\u2460", FontConverter.convert(13, "Aa01"));           // circled
        assertEquals("\uFF21\uFF41\uFF10", FontConverter.convert(18, "Aa0"));                  // fullwidth
        assertEquals("\u1D00x", FontConverter.convert(19, "ax"));                              // small caps
        // Styles such as 21 and 36 add a combining mark after each character.
        assertEquals("a\u0305", FontConverter.convert(21, "a"));                               // plain, overline
        assertEquals("\uD835\uDC1A\u0332", FontConverter.convert(36, "a"));                    // bold, underline
    }
}
