// Stands in for Glide's ModelLoader under its shrunk name (app.util.ActionHandler).
package v3;

public abstract class t_2 {
}
