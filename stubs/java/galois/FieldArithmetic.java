// Stands in for zxing's GenericGF under a shrunk name (app.work.ActivityHolder variant 13).
package galois;

public class FieldArithmetic {
}
