// Stands in for RxJava's MaybeZipArray zipper holder under a shrunk name (app.callbacks.MultiCallback): the zip function
// (a package-private field there).
package operator;

import io.reactivex.functions.Function;

public class ZipFunction {
    public Function function;
}
