// Stands in for a step of Firebase In-App Messaging's message stream under its shrunk name (firebase-inappmessaging,
// not served): an RxJava function that com.cashfree.pg.image_caching.ImageCachingCallbackAdapter hands on to
// InAppMessageStreamManager.h.
package com.google.firebase.inappmessaging.internal;

import io.reactivex.functions.Function;

public abstract class f_2 implements Function {
}
