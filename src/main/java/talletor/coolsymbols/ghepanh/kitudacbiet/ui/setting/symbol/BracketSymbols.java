/*
 * Builds a fixed group of bracket characters inside the no-argument constructor. Each one is
 * passed as a one-character string to the addSymbol method inherited from SymbolGroup, so the
 * order of the calls is the only ordering the group is given.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class BracketSymbols extends SymbolGroup {
    public BracketSymbols() {
        // These entries run as opening and closing pairs, each opener directly followed by its
        // closer, so a new pair belongs in two adjacent calls.
        addSymbol("﹤");
        addSymbol("﹥");
        addSymbol("（");
        addSymbol("）");
        addSymbol("＜");
        addSymbol("＞");
        addSymbol("｛");
        addSymbol("｝");
        addSymbol("〖");
        addSymbol("〗");
        addSymbol("〘");
        addSymbol("〙");
        addSymbol("〚");
        addSymbol("〛");
        addSymbol("«");
        addSymbol("»");
        addSymbol("‹");
        addSymbol("›");
        addSymbol("〈");
        addSymbol("〉");
        addSymbol("《");
        addSymbol("》");
        addSymbol("「");
        addSymbol("」");
        addSymbol("『");
        addSymbol("』");
        addSymbol("【");
        addSymbol("】");
        addSymbol("〔");
        addSymbol("〕");
        // Vertical presentation forms, still listed opening then closing.
        addSymbol("︵");
        addSymbol("︶");
        addSymbol("︷");
        addSymbol("︸");
        addSymbol("︹");
        addSymbol("︺");
        addSymbol("︻");
        addSymbol("︼");
        addSymbol("︽");
        addSymbol("︾");
        addSymbol("︿");
        addSymbol("﹀");
        addSymbol("﹁");
        addSymbol("﹄");
        // Small-form variants close the list, again paired opening then closing.
        addSymbol("﹙");
        addSymbol("﹚");
        addSymbol("﹛");
        addSymbol("﹜");
        addSymbol("﹝");
        addSymbol("﹞");
    }
}
