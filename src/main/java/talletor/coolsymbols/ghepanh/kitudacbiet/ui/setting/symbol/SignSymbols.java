/*
 * Collects gender signs, smiley and face-like characters from several scripts, and a few other
 * pictographs into a SymbolGroup. Each goes to the inherited addSymbol as one string per call.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class SignSymbols extends SymbolGroup {
    public SignSymbols() {
        addSymbol("♀");
        addSymbol("♂");
        addSymbol("☹");
        addSymbol("☺");
        addSymbol("☻");
        addSymbol("☿");
        addSymbol("ヅ");
        addSymbol("〠");
        addSymbol("ツ");
        addSymbol("㋡");
        // Several entries here and at the end are written as Unicode escapes; each still yields a
        // single-character string like the literal entries.
        addSymbol("\uc6c3");
        addSymbol("유");
        addSymbol("ü");
        addSymbol("Ü");
        addSymbol("ت");
        addSymbol("シ");
        addSymbol("ッ");
        addSymbol("㋛");
        addSymbol("☠");
        addSymbol("☃");
        addSymbol("〲");
        addSymbol("〴");
        addSymbol("ϡ");
        addSymbol("ﭢ");
        addSymbol("⍢");
        addSymbol("⍣");
        addSymbol("⍤");
        addSymbol("⍥");
        addSymbol("⍨");
        addSymbol("⍩");
        addSymbol("\u0476");
        addSymbol("\u1f63");
        addSymbol("\u1f55");
        addSymbol("\u1f43");

    }
}
