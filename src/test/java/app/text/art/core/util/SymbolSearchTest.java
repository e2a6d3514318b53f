/*
 * SymbolSearch.search puts the query itself first and then lists each known symbol containing it
 * exactly once, so the result is never empty.
 */
package app.text.art.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.symbols.kit.MiscSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;

public class SymbolSearchTest {

    @Test
    public void queryFirstThenEachContainingSymbolOnce() {
        List<SpecialSymbol> found = SymbolSearch.search("(");
        assertEquals("(", found.get(0).getValue());
        Set<String> values = new HashSet<>();
        for (SpecialSymbol symbol : found) {
            assertTrue(symbol.getValue().contains("("));
            values.add(symbol.getValue());
        }
        // Equal list and set sizes prove no value is listed twice.
        assertEquals(found.size(), values.size());
        assertTrue(found.size() > 10);

        // A query that is itself a symbol is listed once.
        String symbol = new MiscSymbols().getSymbols().get(0);
        // A query that is also a known symbol would match both as the query and as a symbol, yet
        // appears once.
        assertEquals(1, count(SymbolSearch.search(symbol), symbol));
        // With no match the result is just the query entry, so the size is 1.
        assertEquals(1, SymbolSearch.search("no such text").size());
    }

    private static int count(List<SpecialSymbol> found, String value) {
        int n = 0;
        for (SpecialSymbol symbol : found) {
            n += symbol.getValue().equals(value) ? 1 : 0;
        }
        return n;
    }
}
