// Stands in for the Cashfree SDK's image download step (not served), as com.cashfree.pg.image_caching's callback
// calls it: the bytes of a fetched image are stored under their URL and handed to the view, no bytes fail the fetch.
package com.cashfree.pg.image_caching;

import com.cashfree.pg.image_caching.database.ImageCachingDatabase;
import com.cashfree.pg.network.INetworkChecks;

public class ImageRequestHandler {
    public static void handleImageBytes(ImageRequestHandler handler, ImageResponse response, ImageCachingDatabase database, String url, INetworkChecks networkChecks, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            response.onImageFetchFailure();
            return;
        }
        database.put(url, bytes);
        response.onImageFetchSuccess(bytes);
    }
}
