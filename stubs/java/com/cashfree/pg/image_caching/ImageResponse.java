// Stands in for the Cashfree SDK's image reply (not served): what com.cashfree.pg.image_caching.ImageCachingService
// tells the view that asked for an image.
package com.cashfree.pg.image_caching;

public interface ImageResponse {
    void onImageFetchFailure();

    void onImageFetchSuccess(byte[] bitmap);
}
