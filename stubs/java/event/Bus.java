// Stands in for WorkManager's StartWorkRunnable owner under a shrunk name (library piece app.dispatch.DispatchTask opcode 6):
// its processor, which starts work for a token.
// WorkManager's processor takes its own RuntimeExtras, which the piece hands as an app.work.ActivityContextHolder.
package event;

import androidx.work.impl.StartStopToken;

import app.work.ActivityContextHolder;

public class Bus {
    public Processor processor;

    public interface Processor {
        boolean startWork(StartStopToken token, ActivityContextHolder runtimeExtras);
    }
}
