/*
 * Immutable holder of one notification's date, title, body and image URL, all kept as the strings
 * they were given.
 */
package app.util;

/**
 * One stored push notification as NotificationsActivity lists it.
 */
public final class NotificationItem {
    public final String date;
    public final String title;
    public final String body;
    public final String imageUrl;

    public NotificationItem(String date, String title, String body, String imageUrl) {
        this.date = date;
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
    }
}
