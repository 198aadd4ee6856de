// Stands in for the Cashfree SDK's image service (not served). The gateway's image host is not here (billing), so an
// image is found only when it was stored in the cache before; any other URL fails.
package com.cashfree.pg.image_caching;

import com.cashfree.pg.image_caching.database.ImageCachingDatabase;

public class ImageCachingService {
    private static final ImageCachingService INSTANCE = new ImageCachingService();

    public final ImageCachingDatabase database = new ImageCachingDatabase();

    public static ImageCachingService getInstance() {
        return INSTANCE;
    }

    public void getImage(String url, ImageResponse response) {
        byte[] bytes = database.get(url);
        if (bytes != null) {
            response.onImageFetchSuccess(bytes);
        } else {
            // Only images already in the cache are found and nothing is downloaded, unlike the
            // Cashfree SDK's service, which fetches a missing image.
            response.onImageFetchFailure();
        }
    }

    /** Tells the caller that its image has been stored. */
    public static void onImageStored(ImageCachingService service, ImageStoreResponse response) {
        response.onComplete();
    }
}
