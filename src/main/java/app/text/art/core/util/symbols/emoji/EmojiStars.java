/*
 * Adds star, sky and fireworks emoji in the constructor, in the order SymbolSearch returns them.
 */
package app.text.art.core.util.symbols.emoji;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

/**
 * Star, sparkle, sun and moon emoji.
 */
public class EmojiStars extends SymbolGroup {
    public EmojiStars() {
        addSymbol("⭐");
        addSymbol("🌟");
        addSymbol("✨");
        addSymbol("💫");
        addSymbol("🌠");
        addSymbol("⚡");
        addSymbol("🌙");
        addSymbol("🌛");
        addSymbol("🌜");
        addSymbol("🌝");
        addSymbol("🌞");
        addSymbol("☀️");
        // The moon phases run from full through waning to new (🌑), then waxing up to 🌔.
        addSymbol("🌕");
        addSymbol("🌖");
        addSymbol("🌗");
        addSymbol("🌘");
        addSymbol("🌑");
        addSymbol("🌒");
        addSymbol("🌓");
        addSymbol("🌔");
        addSymbol("🌌");
        addSymbol("🔯");
        // ✴️, ✳️ and ☀️ above carry U+FE0F; the rest are single code points.
        addSymbol("✴️");
        addSymbol("✳️");
        addSymbol("🎇");
        addSymbol("🎆");
    }
}
