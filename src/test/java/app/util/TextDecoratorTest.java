/*
 * Styles 0 to 38 each give a different decoration of the same text, and every one still contains
 * the text.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class TextDecoratorTest {

    @Test
    public void decorationsAreDistinctAndKeepTheText() {
        Set<String> decorations = new HashSet<>();
        for (int i = 0; i <= 38; i++) {
            String decorated = new TextDecorator().decorate(i, "Abc");
            assertTrue(decorated.contains("Abc"));
            decorations.add(decorated);
        }
        assertEquals(39, decorations.size());
    }
}
