/*
 * Immutable holder for a source, two ints and a label, exposed as a ResourceEntry. It has no
 * equals or hashCode, so instances compare by identity.
 */
package app.resources;

import app.dispatch.ResourceSource;

public final class ResourceKey implements ResourceEntry {
    public final ResourceSource source;
    public final int major;
    public final int minor;
    public final String label;

    public ResourceKey(ResourceSource source, int major, int minor, String label) {
        this.source = source;
        this.major = major;
        this.minor = minor;
        this.label = label;
    }
}
