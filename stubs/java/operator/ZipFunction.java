// Stands in for RxJava's MaybeZipArray zipper holder under a shrunk name (app.callbacks.MultiCallback): the zip function.
package operator;

import function.LifecycleHook;

public class ZipFunction {
    public LifecycleHook function;
}
