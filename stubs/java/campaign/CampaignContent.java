// Stands in for Firebase In-App Messaging's campaign (firebase-inappmessaging, not served), as far as the library
// piece app.dispatch.ComparatorSwitch reads it: its priority, lower first.
package campaign;

public class CampaignContent {
    public int priority;
}
