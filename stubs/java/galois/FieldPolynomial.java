// Stands in for zxing's GenericGFPoly under a shrunk name (app.work.ActivityHolder variant 13): coefficients over a field.
package galois;

public final class FieldPolynomial {
    public final FieldArithmetic field;
    public final int[] coefficients;

    public FieldPolynomial(FieldArithmetic field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
