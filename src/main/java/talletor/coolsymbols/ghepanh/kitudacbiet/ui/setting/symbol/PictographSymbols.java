package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class PictographSymbols extends SymbolGroup {
    public PictographSymbols() {
        addSymbol("✍");
        addSymbol("☚");
        addSymbol("☜");
        addSymbol("☟");
        addSymbol("☛");
        addSymbol("☞");
        addSymbol("☝");
        // The space inside the parentheses is only formatting; the string argument still holds one
        // character.
        addSymbol( "✌");
        addSymbol("¶");
        addSymbol("§");
        addSymbol("‰");
        addSymbol("✒");
        addSymbol("✑");
        addSymbol("✐");
        addSymbol("✏");
        addSymbol("✎");
        addSymbol("x");
        addSymbol("✈");
        addSymbol("✇");
        addSymbol("✄");
        addSymbol("✃");
        addSymbol("✂");
        addSymbol("✁");
        // Keyboard and telephone signs come before the letterlike marks that end the list.
        addSymbol("⌨");
        addSymbol("☏");
        addSymbol("☎");
        addSymbol("☊");
        addSymbol("⅍");
        addSymbol("℆");
        addSymbol("℆");
        addSymbol("№");
        addSymbol("℗");
        addSymbol("℡");
        addSymbol("℠");
        addSymbol("™");
        addSymbol("®");
        addSymbol("©");
        addSymbol("℅");
        addSymbol("℆");
    }
}
