// Stands in for androidx.fragment's DefaultSpecialEffectsController under its shrunk name (library piece
// app.dispatch.DispatchTask opcode 3): j() applies an operation's container change.
package androidx.fragment.app;

public final class n_2 {
    private n_2() {
    }

    public static void j(u1_2 operation) {
        if (operation.containerChange != null) {
            operation.containerChange.run();
        }
    }
}
