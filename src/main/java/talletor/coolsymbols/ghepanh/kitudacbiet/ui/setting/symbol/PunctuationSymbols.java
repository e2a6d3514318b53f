/*
 * Registers punctuation-like characters with the addSymbol method inherited from SymbolGroup, one
 * string per call, in constructor order. The groups are dashes, curly quotes, bullets and dots,
 * primes, ornamental quotes, spacing modifier letters, and fullwidth and small-form punctuation.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class PunctuationSymbols extends SymbolGroup {
    public PunctuationSymbols() {
        addSymbol("·");
        // Hyphen and dash variants are distinct code points that often look alike on screen, so
        // check an edit here by code point rather than by eye.
        addSymbol("‑");
        addSymbol("‒");
        addSymbol("–");
        addSymbol("—");
        addSymbol("―");
        addSymbol("‗");
        // Single and double curly quotation marks, including low and reversed forms.
        addSymbol("‘");
        addSymbol("’");
        addSymbol("‚");
        addSymbol("‛");
        addSymbol("“");
        addSymbol("”");
        addSymbol("”");
        addSymbol("„");
        addSymbol("‟");
        addSymbol("•");
        addSymbol("‣");
        addSymbol("․");
        addSymbol("‥");
        addSymbol("…");
        addSymbol("‧");
        // Single, double and triple primes, then their reversed forms.
        addSymbol("′");
        addSymbol("″");
        addSymbol("‴");
        addSymbol("‵");
        addSymbol("‶");
        addSymbol("‷");
        addSymbol("❛");
        // Written as a Unicode escape, which Java turns into a one-character string just like the
        // literal entries around it.
        addSymbol("\u275c");
        addSymbol("❝");
        addSymbol("❞");
        // Spacing modifier letters, listed in ascending code-point order.
        addSymbol("ʹ");
        addSymbol("ʺ");
        addSymbol("ʻ");
        addSymbol("ʽ");
        addSymbol("ʾ");
        addSymbol("ʿ");
        addSymbol("ˀ");
        addSymbol("ˁ");
        addSymbol("˂");
        addSymbol("˃");
        addSymbol("˄");
        addSymbol("˅");
        addSymbol("ˆ");
        addSymbol("ˇ");
        addSymbol("ˈ");
        addSymbol("ˉ");
        addSymbol("ˊ");
        addSymbol("ˋ");
        addSymbol("ˌ");
        addSymbol("ˍ");
        addSymbol("ˎ");
        addSymbol("ˏ");
        addSymbol("ː");
        addSymbol("ˑ");
        addSymbol("˒");
        addSymbol("˓");
        addSymbol("˔");
        addSymbol("˕");
        addSymbol("˖");
        addSymbol("˗");
        addSymbol("˘");
        addSymbol("˙");
        addSymbol("˚");
        addSymbol("˛");
        addSymbol("˜");
        addSymbol("˞");
        addSymbol("ˠ");
        // Most of the remaining entries are fullwidth or small-form variants of ordinary ASCII
        // punctuation.
        addSymbol("～");
        addSymbol("¿");
        addSymbol("﹐");
        addSymbol("﹒");
        addSymbol("﹔");
        addSymbol("﹕");
        addSymbol("！");
        addSymbol("＃");
        addSymbol("＄");
        addSymbol("％");
        addSymbol("＆");
        addSymbol("＊");
        addSymbol("，");
        addSymbol("．");
        addSymbol("：");
        addSymbol("？");
    }
}
