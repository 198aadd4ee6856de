/*
 * Each constructor picks the ImageView of one screen, so a task stays tied to that view. execute
 * starts the shared ImageLoader, and onBitmapLoaded sets the bitmap on the main thread. The view
 * is read from the screen's field when the task is built, so that field must already be set.
 */
package images;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fennotro.home.RTToRTTransferPayment;
import com.fennotro.home.RetailerQRView;
import com.fennotro.profile.Profile;
import com.fennotro.reports.TodaysSalesReport;
import com.fennotro.ui.ProfileFragment;

/**
 * Downloads a stored picture (profile photo, KYC document) and shows it in its screen's image:
 * new ImageDownloadTask(screen).execute(url).
 */
public final class ImageDownloadTask implements BitmapCallback {
    public final ImageView imageView;

    public ImageDownloadTask(ProfileFragment fragment) {
        this.imageView = fragment.photoView;
    }

    public ImageDownloadTask(TodaysSalesReport report) {
        this.imageView = report.ivPhoto;
    }

    public ImageDownloadTask(RetailerQRView qrView) {
        this.imageView = qrView.profileImage;
    }

    public ImageDownloadTask(RTToRTTransferPayment payment) {
        this.imageView = payment.photoImage;
    }

    /**
     * slot picks the KYC image: 0 Aadhaar front, 1 Aadhaar back, 2 PAN, 3 photo. Profile passes 0
     * as kind; no other kind is used.
     */
    public ImageDownloadTask(Profile profile, int slot, int kind) {
        // Any slot above 2, or a negative one, falls through to the profile photo.
        switch (slot) {
            case 0:
                this.imageView = profile.aadhaarImage;
                break;
            case 1:
                this.imageView = profile.aadhaarBackImage;
                break;
            case 2:
                this.imageView = profile.panImage;
                break;
            default:
                this.imageView = profile.photoImage;
                break;
        }
    }

    public void execute(String url) {
        // Returns at once; the download runs on ImageLoader's thread pool.
        ImageLoader.instance().load(url).applyTo(this);
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // This runs on the main thread, because ImageLoader posts it there, so the view can be
        // changed directly.
        imageView.setImageBitmap(bitmap);
    }

    /** The image keeps what it showed. */
    @Override
    public void onLoadFailed() {
    }
}
