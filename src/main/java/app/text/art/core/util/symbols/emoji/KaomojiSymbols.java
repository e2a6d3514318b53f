/*
 * Adds kaomoji in the constructor, in the order SymbolSearch returns them; several mix fullwidth,
 * halfwidth and combining characters.
 */
package app.text.art.core.util.symbols.emoji;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

/**
 * Japanese-style kaomoji, read upright.
 */
public class KaomojiSymbols extends SymbolGroup {
    public KaomojiSymbols() {
        addSymbol("(◕‿◕✿)");
        // Uses the halfwidth ｡, so only a query with that same char finds it.
        addSymbol("(｡◕‿◕｡)");
        addSymbol("ʕ•ᴥ•ʔ");
        addSymbol("(ᵔᴥᵔ)");
        // The raised marks are combining characters, so the string is longer in chars than the
        // glyphs it shows.
        addSymbol("( ͡° ͜ʖ ͡°)");
        addSymbol("(ง'̀-'́)ง");
        // Mixes a fullwidth ） with a plain (, so each bracket must be typed in its own width to
        // match.
        addSymbol("(╯°□°）╯︵ ┻━┻");
        addSymbol("┬─┬ノ( º _ ºノ)");
        addSymbol("(ಠ_ಠ)");
        addSymbol("(ʘ‿ʘ)");
        addSymbol("(¬‿¬)");
        addSymbol("( •_•)>⌐■-■");
        addSymbol("(⌐■_■)");
        addSymbol("ლ(ಠ益ಠლ)");
        addSymbol("ᕦ(ò_óˇ)ᕤ");
        addSymbol("(づ｡◕‿‿◕｡)づ");
        addSymbol("༼ つ ◕_◕ ༽つ");
        addSymbol("(ノ◕ヮ◕)ノ*:･ﾟ✧");
        addSymbol("(＾▽＾)");
        addSymbol("(✿◠‿◠)");
        addSymbol("(~˘▾˘)~");
        addSymbol("┐(´д｀)┌");
        addSymbol("(T_T)");
        addSymbol("(╥﹏╥)");
        addSymbol("(⊙_⊙)");
        addSymbol("(￣▽￣)ノ");
        addSymbol("(=^･ω･^=)");
        addSymbol("(•ω•)");
        addSymbol("(*^▽^*)");
        addSymbol("ヽ(°〇°)ﾉ");
    }
}
