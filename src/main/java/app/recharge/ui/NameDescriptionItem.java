/*
 * Holds one set-top box's id, name and description, serializable for passing between screens.
 */
package app.recharge.ui;

import java.io.Serializable;

/**
 * A set-top box: id, name and description.
 */
public final class NameDescriptionItem implements Serializable {
    /**
     * RowClickHandler's kind 12 returns this as ID and name as Name.
     */
    public final String id;
    public final String name;
    public final String description;

    public NameDescriptionItem(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }
}
