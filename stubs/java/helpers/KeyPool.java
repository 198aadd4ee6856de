// Stands in for Glide's AttributeStrategy.KeyPool under a shrunk name (app.work.ActivityHolder variant 8): its keys are
// size-and-config keys.
package helpers;

import base.BasePool;
import pool.SizeConfigKey;

public class KeyPool extends BasePool {
    public final int kind;

    public KeyPool(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object create() {
        return new SizeConfigKey();
    }
}
