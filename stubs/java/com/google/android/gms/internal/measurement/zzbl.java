// A piece of play-services-measurement (not served) under its shrunk name: the operations of its expression
// interpreter, named by androidx.activity.SpecialEffectsHelper.getValidatedItem.
package com.google.android.gms.internal.measurement;

public enum zzbl {
}
