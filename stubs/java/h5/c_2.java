// Stands in for zxing's ReedSolomonException under its shrunk name (app.util.ActionHandler kind 20).
package h5;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
