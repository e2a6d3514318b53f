/*
 * Fills a symbol group with musical note, accidental and node glyphs, then two star glyphs, in
 * this order.
 */
package app.symbols.kit;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class MusicSymbols extends SymbolGroup {
    public MusicSymbols() {
        addSymbol("♭");
        addSymbol("♫");
        addSymbol("♬");
        addSymbol("♪");
        addSymbol("♩");
        addSymbol("☊");
        addSymbol("☋");
        addSymbol("♮");
        addSymbol("♯");
        addSymbol("✦");
        addSymbol("✧");
    }
}
