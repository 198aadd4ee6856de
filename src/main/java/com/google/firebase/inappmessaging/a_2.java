/*
 * Wraps an object and an integer kind so one class can serve several callback roles, with the kind
 * choosing the behaviour. For every kind, including 22, onActivityResult leaves the Boolean result
 * unused, and d always returns false.
 */
package com.google.firebase.inappmessaging;

import androidx.activity.result.ActivityResultCallback;

/**
 * Callbacks that R8 merged into one class: the kind picks the role, the host is the object it serves.
 */
public final class a_2 implements ActivityResultCallback<Boolean> {
    public final Object host;
    public final int kind;

    public a_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        switch (kind) {
            case 22:
                // HomeActivity's notification permission: granted or not, the app goes on as it is;
                // without it the system shows no notifications.
                break;
            default:
                break;
        }
    }

    /**
     * androidx.core's InputConnectionCompat.OnCommitContentListener role (onCommitContent), used by
     * app.inputcontent.ContentInputConnection: no content listener is registered, so the content is not taken.
     */
    public final boolean d(app.util.ActionHandler content, int flags, android.os.Bundle opts) {
        return false;
    }
}
