/*
 * Serializable pairing of a title with a list, keeping the list reference it is given.
 */
package app.util;

import java.io.Serializable;
import java.util.ArrayList;

public final class TitledList implements Serializable {
	public final String title;
	public final ArrayList items;

	public TitledList(String title, ArrayList items) {
		super();
		this.title = title;
		this.items = items;
	}
}
