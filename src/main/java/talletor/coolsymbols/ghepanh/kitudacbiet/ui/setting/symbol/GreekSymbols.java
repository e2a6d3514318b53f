/*
 * Registers Greek letters with the addSymbol method inherited from SymbolGroup, one
 * single-character string per call, in the order the constructor lists them.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class GreekSymbols extends SymbolGroup {
    public GreekSymbols() {
        // The list opens with four lowercase letters, then capitals in alphabetical order, then
        // lowercase letters from alpha onward.
        addSymbol("φ");
        addSymbol("χ");
        addSymbol("ψ");
        addSymbol("ω");
        addSymbol("Α");
        addSymbol("Β");
        addSymbol("Γ");
        addSymbol("Δ");
        addSymbol("Ε");
        addSymbol("Ζ");
        addSymbol("Η");
        addSymbol("Θ");
        addSymbol("Ι");
        addSymbol("Κ");
        addSymbol("Λ");
        addSymbol("Μ");
        addSymbol("Ν");
        addSymbol("Ξ");
        addSymbol("Ο");
        addSymbol("Π");
        addSymbol("Ρ");
        addSymbol("Σ");
        addSymbol("Τ");
        addSymbol("Υ");
        addSymbol("Φ");
        addSymbol("Ψ");
        addSymbol("Ω");
        addSymbol("α");
        addSymbol("β");
        addSymbol("γ");
        addSymbol("δ");
        addSymbol("ε");
        addSymbol("ζ");
        addSymbol("η");
        addSymbol("ι");
        addSymbol("κ");
        addSymbol("λ");
        addSymbol("μ");
        addSymbol("ν");
        addSymbol("ξ");
        addSymbol("π");
        addSymbol("ρ");
        // Final sigma gets its own entry next to the ordinary sigma, since the two are distinct
        // characters.
        addSymbol("ς");
        addSymbol("σ");
        addSymbol("τ");
        addSymbol("υ");

    }
}
