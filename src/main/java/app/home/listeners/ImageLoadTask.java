/*
 * Downloads an image from a URL on a background thread and then shows it in the home fragment,
 * with the mode fixed at construction choosing how it is shown. doInBackground passes the argument
 * array to decodeBitmap, and the resulting bitmap reaches onPostExecute and then showImageDialog.
 * Both modes download the same way; only the display step differs between a popup dialog and the
 * fragment's photo view. A failed download yields a null bitmap, which still goes through the
 * display step.
 */
package app.home.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.RowClickHandler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fennotro.HomeActivity;
import com.fennotro.ui.HomeFragment;

import in.thedreammoney.R;

import java.net.URL;

public final class ImageLoadTask extends AsyncTask<String, Object, Object> {
    public int loadMode;
    public final HomeFragment targetFragment;

    public ImageLoadTask(HomeFragment homeFragment, int i) {
        this.loadMode = i;
        this.targetFragment = homeFragment;
    }

    /**
     * Only the first argument is read, and it is read before the try, so an empty array throws
     * ArrayIndexOutOfBoundsException out of the task. A bad URL, a network error or an undecodable
     * stream is printed and gives null.
     */
    public final Bitmap decodeBitmap(String... strArr) {
        Bitmap bitmap = null;
        switch (this.loadMode) {
            case 0:
                String str = strArr[0];
                try {
                    bitmap = BitmapFactory.decodeStream(FirebasePerfUrlConnection.openStream(new URL(str)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            default:
                String str2 = strArr[0];
                try {
                    bitmap = BitmapFactory.decodeStream(FirebasePerfUrlConnection.openStream(new URL(str2)));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return bitmap;
        }
    }

    // Mode 0 shows the image in a popup dialog, any other mode sets it as the photo.
    public final void showImageDialog(Bitmap bitmap) {
        switch (this.loadMode) {
            case 0:
                super.onPostExecute(bitmap);
                HomeFragment homeFragment = this.targetFragment;
                // Nothing is shown when the fragment's context field is null, so requireContext is
                // only reached when that field is set.
                if (homeFragment.context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.requireContext());
                    View inflate = LayoutInflater.from(this.targetFragment.requireContext()).inflate(R.layout.alert_image, null);
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.ivClose);
                    ((ImageView) inflate.findViewById(R.id.imageView)).setImageBitmap(bitmap);
                    builder.setView(inflate);
                    builder.setCancelable(false);
                    Dialog create = builder.create();
                    // A fully transparent background (colour 0) lets only the inflated layout's
                    // own shapes show around the image.
                    create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    create.show();
                    // The close icon gets its listener only after show, and the listener is given
                    // both this task and the dialog it must dismiss.
                    imageView.setOnClickListener(new RowClickHandler(21, this, create));
                    // The static flag on HomeActivity is cleared each time the popup is shown; the
                    // photo-view branch leaves it untouched.
                    HomeActivity.initialized = Boolean.FALSE;
                    return;
                }
                return;
            default:
                super.onPostExecute(bitmap);
                HomeFragment homeFragment2 = this.targetFragment;
                if (homeFragment2.context != null) {
                    homeFragment2.ivPhoto.setImageBitmap(bitmap);
                    return;
                }
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(String[] objArr) {
        switch (this.loadMode) {
            case 0:
                return decodeBitmap((String[]) objArr);
            default:
                return decodeBitmap((String[]) objArr);
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.loadMode) {
            case 0:
                showImageDialog((Bitmap) obj);
                return;
            default:
                showImageDialog((Bitmap) obj);
                return;
        }
    }

    // Any mode other than 1 falls back to mode 0; the last argument is not used.
    public ImageLoadTask(HomeFragment homeFragment, int i, int i2) {
        // For example, i = 1 keeps mode 1, while i = 0 or i = 7 both give mode 0.
        this(homeFragment, i == 1 ? 1 : 0);
    }
}
