// Stands in for the source type of an unidentified library piece that the shrunk build left (app.resources.ResourceKey
// only keeps a reference to it).
package app.dispatch;

public interface ResourceSource {
}
