// Stands in for the Cashfree SDK's event bus (not served), as the library piece app.resources.ImageSuccessRunnable
// calls it: a() hands one event to the bus's subscribers.
package com.cashfree.pg.base;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class CFEventBus {
    public final List<Consumer<Object>> subscribers = new ArrayList<>();

    public static void a(CFEventBus bus, Object event) {
        for (Consumer<Object> subscriber : new ArrayList<>(bus.subscribers)) {
            subscriber.accept(event);
        }
    }
}
