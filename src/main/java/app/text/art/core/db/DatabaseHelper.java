/*
 * Keeps a private SQLite file with a categories table and a symbols table that points to it by
 * category_id, filled once from a SQL script in the assets. Every method works through the
 * database field that open sets, so any call before open throws NullPointerException. The file's
 * version number records whether the script has run, which lets createTables be called on every
 * start.
 */
package app.text.art.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.text.art.core.db.model.CustomCategory;
import app.text.art.core.db.model.CustomSymbol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's database of symbol categories and their symbols. Call open, then createTables,
 * before the queries, and close when done.
 */
public class DatabaseHelper {
    private static final String DATABASE_NAME = "symbols.db";
    /**
     * Asset with the statements that create and fill the tables, one or more lines each, every
     * statement ending a line with a semicolon.
     */
    private static final String SCRIPT = "db/symbols.sql";

    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the database file, creating it when missing.
     */
    public void open() throws IOException {
        database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * Creates and fills the tables from the asset script when the database is new. The database
     * version (0 for a new file) records that this was done.
     */
    public void createTables() throws SQLException {
        // Any nonzero version means an earlier run committed the script, so the existing tables
        // are kept.
        if (database.getVersion() != 0) {
            return;
        }
        // The script and the version change commit together: if a statement or the asset read
        // fails, endTransaction rolls both back, the version stays 0 and the next call runs the
        // whole script again.
        database.beginTransaction();
        try {
            runScript();
            database.setVersion(1);
            database.setTransactionSuccessful();
        } catch (IOException e) {
            // The checked asset error is rethrown as the declared java.sql.SQLException; errors
            // from execSQL propagate unchanged.
            throw new SQLException(e);
        } finally {
            database.endTransaction();
        }
    }

    private void runScript() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(SCRIPT), StandardCharsets.UTF_8))) {
            // Gathers lines until one ends with a semicolon, since execSQL runs a single statement
            // per call.
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                // Only lines that are blank or wholly a -- comment are dropped.
                if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                    continue;
                }
                // The untrimmed line plus a newline, so the last word of one line and the first of
                // the next stay apart.
                statement.append(line).append('\n');
                if (trimmed.endsWith(";")) {
                    database.execSQL(statement.toString());
                    // Emptied for the next statement; text after the last semicolon is never run.
                    statement.setLength(0);
                }
            }
        }
    }

    /**
     * Returns the categories in the order they were added.
     */
    public List<CustomCategory> getCategories() {
        List<CustomCategory> categories = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT name FROM categories ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                categories.add(new CustomCategory(cursor.getString(0)));
            }
        }
        return categories;
    }

    /**
     * Returns the symbols of the category with this name, in the order they were added; empty
     * when there is no such category.
     */
    public List<CustomSymbol> getSymbolsByCategory(String name) {
        List<CustomSymbol> symbols = new ArrayList<>();
        // The name is bound as a ? argument and matched exactly, quotes included; if two
        // categories share the name, their symbols come back together in symbol id order.
        try (Cursor cursor = database.rawQuery("SELECT symbols.value FROM symbols"
                        + " JOIN categories ON categories.id = symbols.category_id"
                        + " WHERE categories.name = ? ORDER BY symbols.id",
                new String[]{name})) {
            while (cursor.moveToNext()) {
                symbols.add(new CustomSymbol(cursor.getString(0)));
            }
        }
        return symbols;
    }

    public void close() throws SQLException {
        database.close();
    }
}
