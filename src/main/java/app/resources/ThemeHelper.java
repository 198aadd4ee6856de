/*
 * Calls Theme.rebase() on the given theme.
 */
package app.resources;

public abstract class ThemeHelper {
    public static void rebaseTheme(android.content.res.Resources.Theme theme) {
        theme.rebase();
    }
}
