// Stands in for a type of an unidentified library piece that the shrunk build left: app.home.fragment.HomeFragmentImpl
// only declares a nullable field of it.
package handlers;

public interface ResponseHandler {
}
