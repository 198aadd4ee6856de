// Stands in for Glide's ByteArrayLoader.Converter under its shrunk name, as app.util.ActionHandler implements it: the data
// class, and the conversion of bytes to it.
package c3;

public interface f_2 {
    Class a();

    Object m(byte[] bytes);
}
