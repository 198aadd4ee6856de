// Stands in for Glide's ModelLoaderFactory under its shrunk name, as app.util.ActionHandler implements it.
package v3;

public interface u_2 {
    t_2 d(z_2 multiFactory);
}
