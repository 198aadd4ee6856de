// A piece of Play Core (absent from the served 1.9.0) under its shrunk name: the task that a request hands back
// (androidx.activity.SpecialEffectsHelper.executeRequest).
package com.google.android.play.core.tasks;

public class zzi {
}
