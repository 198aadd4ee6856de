/*
 * Pairs a package id with the name shown for it in a pick list.
 */
package app.adapter;

/**
 * A package that a new member can be registered under; the pick list shows its name.
 */
public final class PackageItem {
    public final String id;
    public final String name;

    public PackageItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
