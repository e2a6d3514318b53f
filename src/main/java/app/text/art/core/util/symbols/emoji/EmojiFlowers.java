/*
 * Adds flower and plant emoji in the constructor, in the order SymbolSearch returns them.
 */
package app.text.art.core.util.symbols.emoji;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

/**
 * Flower and plant emoji.
 */
public class EmojiFlowers extends SymbolGroup {
    public EmojiFlowers() {
        addSymbol("💐");
        addSymbol("🌸");
        addSymbol("💮");
        // Like ☘️ below, this one carries U+FE0F, so a search for the bare glyph finds it; the
        // others are single code points.
        addSymbol("🏵️");
        addSymbol("🌹");
        addSymbol("🥀");
        addSymbol("🌺");
        addSymbol("🌻");
        addSymbol("🌼");
        addSymbol("🌷");
        addSymbol("🌱");
        addSymbol("🌲");
        addSymbol("🌳");
        addSymbol("🌴");
        addSymbol("🌵");
        addSymbol("🌾");
        addSymbol("🌿");
        addSymbol("☘️");
        addSymbol("🍀");
        addSymbol("🍁");
        addSymbol("🍂");
        addSymbol("🍃");
    }
}
