// Stands in for zxing's GenericGFPoly under a shrunk name (app.work.ActivityHolder variant 13): coefficients over a field.
// zxing keeps GenericGFPoly package-private, so its own class can't serve here.
package galois;

import com.google.zxing.common.reedsolomon.GenericGF;

public final class FieldPolynomial {
    public final GenericGF field;
    public final int[] coefficients;

    public FieldPolynomial(GenericGF field, int[] coefficients) {
        this.field = field;
        // Stored as given; zxing's GenericGFPoly rejects an empty array and strips leading zeros.
        this.coefficients = coefficients;
    }
}
