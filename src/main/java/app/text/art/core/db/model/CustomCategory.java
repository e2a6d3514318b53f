/*
 * Holds one category name as read by getCategories; the same name is what getSymbolsByCategory
 * takes.
 */
package app.text.art.core.db.model;

/**
 * A symbol category stored in the app's database.
 */
public class CustomCategory {
    private final String name;

    public CustomCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
