package app.util;

/**
 * The home screen that hosts the tabs; it is the one that hears about updates.
 */
public interface ActivityHost extends UpdateListener {
}
