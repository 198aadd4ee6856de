// Stands in for Glide's BaseKeyPool under a shrunk name (app.work.ActivityHolder variant 8): keys are reused from a queue
// of at most 20, else created.
package base;

import java.util.ArrayDeque;

public abstract class BasePool {
    private final ArrayDeque<Object> keyPool = new ArrayDeque<>();

    protected abstract Object create();

    public Object acquire() {
        Object key = keyPool.poll();
        return key == null ? create() : key;
    }

    public void offer(Object key) {
        if (keyPool.size() < 20) {
            keyPool.offer(key);
        }
    }
}
