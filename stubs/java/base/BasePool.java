// Stands in for Glide's BaseKeyPool (package-private there) under a shrunk name (app.work.ActivityHolder variant 8): it
// hands out a fresh key on each acquire, as no key is given back to it in this tree.
package base;

public abstract class BasePool {
    protected abstract Object create();

    public Object acquire() {
        return create();
    }
}
