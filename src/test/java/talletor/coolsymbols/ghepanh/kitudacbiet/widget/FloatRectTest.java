/*
 * Checks that FloatRect equality and hash codes depend on all four sides, that changing any one
 * side alone breaks equality, and that NaN sides compare equal.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class FloatRectTest {

    private static FloatRect rect(float left, float top, float right, float bottom) {
        FloatRect rect = new FloatRect();
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        return rect;
    }

    @Test
    public void equalWhenAllFourSidesMatch() {
        FloatRect rect = rect(1, 2, 3, 4);
        assertEquals(rect(1, 2, 3, 4), rect);
        assertEquals(rect(1, 2, 3, 4).hashCode(), rect.hashCode());
        assertNotEquals(rect(0, 2, 3, 4), rect);
        assertNotEquals(rect(1, 0, 3, 4), rect);
        assertNotEquals(rect(1, 2, 0, 4), rect);
        assertNotEquals(rect(1, 2, 3, 0), rect);
        // With == NaN never equals NaN, so this passes only if equals compares the floats as
        // Float.compare does.
        assertEquals(rect(Float.NaN, 2, 3, 4), rect(Float.NaN, 2, 3, 4));
    }
}
