// Stands in for the Cashfree SDK's image store reply (not served): told when an image has been stored.
package com.cashfree.pg.image_caching;

public interface ImageStoreResponse {
    void onComplete();
}
