// Stands in for Firebase Performance's trace record (firebase-perf, not served), as the library piece
// app.resources.ImageSuccessRunnable names it: a named trace with a builder.
package com.google.firebase.perf.v1;

public final class TraceMetric {
    public final String name;

    private TraceMetric(String name) {
        this.name = name;
    }

    public static final class Builder {
        public String name = "";

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public TraceMetric build() {
            return new TraceMetric(name);
        }
    }
}
