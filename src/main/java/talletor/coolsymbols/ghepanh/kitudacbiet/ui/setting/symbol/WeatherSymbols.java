/*
 * Registers a degree sign, temperature units, and sun, cloud, moon, snow and lightning characters.
 * Each goes to the inherited addSymbol as one string per call, in constructor order.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.setting.symbol;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class WeatherSymbols extends SymbolGroup {
    public WeatherSymbols() {
        addSymbol("°");
        addSymbol("℃");
        addSymbol("℉");
        addSymbol("ϟ");
        addSymbol("☀");
        addSymbol("☁");
        addSymbol("☂");
        addSymbol("☃");
        addSymbol("☉");
        addSymbol("☼");
        addSymbol("☽");
        addSymbol("☾");
        addSymbol("♁");
        addSymbol("♨");
        addSymbol("❄");
        addSymbol("❅");
        addSymbol("❆");
        addSymbol("☇");
        addSymbol("☈");
        addSymbol("☄");
    }
}
