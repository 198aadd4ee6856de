// Stands in for kotlin's TypeIntrinsics function cast check under a shrunk name (library piece app.util.AppUtils2).
package typechecks;

public final class FunctionChecks {
    private FunctionChecks() {
    }

    public static Object check(Object function) {
        return function;
    }
}
