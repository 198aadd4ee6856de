// Stands in for zxing's ChecksumException under its shrunk name (app.util.ActionHandler kind 20).
package b5;

public class b_2 extends Exception {
    public static b_2 a() {
        return new b_2();
    }
}
