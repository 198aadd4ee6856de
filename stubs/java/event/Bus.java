// Stands in for WorkManager's StartWorkRunnable owner under a shrunk name (library piece app.dispatch.DispatchTask opcode 6):
// its processor, which starts work for a token.
package event;

import app.work.ActivityContextHolder;

public class Bus {
    public Processor processor;

    public interface Processor {
        boolean startWork(Event token, ActivityContextHolder runtimeExtras);
    }
}
