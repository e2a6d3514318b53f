/*
 * Searches the app's built-in symbol groups by plain substring and wraps each hit as a
 * SpecialSymbol. The groups are constructed anew on every call and scanned in the fixed order of
 * the array, and a set then drops repeated values while keeping where each first appeared.
 * Matching is case-sensitive and char for char, so a letter does not find its styled or accented
 * forms.
 */
package app.text.art.core.util;

import app.symbols.kit.ChessSymbols;
import app.symbols.kit.MathSymbols;
import app.symbols.kit.MiscSymbols;
import app.symbols.kit.MusicSymbols;
import app.symbols.kit.NumberSymbols;
import app.symbols.kit.SpecialCharacterList;
import app.text.art.core.symbols.kit.ArrowSymbols;
import app.text.art.core.symbols.kit.LatinSymbols;
import app.text.art.core.symbols.kit.LetterSymbols;
import app.text.art.core.symbols.kit.LineSymbols;
import app.text.art.core.util.symbols.emoji.EmojiArrows;
import app.text.art.core.util.symbols.emoji.EmojiFaces;
import app.text.art.core.util.symbols.emoji.EmojiFlowers;
import app.text.art.core.util.symbols.emoji.EmojiHearts;
import app.text.art.core.util.symbols.emoji.EmojiStars;
import app.text.art.core.util.symbols.emoji.EmoticonSymbols;
import app.text.art.core.util.symbols.emoji.KaomojiSymbols;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;
import talletor.coolsymbols.ghepanh.kitudacbiet.model.SpecialSymbol;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.BracketSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.CheckSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.CurrencySymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.ExtraSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.FractionSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.GreekSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.PictographSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.PunctuationSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.SignSymbols;
import talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol.WeatherSymbols;

/**
 * Finds symbols of the app's symbol groups by the text they contain.
 */
public class SymbolSearch {

    /**
     * Returns the query itself, then every symbol of the groups that contains it, each value
     * once, in group order.
     */
    public static List<SpecialSymbol> search(String query) {
        // The array order is the result order: a symbol held by several groups takes the place of
        // the first group listing it.
        SymbolGroup[] groups = {
                new MiscSymbols(), new SpecialCharacterList(), new ArrowSymbols(),
                new LetterSymbols(), new ChessSymbols(), new MusicSymbols(), new LatinSymbols(),
                new NumberSymbols(), new LineSymbols(), new MathSymbols(), new CurrencySymbols(),
                new ExtraSymbols(), new PictographSymbols(), new BracketSymbols(),
                new WeatherSymbols(), new CheckSymbols(), new SignSymbols(), new GreekSymbols(),
                new PunctuationSymbols(), new FractionSymbols(), new EmoticonSymbols(),
                new KaomojiSymbols(), new EmojiArrows(), new EmojiStars(), new EmojiFlowers(),
                new EmojiHearts(), new EmojiFaces()
        };

        // A linked set keeps the first place of each value, so the query stays first.
        Set<String> values = new LinkedHashSet<>();
        // Added before any match, so the result always holds at least the query, even when no
        // group contains it.
        values.add(query);
        for (SymbolGroup group : groups) {
            for (String symbol : group.getSymbols()) {
                // Case-sensitive substring test: "D" finds ":-D" and "XD" but not "xD". A null
                // query gets into the set but throws NullPointerException here.
                if (symbol.contains(query)) {
                    // A value already in the set, the query included, keeps its earlier place.
                    values.add(symbol);
                }
            }
        }

        List<SpecialSymbol> results = new ArrayList<>();
        for (String value : values) {
            SpecialSymbol symbol = new SpecialSymbol();
            // Only the value is set; other SpecialSymbol fields keep their defaults.
            symbol.setValue(value);
            results.add(symbol);
        }
        return results;
    }
}
