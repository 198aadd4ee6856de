// Stands in for Glide's MultiModelLoaderFactory under its shrunk name (app.util.ActionHandler).
package v3;

public class z_2 {
}
