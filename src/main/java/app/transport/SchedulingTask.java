/*
 * Holds three values used in one of two roles. As a SynchronizationGuard critical section, execute
 * has a DefaultScheduler schedule an event for a transport context with a callback that does
 * nothing, then returns null. As a Task continuation, then passes a FirebaseRemoteConfig, two
 * Tasks and the finished task to FirebaseRemoteConfig.g.
 */
package app.transport;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class SchedulingTask implements SynchronizationGuard.CriticalSection, Continuation {
    /**
     * Each method casts the fields for its own role, so they must hold the types that role expects
     * or a ClassCastException follows.
     */
    public final Object scheduler;
    public final Object transportContext;
    public final Object event;

    public SchedulingTask(Object obj, Object obj2, Object obj3) {
        this.scheduler = obj;
        this.transportContext = obj2;
        this.event = obj3;
    }

    public Object execute() {
        ((DefaultScheduler) this.scheduler).schedule((TransportContext) this.transportContext, (EventInternal) this.event, error -> { });
        return null;
    }

    public Object then(Task task) {
        return FirebaseRemoteConfig.g((FirebaseRemoteConfig) this.scheduler, (Task) this.transportContext, (Task) this.event, task);
    }
}
