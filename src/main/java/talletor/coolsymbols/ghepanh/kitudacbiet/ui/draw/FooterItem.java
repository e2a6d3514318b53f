/*
 * Plain data holder for a footer entry's name, selection flag and drawable, with accessors
 * generated by Lombok.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.ui.draw;

import android.graphics.drawable.Drawable;

import lombok.Data;

@Data
public class FooterItem {
    private String name;
    private boolean isSelected;
    private Drawable drawable;
}
