/*
 * Registers currency signs with the addSymbol method inherited from SymbolGroup, one string per
 * call, in the order the constructor lists them.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class CurrencySymbols extends SymbolGroup {
    /**
     * Each call passes a whole string, not a single char, so an entry may hold more than one
     * character.
     */
    public CurrencySymbols() {
        addSymbol("¤");
        addSymbol("€");
        addSymbol("£");
        addSymbol("Ұ");
        addSymbol("₴");
        addSymbol("$");
        addSymbol("₰");
        addSymbol("¢");
        addSymbol("₤");
        addSymbol("¥");
        addSymbol("₳");
        addSymbol("₲");
        addSymbol("₪");
        addSymbol("₵");
        addSymbol("元");
        addSymbol("₣");
        addSymbol("₱");
        addSymbol("฿");
        addSymbol("¤");
        addSymbol("₡");
        addSymbol("₮");
        addSymbol("₭");
        addSymbol("₩");
        addSymbol("円");
        addSymbol("₢");
        addSymbol("₥");
        addSymbol("₫");
        addSymbol("₦");
        addSymbol("z");
        addSymbol("ł");
        addSymbol("﷼");
        addSymbol("₠");
        addSymbol("₧");
        addSymbol("₯");
        addSymbol("₨");
        // Two characters in one string; addSymbol receives it as a single entry rather than as two
        // separate symbols.
        addSymbol("Kč");
        addSymbol("र");
        addSymbol("ƒ");
        addSymbol("₹");
    }
}
