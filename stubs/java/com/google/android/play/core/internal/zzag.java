// A piece of Play Core (absent from the served 1.9.0) under its shrunk name: its tagged logger, whose zzd writes a
// debug line formatted from its arguments (androidx.activity.SpecialEffectsHelper.executeRequest).
package com.google.android.play.core.internal;

import android.util.Log;

import java.util.Locale;

public class zzag {
    private final String tag;

    public zzag(String tag) {
        this.tag = tag;
    }

    public int zzd(String format, Object... args) {
        return Log.d("PlayCore", tag + " : " + String.format(Locale.US, format, args));
    }
}
