/*
 * Touch modes for StarView: DRAW stamps stars, CLEAR erases, NO ignores touches.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

public enum DrawMode {
    DRAW, CLEAR, NO
}
