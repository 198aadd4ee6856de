// Stands in for a shrunk grab-bag class of library helpers that the library pieces in this tree call under
// com.bumptech.glide.e_2: androidx.core's Preconditions (d, g), Room's CursorUtil (n), and, as an instance, grpc's
// ClientCall.Listener (C = onClose, app.transport.task.StreamTask), which here takes no action.
package com.bumptech.glide;

import android.database.Cursor;

import app.rpc.CallStatus;
import app.rpc.Headers;

public class e_2 {
    public static void d(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static Object g(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static int n(Cursor cursor, String column) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, column);
    }

    public void C(Headers trailers, CallStatus status) {
    }
}
