// Stands in for the image cropper library's CropImageOptions (com.theartofdev.edmodo:android-image-cropper, not
// served), under the name ActivityHolder uses: the options of one crop request, handed to CropImageActivity.
package crop;

import android.os.Parcel;
import android.os.Parcelable;

public class CropOptions implements Parcelable {
    public boolean optionEnabled = true;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;

    public CropOptions() {
    }

    protected CropOptions(Parcel in) {
        optionEnabled = in.readByte() != 0;
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
    }

    /**
     * Throws IllegalArgumentException for an aspect ratio that is not positive.
     */
    public void validate() {
        // Only the aspect ratio is checked in this stub, unlike the cropper library, which also
        // rejects negative zoom, touch radius, line thicknesses and size limits.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (optionEnabled ? 1 : 0));
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in);
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
