// Stands in for a dismiss callback of an unidentified library piece under a shrunk name, as app.callbacks.MultiCallback
// implements it (R8 filed it beside MultiCallback's shapeofview ClipPathCreator role).
package shape;

public interface ShapeProvider {
    void onDismissed();
}
