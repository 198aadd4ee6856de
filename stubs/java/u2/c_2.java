// Stands in for zxing's ReedSolomonDecoder under its shrunk name (app.util.ActionHandler kind 20: s() decodes with zxing's
// own decoder), merged with androidx.core's font-info style getters (ActionHandler.selectFont).
package u2;

import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import a0.s_2;

public final class c_2 implements s_2 {
    public final Object owner;
    public final int kind;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void s(int[] received, int twoS) throws h5.c_2 {
        try {
            new ReedSolomonDecoder(((h5.a_2) owner).field).decode(received, twoS);
        } catch (ReedSolomonException e) {
            throw new h5.c_2(e.getMessage());
        }
    }

    @Override
    public int j(Object item) {
        return ((androidx.core.provider.FontsContractCompat.FontInfo) item).getWeight();
    }

    @Override
    public boolean l(Object item) {
        return ((androidx.core.provider.FontsContractCompat.FontInfo) item).isItalic();
    }
}
