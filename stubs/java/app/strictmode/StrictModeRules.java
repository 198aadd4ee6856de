// Stands in for androidx.fragment's FragmentStrictMode default policy under its shrunk name (library piece
// app.resources.ImageSuccessRunnable kind 2): the policy androidx.fragment itself holds.
package app.strictmode;

import androidx.fragment.app.strictmode.FragmentStrictMode;

public final class StrictModeRules {
    public static final FragmentStrictMode.Policy defaultPolicy = FragmentStrictMode.INSTANCE.getDefaultPolicy();

    private StrictModeRules() {
    }
}
