/*
 * Fills a symbol group with arithmetic, comparison, fraction, superscript, set and logic glyphs,
 * passed to addSymbol in the order below. Some glyphs appear both in fullwidth and in plain ASCII
 * form, such as the two plus signs.
 */
package app.symbols.kit;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class MathSymbols extends SymbolGroup {
    public MathSymbols() {
        // The fullwidth plus and minus come before their ASCII counterparts further down.
        addSymbol("＋");
        addSymbol("－");
        addSymbol("﹢");
        addSymbol("×");
        addSymbol("+");
        addSymbol("-");
        addSymbol("×");
        addSymbol("÷");
        addSymbol("%");
        addSymbol("‰");
        addSymbol("(");
        addSymbol(")");
        addSymbol("±");
        addSymbol("/");
        // The fractions one quarter, one half and three quarters come as single precomposed
        // characters.
        addSymbol("¼");
        addSymbol("½");
        addSymbol("¾");
        addSymbol(".");
        addSymbol("≡");
        addSymbol("=");
        addSymbol("≠");
        addSymbol("≒");
        addSymbol("≈");
        addSymbol(">");
        addSymbol("≥");
        addSymbol("≤");
        addSymbol("≤");
        // The superscript n, one, two and three are meant for writing exponents.
        addSymbol("ⁿ");
        addSymbol("¹");
        addSymbol("²");
        addSymbol("³");
        addSymbol("π");
        addSymbol("°");
        addSymbol("#");
        addSymbol("∞");
        addSymbol("µ");
        addSymbol("Σ");
        // The set relations that follow include intersection, union and the subset and superset
        // forms.
        addSymbol("∩");
        addSymbol("∪");
        addSymbol("⊂");
        addSymbol("⊃");
        addSymbol("⊄");
        addSymbol("⊆");
        addSymbol("⊇");
        addSymbol("˜");
        addSymbol("ˆ");
        addSymbol("∝");
        addSymbol("∠");
        addSymbol("v");
        addSymbol("∋");
        addSymbol("∉");
        addSymbol("∈");
        addSymbol("∇");
        addSymbol("∅");
        addSymbol("∃");
        addSymbol("∂");
        addSymbol("∴");
        addSymbol("Ω");
        addSymbol("√");
    }
}
