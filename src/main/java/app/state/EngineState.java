/*
 * Engine states ordered by level, from OFF (0) up to PREVIEW (3).
 */
package app.state;

public enum EngineState {
    OFF(0),
    ENGINE(1),
    BIND(2),
    PREVIEW(3);
    
    /**
     * State comparisons elsewhere use this number rather than the ordinal.
     */
    public final int level;

    private EngineState(int i) {
        this.level = i;
    }
}
