/*
 * One-method callback that a paged list invokes to pull its next page.
 */
package app.util;

/**
 * A paged list's screen: asked for the next page when the list's loading row comes into view.
 */
public interface PaginationCallback {
    void loadNextPage();
}
