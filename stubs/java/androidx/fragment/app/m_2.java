// Stands in for androidx.fragment's special-effects info (package-private there) under its shrunk name (library piece app.dispatch.DispatchTask
// opcode 4): a() completes the effect.
package androidx.fragment.app;

public class m_2 {
    public Runnable completion;

    public void a() {
        if (completion != null) {
            completion.run();
        }
    }
}
