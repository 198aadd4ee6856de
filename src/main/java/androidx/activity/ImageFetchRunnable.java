/*
 * Runs one deferred job chosen by kind against its host object; only kind 22 does any work, and
 * every other kind makes run a no-op.
 */
package androidx.activity;

import com.fennotro.data.MyFirebaseMessagingService;

import app.recharge.ui.NotificationData;

import images.ImageLoader;

/**
 * Runnables that R8 merged into one class: the kind picks the role, the host is the object it serves.
 */
public final class ImageFetchRunnable implements Runnable {
    public final Object host;
    public final int kind;

    public ImageFetchRunnable(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 22: {
                // A push message with an image: the image is fetched, then the service's handler shows
                // the message with it.
                MyFirebaseMessagingService service = (MyFirebaseMessagingService) host;
                // The URL is read from the static NotificationData.imageUrl when the runnable
                // executes, not when it is built, so the value held at run time is the one loaded.
                ImageLoader.instance().load(NotificationData.imageUrl).applyTo(service.messageHandler);
                break;
            }
            default:
                break;
        }
    }
}
