// Stands in for the interface that the unidentified library piece app.resources.ResourceKey implements (no member of
// it is called).
package app.resources;

public interface ResourceEntry {
}
