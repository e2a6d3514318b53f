/*
 * Decorates text by surrounding each non-space character with a fixed prefix and separator,
 * leaving spaces as single spaces, and hashes both strings together.
 */
package app.textstyle;

import app.util.text.TextStyle;

public class PrefixSeparatorStyle implements TextStyle {

  private String letterPrefix;
  private String separator;

  public PrefixSeparatorStyle(String letterPrefix, String separator) {
    this.letterPrefix = letterPrefix;
    this.separator = separator;
  }

  @Override
  public String apply(String content) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < content.length(); i++) {
      // With prefix "[" and separator "]", "ab c" becomes "[a][b] [c]".
      builder.append(content.charAt(i) == ' ' ? " " : (letterPrefix + content.charAt(i) + separator));
    }
    return builder.toString();
  }

  @Override
  public int hashCode() {
    int hash = letterPrefix.hashCode();
    hash = 31 * hash + separator.hashCode();
    return hash;
  }
}
