/*
 * findField returns a field declared on the class itself, not an inherited one, or throws a
 * RuntimeException naming both; listenerCache is one shared ListenerFieldCache.
 */
package app.util;

import java.lang.reflect.Field;

public abstract class ReflectionUtil {
	public static final ListenerFieldCache listenerCache = new ListenerFieldCache();
	
	public static Field findField(Class<?> cls, String name) {
		try {
			return cls.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException("Can't get " + name + " of " + cls.getName());
		}
	}
}
