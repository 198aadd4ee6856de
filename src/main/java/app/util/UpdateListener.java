package app.util;

/**
 * The screen that VersionCheckTask reports an available update to.
 */
public interface UpdateListener {
}
