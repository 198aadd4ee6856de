/*
 * Keeps the current push message in static fields shared across the process, so only one message's
 * data exists at a time and a later fill replaces it.
 */
package app.recharge.ui;

/**
 * The push message being handled: MyFirebaseMessagingService fills it from the data payload, and
 * BitmapNotificationCallback reads it back once the message's image has loaded.
 */
public final class NotificationData {
    public static String title = "";
    public static String body = "";
    public static String imageUrl = "";
    public static String payeeName = "";
    public static String upiId = "";
    public static String amount = "";
    public static String commission = "";
    /**
     * A boxed Long that starts at 0, not null.
     */
    public static Long sentTime = 0L;

    /**
     * The crop request for a picked or captured image (R8 merged the cropper's builder in here):
     * configure it, then start(activity) returns the result under request code 203.
     */
    public static app.work.ActivityHolder from(android.net.Uri uri) {
        // Each call builds a new holder for the given uri; nothing is stored in the static fields.
        return new app.work.ActivityHolder(uri);
    }
}
