// Stands in for androidx.core's SupportMenuItem under a shrunk name (app.work.RechargeSummaryRequest variant 1): it is one.
package compat;

import androidx.core.internal.view.SupportMenuItem;

public interface CompatMenuItem extends SupportMenuItem {
}
