/*
 * Fills a symbol group with card suit glyphs followed by chess pieces. Each piece comes as an
 * outline form and then a filled form, passed to addSymbol in that order.
 */
package app.symbols.kit;

import talletor.coolsymbols.ghepanh.kitudacbiet.base.SymbolGroup;

public class ChessSymbols extends SymbolGroup {
    public ChessSymbols() {
        addSymbol("♦");
        addSymbol("♤");
        addSymbol("♣");
        addSymbol("♢");
        addSymbol("♠");
        addSymbol("◊");
        addSymbol("♧");
        addSymbol("♡");
        // Pieces run pawn, knight, bishop, rook, queen, king, outline before filled.
        addSymbol("♙");
        addSymbol("♟");
        addSymbol("♘");
        addSymbol("♞");
        addSymbol("♗");
        addSymbol("♝");
        addSymbol("♖");
        addSymbol("♜");
        addSymbol("♕");
        addSymbol("♛");
        addSymbol("♔");
        addSymbol("♚");
    }
}
