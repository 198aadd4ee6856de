// Stands in for WorkManager's StartStopToken under a shrunk name (library piece app.dispatch.DispatchTask opcode 6).
package event;

public class Event {
}
