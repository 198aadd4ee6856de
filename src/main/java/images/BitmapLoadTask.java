/*
 * Each task tracks the one item set by execute. The loaded bitmap comes back on the main thread
 * and is swapped into MobilePrepaid's operators list at the same position, so the list keeps its
 * order.
 */
package images;

import android.graphics.Bitmap;

import app.util.ApiUrls;
import app.util.SerializableBitmapItem;

import com.fennotro.home.MobilePrepaid;

import java.util.ArrayList;

/**
 * Loads an operator's icon for MobilePrepaid: the item's detail is the icon's file name. The item
 * is replaced in the screen's operator list by one that holds the bitmap, which AppUtils.findBitmap
 * then finds.
 */
public final class BitmapLoadTask implements BitmapCallback {
    public final MobilePrepaid activity;
    /**
     * execute sets this field, so a task that is reused answers only for the last item given.
     */
    private SerializableBitmapItem item;

    public BitmapLoadTask(MobilePrepaid activity) {
        this.activity = activity;
    }

    public void execute(SerializableBitmapItem item) {
        this.item = item;
        ImageLoader.instance().load(ApiUrls.OPERATOR_IMAGE_URL + item.detail).applyTo(this);
    }

    @Override
    public void onLoadStarted() {
    }

    /** A list that a later reply has replaced no longer holds the item and is left alone. */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ArrayList operators = activity.operators;
        // indexOf finds the item with equals. The replacement copies code, name and detail and
        // adds the bitmap.
        int index = operators.indexOf(item);
        if (index >= 0) {
            operators.set(index, new SerializableBitmapItem(item.code, item.name, item.detail, bitmap));
        }
    }

    /** Without an icon, findBitmap keeps returning null for this operator. */
    @Override
    public void onLoadFailed() {
    }
}
