// Stands in for Glide's ByteArrayLoader under its shrunk name (app.util.ActionHandler).
package v3;

public class f0_2 extends t_2 {
    public final Object converter;

    public f0_2(Object converter) {
        this.converter = converter;
    }
}
