/*
 * A shared adapter with two slots and an int type. The type matters only for the two interfaces
 * that have several possible targets; displayMessage and onComplete ignore it. Every method casts
 * first and second to what its single target call needs and forwards them unchanged.
 */
package com.cashfree.pg.image_caching;

import android.app.Activity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import datatransport.UploaderSteps;

import java.util.Date;
import java.util.Map;

// Shared callback whose behaviour depends on the interface called and, where several exist, on type.
public final class ImageCachingTaskAdapter implements ImageStoreResponse, SynchronizationGuard.CriticalSection, FirebaseInAppMessagingDisplay, Continuation {
    public final Object first;
    public final Object second;
    public final int type;

    public ImageCachingTaskAdapter(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void displayMessage(InAppMessage message, FirebaseInAppMessagingDisplayCallbacks callbacks) {
        // The display class shares its simple name with the implemented interface, so it is
        // written fully qualified here.
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.a((com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay) first, (Activity) second, message, callbacks);
    }

    @Override
    public final Object execute() {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        // Only type 1 treats second as an Iterable. Every other type, including those meant for
        // then, treats it as a Map.
        switch (type) {
            case 1:
                return UploaderSteps.g((Uploader) first, (Iterable) second);
            default:
                return UploaderSteps.c((Uploader) first, (Map) second);
        }
    }

    @Override
    public final void onComplete() {
        // first must be the ImageCachingService, and second the response to notify once storing
        // completes.
        ImageCachingService.onImageStored((ImageCachingService) first, (ImageStoreResponse) second);
    }

    @Override
    public final Object then(Task task) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        // Only type 4 reads second as a Date. Any other type reads it as a Map.
        switch (type) {
            case 4:
                return ConfigFetchHandler.d((ConfigFetchHandler) first, (Date) second, task);
            default:
                return ConfigFetchHandler.e((ConfigFetchHandler) first, (Map) second, task);
        }
    }
}
