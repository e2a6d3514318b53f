/*
 * Adds arrow emoji to the group in the constructor, in the order SymbolSearch returns them.
 */
package app.text.art.core.util.symbols.emoji;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

/**
 * Arrow and direction emoji. Entries with U+FE0F ask for the emoji presentation of the glyph.
 */
public class EmojiArrows extends SymbolGroup {
    public EmojiArrows() {
        // A search for the bare arrow still finds this entry, since the text with U+FE0F contains
        // it; a search with U+FE0F does not find a bare one.
        addSymbol("⬆️");
        addSymbol("↗️");
        addSymbol("➡️");
        addSymbol("↘️");
        addSymbol("⬇️");
        addSymbol("↙️");
        addSymbol("⬅️");
        addSymbol("↖️");
        addSymbol("↕️");
        addSymbol("↔️");
        addSymbol("↩️");
        addSymbol("↪️");
        addSymbol("⤴️");
        addSymbol("⤵️");
        // 🔃 through 🔂 are single emoji code points and carry no selector.
        addSymbol("🔃");
        addSymbol("🔄");
        addSymbol("🔙");
        addSymbol("🔚");
        addSymbol("🔛");
        addSymbol("🔜");
        addSymbol("🔝");
        addSymbol("🔀");
        addSymbol("🔁");
        addSymbol("🔂");
        addSymbol("▶️");
        addSymbol("◀️");
        addSymbol("🔼");
        addSymbol("🔽");
        addSymbol("⏩");
        addSymbol("⏪");
        addSymbol("⏫");
        addSymbol("⏬");
    }
}
