/*
 * Immutable, serializable pair of a state's id and display name, both strings.
 */
package app.util;

import java.io.Serializable;

/**
 * A state, for services whose operators depend on the state.
 */
public final class StateItem implements Serializable {
    public final String id;
    public final String name;

    public StateItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
