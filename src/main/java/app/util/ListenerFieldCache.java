/*
 * Uses reflection at construction to look up two fields: View's private mListenerInfo, which is
 * made accessible, and mOnClickListener on View's nested ListenerInfo class. A missing field or
 * class ends in a RuntimeException.
 */
package app.util;

import android.view.View;

import java.lang.reflect.Field;

public final class ListenerFieldCache extends ReflectionUtil {
	public final Field clickListenerField;
	public final Field listenerInfoField;

	public ListenerFieldCache() {
		this.listenerInfoField = ReflectionUtil.findField(View.class, "mListenerInfo");
		this.listenerInfoField.setAccessible(true);
		try {
			final Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
			this.clickListenerField = ReflectionUtil.findField(listenerInfoClass, "mOnClickListener");
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Can't find class: android.view.View$ListenerInfo");
		}
	}
}
