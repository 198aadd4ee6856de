// Stands in for an item of Firebase In-App Messaging's message stream under a shrunk name (firebase-inappmessaging,
// not served), as InAppMessageStreamManager.h takes it.
package messages;

public class MessageStreamItem {
}
