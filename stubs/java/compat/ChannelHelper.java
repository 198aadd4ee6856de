// Stands in for the class set-up call that the shrunk build left before each API 26 notification channel is built
// (MyFirebaseMessagingService, app.util.BitmapNotificationCallback); the framework's NotificationChannel needs none.
package compat;

public final class ChannelHelper {
    public static void prepare() {
    }

    private ChannelHelper() {
    }
}
