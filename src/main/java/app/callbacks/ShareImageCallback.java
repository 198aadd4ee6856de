/*
 * Shares a loaded bitmap together with referral text from the home screen. When the image loader
 * delivers a bitmap, it is written as a PNG into the app's external pictures folder. The file is
 * then turned into a content URI through FileProvider, and a share chooser opens carrying the
 * image, customer name, referral code and link. A failed load shows a toast instead.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.util.AppUtils;
import app.util.DefaultValues2;

import images.BitmapCallback;

import com.fennotro.HomeActivity;

import in.thedreammoney.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareImageCallback implements BitmapCallback {
    public final HomeActivity activity;
    public final String customerName;
    public final String shareLink;
    public final String referralCode;

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        Uri uri = null;
        Boolean initialized = HomeActivity.initialized;
        HomeActivity homeActivity = this.activity;
        try {
            // The time-based prefix plus createTempFile's generated suffix gives each share its
            // own file in the pictures directory.
            File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".png", homeActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 is passed, but PNG compression is lossless, so the image is stored
            // without loss.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws an IllegalArgumentException that is not caught here.
            uri = FileProvider.getUriForFile(homeActivity, "in.thedreammoney.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", homeActivity.getResources().getString(R.string.app_name));
        intent.setType("image/*");
        // trim removes only the outer whitespace. For name A, code X and link L, the text is
        // "A\n\nREFERRAL CODE: X\n\nL".
        intent.putExtra("android.intent.extra.TEXT", ((this.customerName + "\n\n") + "REFERRAL CODE: " + this.referralCode + "\n\n" + this.shareLink).trim());
        intent.putExtra("android.intent.extra.STREAM", uri);
        // Flag 1 grants the receiving app read access to the content URI in the stream extra.
        intent.addFlags(1);
        homeActivity.startActivity(Intent.createChooser(intent, "Share using"));
    }

    public ShareImageCallback(HomeActivity homeActivity, String customerName, String shareLink, String referralCode) {
        this.activity = homeActivity;
        this.customerName = customerName;
        this.shareLink = shareLink;
        this.referralCode = referralCode;
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadFailed() {
        int type = DefaultValues2.DEFAULT_TYPE;
        HomeActivity homeActivity = this.activity;
        AppUtils.showToast(homeActivity, homeActivity.getResources().getString(R.string.failed_to_fetch_image));
    }
}
