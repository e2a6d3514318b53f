/*
 * Plain font entry built with Lombok's builder, which also supplies getters, setters, equals and
 * hashCode.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.model;

import lombok.Builder;
import lombok.Data;

/**
 * A font choice: the name shown and its asset path, empty for the default typeface.
 */
@Data
@Builder
public class Font {
    private String name;
    private String path;
}
