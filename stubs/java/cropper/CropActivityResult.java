// Stands in for the image cropper library's CropImage.ActivityResult (com.theartofdev.edmodo:android-image-cropper,
// not served), under the name Profile uses: the cropped image's uri, or the error that stopped the crop.
package cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CropActivityResult implements Parcelable {
    /**
     * One uri only in this stub, unlike the library's result, which keeps the original and cropped
     * uris apart and carries the crop points, rectangles and rotation.
     */
    public final Uri uri;
    public final Exception error;

    public CropActivityResult(Uri uri, Exception error) {
        this.uri = uri;
        this.error = error;
    }

    protected CropActivityResult(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        error = (Exception) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeSerializable(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropActivityResult> CREATOR = new Creator<CropActivityResult>() {
        @Override
        public CropActivityResult createFromParcel(Parcel in) {
            return new CropActivityResult(in);
        }

        @Override
        public CropActivityResult[] newArray(int size) {
            return new CropActivityResult[size];
        }
    };
}
