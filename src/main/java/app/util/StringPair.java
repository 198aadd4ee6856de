/*
 * Serializable, immutable key and value strings; the constructor's first argument becomes key and
 * its second becomes value.
 */
package app.util;

import java.io.Serializable;

public final class StringPair implements Serializable {
	public final String key;
	public final String value;

	public StringPair(String first, String second) {
		this.value = second;
		this.key = first;
	}
}
