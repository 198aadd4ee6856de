// Stands in for WorkManager's StartWorkRunnable owner under a shrunk name (library piece app.dispatch.DispatchTask opcode 6):
// its processor, which starts work for a token.
package event;

import androidx.work.impl.StartStopToken;

import app.work.ActivityContextHolder;

public class Bus {
    public Processor processor;

    public interface Processor {
        boolean startWork(StartStopToken token, ActivityContextHolder runtimeExtras);
    }
}
