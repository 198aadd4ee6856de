// Stands in for Firebase In-App Messaging's display (firebase-inappmessaging-display, not served): with no messaging
// server here no campaign reaches it; a() keeps the message handed to it, with its activity and callbacks, as the one
// on show.
package com.google.firebase.inappmessaging.display;

import android.app.Activity;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;

public class FirebaseInAppMessagingDisplay {
    public InAppMessage shownMessage;
    public Activity activity;
    public FirebaseInAppMessagingDisplayCallbacks callbacks;

    public static void a(FirebaseInAppMessagingDisplay display, Activity activity, InAppMessage message, FirebaseInAppMessagingDisplayCallbacks callbacks) {
        display.shownMessage = message;
        display.activity = activity;
        display.callbacks = callbacks;
    }
}
