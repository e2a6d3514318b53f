/*
 * Adds plain ASCII emoticons, plus the shrug with its non-ASCII characters, in the order
 * SymbolSearch returns them.
 */
package app.text.art.core.util.symbols.emoji;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

/**
 * Western text emoticons, read sideways.
 */
public class EmoticonSymbols extends SymbolGroup {
    public EmoticonSymbols() {
        addSymbol(":-)");
        // Searching ":)" finds this but not ":-)", whose dash breaks the substring.
        addSymbol(":)");
        addSymbol(":-(");
        addSymbol(":(");
        addSymbol(";-)");
        addSymbol(";)");
        addSymbol(":-D");
        addSymbol(":D");
        addSymbol(":-P");
        addSymbol(":P");
        addSymbol(":-O");
        addSymbol(":O");
        addSymbol(":-|");
        addSymbol(":-/");
        addSymbol(":'(");
        addSymbol(":-*");
        // Searching "<3" does not find "</3", since the slash sits between.
        addSymbol("<3");
        addSymbol("</3");
        addSymbol("XD");
        addSymbol("xD");
        addSymbol("B-)");
        addSymbol("8-)");
        addSymbol("O:-)");
        addSymbol(">:-(");
        addSymbol(":-$");
        addSymbol(":-X");
        addSymbol("=)");
        addSymbol("=(");
        addSymbol(":3");
        addSymbol("^_^");
        addSymbol("-_-");
        addSymbol("o_O");
        // The backslash is doubled for Java, so the stored shrug holds one backslash.
        addSymbol("¯\\_(ツ)_/¯");
    }
}
