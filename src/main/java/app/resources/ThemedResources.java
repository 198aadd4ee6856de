/*
 * Immutable key that pairs a Resources object with an optional Theme. Two keys are equal when
 * their resources are equal and their themes are equal or both null.
 */
package app.resources;

import android.content.res.Resources;

import androidx.core.util.ObjectsCompat;

public final class ThemedResources {
    public final Resources resources;
    public final Resources.Theme theme;
    
    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && ThemedResources.class == obj.getClass()) {
            final ThemedResources other = (ThemedResources) obj;
            // resources is called directly and must not be null, while theme may be null because
            // ObjectsCompat.equals handles nulls.
            return this.resources.equals(other.resources) && ObjectsCompat.equals(this.theme, other.theme);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys produce equal hash codes.
        return ObjectsCompat.hash(this.resources, this.theme);
    }

    public ThemedResources(final Resources resources, final Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }
}
