// Stands in for a Glide loader-factory interface under its shrunk name, as app.util.ActionHandler implements it. Which
// one can't be told: the shrunk build kept none of its members.
package v3;

public interface e0_2 {
}
