/*
 * Immutable pairing of an int id with a name string.
 */
package app.util;

public final class IdNamePair {
	public final int id;
	public final String name;

	public IdNamePair(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}
}
