// Stands in for androidx.fragment's SpecialEffectsController.Operation under its shrunk name (library piece
// app.dispatch.DispatchTask
// opcodes 3 and 4): the container change that applying the operation makes.
package androidx.fragment.app;

public class u1_2 {
    public Runnable containerChange;
}
