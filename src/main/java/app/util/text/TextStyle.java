package app.util.text;

/**
 * A way of restyling a piece of text, such as wrapping each letter in brackets.
 */
public interface TextStyle {

    /**
     * Returns the content in this style. The content itself is left unchanged.
     */
    String apply(String content);
}
