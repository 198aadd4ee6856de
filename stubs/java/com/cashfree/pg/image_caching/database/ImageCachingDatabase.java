// Stands in for the Cashfree SDK's image cache (not served), kept in memory: image bytes by URL.
package com.cashfree.pg.image_caching.database;

import java.util.HashMap;
import java.util.Map;

public class ImageCachingDatabase {
    private final Map<String, byte[]> images = new HashMap<>();

    public synchronized byte[] get(String url) {
        return images.get(url);
    }

    public synchronized void put(String url, byte[] bytes) {
        images.put(url, bytes);
    }
}
