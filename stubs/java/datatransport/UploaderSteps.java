// Stands in for two private steps of the data transport runtime's Uploader (transport-runtime), which the shrunk build
// reached as Uploader.g and Uploader.c and which the public Uploader does not offer: g records a sent batch of events
// in the uploader's event store, c records events that the backend dropped as invalid, counted by log source, in its
// client health metrics. Both reach the uploader's stores as the uploader itself does, and return null as its
// critical sections do.
package datatransport;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.lang.reflect.Field;
import java.util.Map;

public final class UploaderSteps {
    public static Object g(Uploader uploader, Iterable events) {
        ((EventStore) store(uploader, "eventStore")).recordSuccess(events);
        return null;
    }

    public static Object c(Uploader uploader, Map droppedBySource) {
        ClientHealthMetricsStore metrics = (ClientHealthMetricsStore) store(uploader, "clientHealthMetricsStore");
        for (Object entry : droppedBySource.entrySet()) {
            Map.Entry dropped = (Map.Entry) entry;
            metrics.recordLogEventDropped(((Number) dropped.getValue()).longValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) dropped.getKey());
        }
        return null;
    }

    private static Object store(Uploader uploader, String name) {
        try {
            Field field = Uploader.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(uploader);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The uploader has no " + name, e);
        }
    }

    private UploaderSteps() {
    }
}
