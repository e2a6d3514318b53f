/*
 * Opens the app database twice in a row, creating the tables each time, and checks that the same
 * six categories and five Sad symbols come back on both runs, so the second createTables adds no
 * rows.
 */
package app.text.art.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.text.art.core.db.model.CustomCategory;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void tablesAreFilledOnceAndQueriedByName() throws Exception {
        for (int run = 0; run < 2; run++) {
            DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
            db.open();
            db.createTables();
            List<CustomCategory> categories = db.getCategories();
            assertEquals(6, categories.size());
            assertEquals("Happy", categories.get(0).getName());
            assertEquals("Shy", categories.get(5).getName());
            assertEquals(5, db.getSymbolsByCategory("Sad").size());
            assertEquals("(╥﹏╥)", db.getSymbolsByCategory("Sad").get(0).getValue());
            // A name with quotes and an always-true condition matches no category, so the name is
            // compared as a plain value.
            assertTrue(db.getSymbolsByCategory("Nope' OR '1'='1").isEmpty());
            // Closing before the next run lets the second run reopen the same database file.
            db.close();
        }
    }
}
