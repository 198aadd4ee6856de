/*
 * Identifies work by spec id plus generation. Equality and hashing use both, so the same id with a
 * different generation is a different key.
 */
package app.work;

import app.util.AppUtils2;

public final class WorkGenerationalId {

    public final String workSpecId;
    public final int generation;

    public WorkGenerationalId(String workSpecId, int generation) {
        AppUtils2.checkNotNullParameter(workSpecId, "workSpecId");
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof WorkGenerationalId)) {
            return false;
        }
        String workSpecId = ((WorkGenerationalId)other).workSpecId;
        if(!AppUtils2.equal(this.workSpecId, workSpecId)) {
            return false;
        }
        return this.generation == ((WorkGenerationalId)other).generation;
    }

    @Override
    public final int hashCode() {
        // For example, workSpecId "a" (hash 97) with generation 2 gives 97 * 31 + 2 = 3009.
        return this.workSpecId.hashCode() * 0x1F + this.generation;
    }

    @Override
    public final String toString() {
        return "WorkGenerationalId(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ')';
    }
}
