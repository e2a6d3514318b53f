/*
 * Entry for the other-apps list, built through Lombok's builder with generated accessors and value
 * equality.
 */
package talletor.coolsymbols.ghepanh.kitudacbiet.model;

import lombok.Builder;
import lombok.Data;

/**
 * An app offered in the other-apps list: its banner drawable and its store package id.
 */
@Data
@Builder
public class OtherApp {
    private int bannerId;
    private String packageId;
}
