/*
 * The constructor assembles a MaterialDialog from header, message, button and animation objects
 * and keeps it, so show always displays that same dialog. Nothing appears until show is called.
 */
package dialog;

import android.app.Activity;
import android.content.Context;

import buttons.DialogButton;
import common.DialogHeader;
import common.DialogMessage;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;

/**
 * Builds and shows a MaterialDialog: title, message, cancelable, two buttons, and an animation
 * (a raw resource, or -111 for none) or an animation file.
 */
public final class AlertDialogBuilder {
    private final MaterialDialog dialog;

    public AlertDialogBuilder(Context context, DialogHeader header, DialogMessage message, boolean cancelable,
                              DialogButton positive, DialogButton negative, int animationResId, String animationFile) {
        // The builder needs an Activity, so context must be one; any other Context makes this cast
        // throw.
        MaterialDialog.Builder builder = new MaterialDialog.Builder((Activity) context);
        builder.setTitle(header.getText(), header.getTextAlignment())
                .setMessage(message.text)
                .setCancelable(cancelable)
                .setPositiveButton(positive.getTitle(), positive.getIcon(), positive.getOnClickListener())
                .setNegativeButton(negative.getTitle(), negative.getIcon(), negative.getOnClickListener())
                .setAnimation(animationResId);
        // The file is set after the resource, so it is the last animation given to the builder
        // before build.
        if (animationFile != null) {
            builder.setAnimation(animationFile);
        }
        this.dialog = builder.build();
    }

    public final void show() {
        dialog.show();
    }
}
