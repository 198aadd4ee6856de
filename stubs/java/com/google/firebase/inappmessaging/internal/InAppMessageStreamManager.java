// Stands in for Firebase In-App Messaging's message stream (firebase-inappmessaging, not served), as far as the
// library pieces in this tree call it: q(c1, c2) orders campaigns by priority (app.dispatch.ComparatorSwitch); h()
// is the stream step of com.cashfree.pg.image_caching.ImageCachingCallbackAdapter: with no campaigns fetched here
// nothing is triggered by the event, so the item passes on unchanged.
package com.google.firebase.inappmessaging.internal;

import campaign.CampaignContent;

import messages.MessageStreamItem;

public class InAppMessageStreamManager {
    public static int q(CampaignContent c1, CampaignContent c2) {
        return Integer.compare(c1.priority, c2.priority);
    }

    public static Object h(InAppMessageStreamManager manager, String event, Object first, Object second, Object third, MessageStreamItem item) {
        return item;
    }
}
