/*
 * Adds heart emoji in the constructor, in the order SymbolSearch returns them.
 */
package app.text.art.core.util.symbols.emoji;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

/**
 * Heart emoji: the coloured hearts first, then broken, beating and decorated ones.
 */
public class EmojiHearts extends SymbolGroup {
    public EmojiHearts() {
        // ❤️, ❣️ and ♥️ carry U+FE0F, so a search for the bare heart char finds them too.
        addSymbol("❤️");
        addSymbol("🧡");
        addSymbol("💛");
        addSymbol("💚");
        addSymbol("💙");
        addSymbol("💜");
        addSymbol("🖤");
        addSymbol("🤍");
        addSymbol("🤎");
        addSymbol("💔");
        addSymbol("❣️");
        addSymbol("💕");
        addSymbol("💞");
        addSymbol("💓");
        addSymbol("💗");
        addSymbol("💖");
        addSymbol("💘");
        addSymbol("💝");
        addSymbol("💟");
        addSymbol("♥️");
        // The last four are not hearts alone but two heart-eyed faces, a couple and a love letter.
        addSymbol("😍");
        addSymbol("😻");
        addSymbol("💑");
        addSymbol("💌");
    }
}
