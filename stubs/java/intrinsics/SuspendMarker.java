// Stands in for kotlin's COROUTINE_SUSPENDED marker under a shrunk name (library piece app.util.AppUtils2): kotlin's own.
package intrinsics;

public final class SuspendMarker {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private SuspendMarker() {
    }
}
