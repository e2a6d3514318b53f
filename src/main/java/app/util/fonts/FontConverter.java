/*
 * Rewrites text one code point at a time: convert splits the style number into a form index and an
 * optional combining mark, and map swaps each ASCII letter or digit for its counterpart by offset
 * from the form's first code point. HOLES is searched before the offset arithmetic, and small
 * capitals and superscripts come from lookup strings rather than offsets.
 */
package app.util.fonts;

/**
 * Turns the Latin letters and digits of a text into other Unicode forms of them, such as
 * mathematical bold or circled letters. Other characters are kept as they are.
 * <p>
 * Styles 0 to 20 are the forms of FORMS alone. Styles 21 to 90 put one of the MARKS after every
 * character, in groups of 14: plain text first, then the 13 mathematical forms.
 */
public class FontConverter {

    /**
     * First code points of A, a, 0 and 1 for each form, or -1 where the form has none. Forms
     * with capitals only use them for small letters too.
     */
    private static final int[][] FORMS = {
            {0x1D400, 0x1D41A, 0x1D7CE, 0x1D7CF}, // bold
            {0x1D434, 0x1D44E, -1, -1},           // italic
            {0x1D468, 0x1D482, -1, -1},           // bold italic
            {0x1D49C, 0x1D4B6, -1, -1},           // script
            {0x1D4D0, 0x1D4EA, -1, -1},           // bold script
            {0x1D504, 0x1D51E, -1, -1},           // fraktur
            {0x1D56C, 0x1D586, -1, -1},           // bold fraktur
            {0x1D538, 0x1D552, 0x1D7D8, 0x1D7D9}, // double-struck
            {0x1D5A0, 0x1D5BA, 0x1D7E2, 0x1D7E3}, // sans-serif
            {0x1D5D4, 0x1D5EE, 0x1D7EC, 0x1D7ED}, // sans-serif bold
            {0x1D608, 0x1D622, -1, -1},           // sans-serif italic
            {0x1D63C, 0x1D656, -1, -1},           // sans-serif bold italic
            {0x1D670, 0x1D68A, 0x1D7F6, 0x1D7F7}, // monospace
            {0x24B6, 0x24D0, 0x24EA, 0x2460},     // circled
            {0x1F150, 0x1F150, 0x24FF, 0x2776},   // negative circled
            {0x1F130, 0x1F130, -1, -1},           // squared
            {0x1F170, 0x1F170, -1, -1},           // negative squared
            {0x1F110, 0x249C, -1, 0x2474},        // parenthesized
            {0xFF21, 0xFF41, 0xFF10, 0xFF11},     // fullwidth
    };

    /**
     * Letters missing from the Mathematical Alphanumeric block, which Unicode keeps in the
     * Letterlike Symbols block instead: pairs of letter and replacement, by index in FORMS.
     */
    private static final String[] HOLES = {
            "",
            "h\u210E",
            "",
            "B\u212CE\u2130F\u2131H\u210BI\u2110L\u2112M\u2133R\u211Be\u212Fg\u210Ao\u2134",
            "",
            "C\u212DH\u210CI\u2111R\u211CZ\u2128",
            "",
            "C\u2102H\u210DN\u2115P\u2119Q\u211AR\u211DZ\u2124",
    };

    /**
     * Small capitals of a to z. Unicode has none for x, which stays as it is.
     */
    private static final String SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";

    /**
     * Modifier (superscript) letters of a to z, used for capitals too. Unicode has none for q.
     */
    private static final String SUPERSCRIPT = "ᵃᵇᶜᵈᵉᶠᵍʰⁱʲᵏˡᵐⁿᵒᵖqʳˢᵗᵘᵛʷˣʸᶻ";
    /**
     * Indexed by c - '0'; every entry is one BMP char, so charAt gives a whole code point.
     */
    private static final String SUPERSCRIPT_DIGITS = "⁰¹²³⁴⁵⁶⁷⁸⁹";

    /**
     * Combining overline, low line, long stroke, double low line and long solidus.
     */
    private static final char[] MARKS = {'\u0305', '\u0332', '\u0336', '\u0333', '\u0338'};

    /**
     * Pseudo-forms just past the rows of FORMS, 19 and 20; map handles both before it reads FORMS,
     * which has no row for them.
     */
    private static final int SMALL_CAPS_FORM = FORMS.length;
    private static final int SUPERSCRIPT_FORM = FORMS.length + 1;
    /**
     * The first 13 rows of FORMS, bold to monospace; each mark cycles through plain text and
     * these, 14 styles per mark.
     */
    private static final int MATH_FORMS = 13;

    /**
     * Returns the text in the given style, 0 to 90. Characters outside the BMP are read whole.
     */
    public static String convert(int style, String text) {
        int form = style;
        char mark = 0;
        // Styles up to 20 need no mark; a negative style also skips this and, being below zero,
        // leaves every character unchanged.
        if (style > SUPERSCRIPT_FORM) {
            // Style 50 gives index 29: 29 / 14 = 2 picks the long stroke and 29 % 14 - 1 = 0 picks
            // bold. Style 91 or more gives mark index 5 and throws ArrayIndexOutOfBoundsException.
            int index = style - SUPERSCRIPT_FORM - 1;
            mark = MARKS[index / (MATH_FORMS + 1)];
            // -1 is plain text.
            form = index % (MATH_FORMS + 1) - 1;
        }

        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int c = text.codePointAt(i);
            // Steps 2 chars over a surrogate pair, so an emoji or an already styled letter is
            // copied whole, not split.
            i += Character.charCount(c);
            builder.appendCodePoint(form < 0 ? c : map(form, c));
            if (mark != 0) {
                // After every code point, spaces and unmapped ones included: "ab" in style 21
                // becomes a, overline, b, overline.
                builder.append(mark);
            }
        }
        return builder.toString();
    }

    private static int map(int form, int c) {
        boolean upper = c >= 'A' && c <= 'Z';
        boolean lower = c >= 'a' && c <= 'z';
        boolean digit = c >= '0' && c <= '9';
        // Only small letters have small capitals; capitals and digits come back unchanged.
        if (form == SMALL_CAPS_FORM) {
            return lower ? SMALL_CAPS.charAt(c - 'a') : c;
        }
        if (form == SUPERSCRIPT_FORM) {
            if (upper || lower) {
                return SUPERSCRIPT.charAt(Character.toLowerCase(c) - 'a');
            }
            return digit ? SUPERSCRIPT_DIGITS.charAt(c - '0') : c;
        }

        // Only the first eight forms have holes, and a hole wins over the offset: italic h gives
        // U+210E instead of 0x1D44E + 7 = 0x1D455.
        if (form < HOLES.length) {
            String holes = HOLES[form];
            // Steps by two because the strings hold letter and replacement pairs.
            for (int j = 0; j < holes.length(); j += 2) {
                if (holes.charAt(j) == c) {
                    return holes.charAt(j + 1);
                }
            }
        }
        int[] starts = FORMS[form];
        if (upper) {
            // Bold C is 0x1D400 + 2 = 0x1D402.
            return starts[0] + c - 'A';
        }
        if (lower) {
            return starts[1] + c - 'a';
        }
        // Zero has its own start since it need not sit next to one: circled 0 is 0x24EA, circled 1
        // is 0x2460.
        if (c == '0' && starts[2] != -1) {
            return starts[2];
        }
        if (digit && c != '0' && starts[3] != -1) {
            // Circled 5 is 0x2460 + 4 = 0x2464; a -1 start leaves the digit unchanged.
            return starts[3] + c - '1';
        }
        return c;
    }
}
