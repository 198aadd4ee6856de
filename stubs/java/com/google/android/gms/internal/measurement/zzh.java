// A piece of play-services-measurement (not served) under its shrunk name: the check that an interpreter operation
// got the number of parameters it takes.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    public static void zzh(String operation, int count, List parameters) {
        if (parameters.size() != count) {
            throw new IllegalArgumentException(operation + " operation requires " + count + " parameters found " + parameters.size());
        }
    }

    private zzh() {
    }
}
