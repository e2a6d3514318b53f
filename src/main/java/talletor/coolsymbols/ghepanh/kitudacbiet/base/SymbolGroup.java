/*
 * Holds one category's symbols, filled once by the subclass constructor.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of symbols, filled by the subclass constructor with addSymbol.
 */
public abstract class SymbolGroup {
    private final List<String> symbols = new ArrayList<>();

    protected void addSymbol(String symbol) {
        symbols.add(symbol);
    }

    /**
     * The symbols in the order they were added.
     */
    public List<String> getSymbols() {
        // Returns the group's own list, not a copy, so a change made by a caller alters the group.
        return symbols;
    }
}
