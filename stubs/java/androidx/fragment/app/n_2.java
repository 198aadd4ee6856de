// Stands in for androidx.fragment's DefaultSpecialEffectsController under its shrunk name (library piece
// app.dispatch.DispatchTask opcode 3), whose container change is private there: j() applies an operation's final state
// to its fragment's view.
package androidx.fragment.app;

public final class n_2 {
    private n_2() {
    }

    public static void j(SpecialEffectsController.Operation operation) {
        operation.getFinalState().applyState(operation.getFragment().mView);
    }
}
