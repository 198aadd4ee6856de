/*
 * Bitmap load callback with two behaviours, chosen by mode. In mode 0, payload is an ImageView
 * that shows the loaded bitmap, and a load failure is ignored. In any other mode, activity must be
 * a ReferAndEarn screen and payload a link string. A failure in that mode shows a toast. A
 * successful load writes the bitmap to a PNG file in the app's external pictures folder, exposes
 * it through a FileProvider URI, and opens a share chooser with the referral text and the image.
 * The fields are Object, so a wrong type is only caught by a ClassCastException when a callback
 * runs.
 */
package app.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.fennotro.profile.ReferAndEarn;

import images.BitmapCallback;
import in.thedreammoney.R;
import text.StringBuilderUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ReferralShareCallback implements BitmapCallback {
    public final int mode;
    public final Object activity;
    public final Object payload;

    public ReferralShareCallback(int mode, Object activity, Object payload) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }
    @Override
    public void onLoadFailed() {
        switch (this.mode) {
            case 0: {
                break;
            }
            default: {
                ReferAndEarn referAndEarn = (ReferAndEarn)this.activity;
                AppUtils.showToast(referAndEarn, referAndEarn.getResources().getString(R.string.failed_to_fetch_image));
                break;
            }

        }
    }

    /**
     * No action is needed while loading starts, in either mode.
     */
    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onBitmapLoaded(Bitmap shareImage) {
        switch (this.mode) {
            case 0: {
                ImageView refImage = (ImageView)this.payload;
                refImage.setImageBitmap(shareImage);
                break;
            }
            default: {
                Intent intent = new Intent("android.intent.action.SEND");
                ReferAndEarn referAndEarn = (ReferAndEarn)this.activity;
                intent.putExtra("android.intent.extra.SUBJECT", referAndEarn.getResources().getString(R.string.app_name));
                // Before trimming, the text looks like this: with a refer message of "Join" and a
                // displayed code of " AB12 ", it is "\nJoin\n\nREFERRAL CODE: AB12\n\n". The text
                // built from it and the link is then trimmed, which drops the leading newline.
                String shareBody = "\n" + referAndEarn.referMessage + "\n\nREFERRAL CODE: " + referAndEarn.referCodeView.getText().toString().trim() + "\n\n";
                String shareWebsiteLink = (String)this.payload;
                shareBody = StringBuilderUtils.build(shareBody, shareWebsiteLink).toString().trim();
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", shareBody);
                Uri imageBitmapUri = null;
                try {
                    File cachePath = referAndEarn.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // The name prefix is the current time in milliseconds, and createTempFile adds
                    // further characters to keep the name unique in the app-specific pictures
                    // folder.
                    File ImageFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".png", cachePath);
                    FileOutputStream stream = new FileOutputStream(ImageFile);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    shareImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                    // The authority must match a FileProvider that the app declares, or
                    // getUriForFile fails.
                    imageBitmapUri = FileProvider.getUriForFile(referAndEarn, "in.thedreammoney.provider", ImageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent.putExtra("android.intent.extra.STREAM", imageBitmapUri);
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read the
                // content URI.
                intent.addFlags(1);
                referAndEarn.startActivity(Intent.createChooser(intent, "Share using"));
                break;
            }

        }
    }
}
