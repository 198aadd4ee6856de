// Stands in for Firebase In-App Messaging's display callbacks (firebase-inappmessaging, not served): how a shown
// message reports back. Nothing in this tree calls them.
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDisplayCallbacks {
}
