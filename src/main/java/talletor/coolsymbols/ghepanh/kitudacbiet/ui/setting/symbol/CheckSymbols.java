/*
 * Fills a SymbolGroup with check-box, tick and cross marks, handing each string to the inherited
 * addSymbol in the order written.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class CheckSymbols extends SymbolGroup {
    public CheckSymbols() {
        addSymbol("\u2707");
        addSymbol("☐");
        addSymbol("☑");
        addSymbol("☒");
        addSymbol("✓");
        addSymbol("✔");
        addSymbol("✗");
        addSymbol("✘");
        addSymbol("☓");
        addSymbol("∨");
        addSymbol("√");
    }
}
