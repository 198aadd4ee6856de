// Stands in for Glide's AttributeStrategy.KeyPool (package-private there) under a shrunk name (app.work.ActivityHolder
// variant 8): its keys are size-and-config keys. The int is the shrunk build's merged-class kind.
package helpers;

import base.BasePool;
import pool.SizeConfigKey;

public class KeyPool extends BasePool {
    public KeyPool(int kind) {
    }

    @Override
    protected Object create() {
        return new SizeConfigKey();
    }
}
