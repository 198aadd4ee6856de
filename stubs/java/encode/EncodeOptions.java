// Stands in for Glide's Options under a shrunk name (app.work.ActivityHolder).
package encode;

public class EncodeOptions {
}
