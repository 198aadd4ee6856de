/*
 * A lazily created singleton with a pool of two threads. applyTo calls onLoadStarted on the
 * caller's thread and downloads on a pool thread. It then posts the result to the main looper, so
 * the callbacks may touch views.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images by URL on background threads and hands each bitmap to a BitmapCallback on the
 * main thread: ImageLoader.instance().load(url).applyTo(callback).
 */
public final class ImageLoader {
    /**
     * Used for both the connect and the read timeout, 30 seconds each.
     */
    private static final int TIMEOUT_MS = 30_000;
    /**
     * Created on the first call; the synchronized instance() keeps two threads from each building
     * one.
     */
    private static ImageLoader instance;

    /** Daemon threads: a download in flight doesn't keep the process alive. */
    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Bound to the main looper, so every result callback runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    public static synchronized ImageLoader instance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public Load load(String url) {
        return new Load(url);
    }

    public final class Load {
        public final String url;

        Load(String url) {
            this.url = url;
        }

        public void applyTo(BitmapCallback callback) {
            // Runs on the calling thread before any work is queued.
            callback.onLoadStarted();
            executor.execute(() -> {
                Bitmap bitmap = download(url);
                // download returns null for any failure, so success and failure both arrive
                // through this one post.
                mainHandler.post(() -> {
                    if (bitmap != null) {
                        callback.onBitmapLoaded(bitmap);
                    } else {
                        callback.onLoadFailed();
                    }
                });
            });
        }
    }

    /** The decoded image, or null when it can't be fetched or decoded. */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data that isn't an image, and the caller treats
                // that null as a failure.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Disconnects on every path, after try-with-resources has closed the stream.
                connection.disconnect();
            }
        }
    }
}
