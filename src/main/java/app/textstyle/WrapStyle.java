/*
 * Places a fixed wrapper string before every character, spaces included, and once more at the end;
 * the style's hash is the wrapper's hash.
 */
package app.textstyle;

import app.util.text.TextStyle;

public class WrapStyle implements TextStyle {

  private String wrapper;

  public WrapStyle(String wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public String apply(String content) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < content.length(); i++) {
      if (content.charAt(i) == ' ') {
        builder.append(wrapper).append(" ");
      } else {
        builder.append(wrapper).append(content.charAt(i));
      }
    }
    // With wrapper "*", "a b" gives "*a* *b*"; empty input gives just "*".
    builder.append(wrapper);
    return builder.toString();
  }

  @Override
  public int hashCode() {
    return wrapper.hashCode();
  }
}
