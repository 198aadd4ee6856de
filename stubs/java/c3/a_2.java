// Stands in for androidx.core's font-entry style getters under a shrunk name (app.util.ActionHandler.createTypeface): the
// weight and italic flag of a font file entry.
package c3;

import a0.s_2;
import androidx.core.content.res.FontResourcesParserCompat;

public final class a_2 implements s_2 {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int j(Object item) {
        return ((FontResourcesParserCompat.FontFileResourceEntry) item).getWeight();
    }

    @Override
    public boolean l(Object item) {
        return ((FontResourcesParserCompat.FontFileResourceEntry) item).isItalic();
    }
}
