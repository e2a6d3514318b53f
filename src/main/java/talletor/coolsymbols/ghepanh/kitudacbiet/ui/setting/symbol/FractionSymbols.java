/*
 * Supplies a SymbolGroup with vulgar fraction characters and, after them, a few percent-like
 * signs, each passed to the inherited addSymbol in the constructor.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class FractionSymbols extends SymbolGroup {
    public FractionSymbols() {
        addSymbol("⅟");
        addSymbol("½");
        addSymbol("⅓");
        addSymbol("⅕");
        addSymbol("⅙");
        addSymbol("⅛");
        addSymbol("⅔");
        addSymbol("⅖");
        addSymbol("⅚");
        addSymbol("⅜");
        addSymbol("¾");
        addSymbol("⅗");
        addSymbol("⅝");
        addSymbol("⅞");
        addSymbol("⅘");
        // Non-fraction signs start here and run to the end.
        addSymbol("%");
        addSymbol("℅");
        addSymbol("‰");
        addSymbol("‱");
    }
}
