// Stands in for the adapter over an input source of an unidentified library piece (app.work.RechargeSummaryRequest variant 8).
package adapter;

import input.InputSource;

public final class SourceAdapter {
    public final InputSource source;

    public SourceAdapter(InputSource source) {
        this.source = source;
    }
}
