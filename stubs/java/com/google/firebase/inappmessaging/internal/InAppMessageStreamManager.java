// Stands in for Firebase In-App Messaging's message stream (firebase-inappmessaging, not served), as far as the
// library pieces in this tree call it: q(c1, c2) orders campaigns by priority (app.dispatch.ComparatorSwitch).
package com.google.firebase.inappmessaging.internal;

import campaign.CampaignContent;

public class InAppMessageStreamManager {
    public static int q(CampaignContent c1, CampaignContent c2) {
        return Integer.compare(c1.priority, c2.priority);
    }
}
