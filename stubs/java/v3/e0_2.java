// Stands in for a Glide loader-factory interface under its shrunk name, as app.util.ActionHandler implements it.
package v3;

public interface e0_2 {
}
