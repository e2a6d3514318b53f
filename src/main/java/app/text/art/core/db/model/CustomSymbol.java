/*
 * Holds one symbol value as read from the symbols table by getSymbolsByCategory.
 */
package app.text.art.core.db.model;

/**
 * A symbol stored in the app's database under a category.
 */
public class CustomSymbol {
    private final String value;

    public CustomSymbol(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
