// Stands in for zxing's GenericGF under its shrunk name (app.util.ActionHandler kind 20): it holds zxing's MaxiCode field.
package h5;

import com.google.zxing.common.reedsolomon.GenericGF;

public final class a_2 {
    public static final a_2 o = new a_2(GenericGF.MAXICODE_FIELD_64);

    public final GenericGF field;

    public a_2(GenericGF field) {
        this.field = field;
    }
}
