// Stands in for Glide's AttributeStrategy.Key (package-private there) under a shrunk name (app.work.ActivityHolder
// variant 8): equal for equal width, height and config.
package pool;

import android.graphics.Bitmap;

import java.util.Objects;

public final class SizeConfigKey {
    public int width;
    public int height;
    public Bitmap.Config config;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SizeConfigKey)) {
            return false;
        }
        SizeConfigKey other = (SizeConfigKey) o;
        return width == other.width && height == other.height && config == other.config;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, config);
    }

    @Override
    public String toString() {
        return "[" + width + "x" + height + "], " + config;
    }
}
