/*
 * Immutable value pairing a non-null id with a state code; equality, hashing and the text form all
 * use both fields, so instances with the same id and state are interchangeable as map keys.
 */
package app.work;

import app.util.AppUtils2;
import enums.EnumMapper;
import forms.FormUtils;
import text.StringBuilderUtils;

public final class IdAndState {

    public final String id;
    public final int state;

    /**
     * Both arguments are checked before any assignment.
     */
    public IdAndState(int state, String id) {
        super();
        AppUtils2.checkNotNullParameter(id, "id");
        FormUtils.checkParameter(state, "state");
        this.id = id;
        this.state = state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IdAndState)) return false;
        final IdAndState that = (IdAndState) other;
        if (!AppUtils2.equal((Object) this.id, (Object) that.id)) return false;
        if (this.state != that.state) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Computes id.hashCode() * 31 plus the mapped state hash, consistent with equals comparing
        // the same two fields.
        final int result = this.id.hashCode() * 31;
        return EnumMapper.hash(this.state) + result;
    }

    @Override
    public String toString() {
        final var sb = new StringBuilder("IdAndState(id=");
        sb.append(this.id);
        sb.append(", state=");
        // Prints the state through its name mapping, not as the raw int.
        sb.append(StringBuilderUtils.stateName(this.state));
        sb.append(")");
        return sb.toString();
    }
}
