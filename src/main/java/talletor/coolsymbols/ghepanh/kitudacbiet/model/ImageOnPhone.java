/*
 * Mutable photo record with Lombok getters, setters and value equality over id and path.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.model;

import lombok.Data;

/**
 * A photo file on the device: its MediaStore id (0 when listed from a folder) and its path.
 */
@Data
public class ImageOnPhone {
    private int id;
    private String path;
}
