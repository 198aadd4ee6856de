// Stands in for androidx.core's font-info style getters under the shrunk name of a merged class (ActionHandler.selectFont).
package u2;

import a0.s_2;

public final class c_2 implements s_2 {
    public final Object owner;
    public final int kind;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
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
