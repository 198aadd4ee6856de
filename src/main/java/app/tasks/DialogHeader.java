/*
 * A carousel listener that binds each page according to its kind. Only kind 16 does anything: it
 * loads the image named at that position of the item list, from the image base URL, into the
 * page's ImageView.
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;

import com.fennotro.ui.HomeFragment;
import com.jama.carouselview.CarouselViewListener;

import app.callbacks.ApiConfig;
import app.util.AppUtils;

import java.util.List;

/**
 * Listeners that R8 merged into one class: the kind picks the role, the host is the screen, the item
 * is what the role needs.
 */
public final class DialogHeader implements CarouselViewListener {
    public final int kind;
    public final Object host;
    public final Object item;

    public DialogHeader(int kind, Object host, Object item) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onBindView(View view, int position) {
        switch (kind) {
            case 16: {
                // HomeFragment's carousel: the item is the list of slider image names.
                HomeFragment fragment = (HomeFragment) host;
                // position indexes the list directly, so the carousel's page count must not exceed
                // the list's size.
                String image = (String) ((List) item).get(position);
                AppUtils.loadImage(fragment.requireContext(), (ImageView) view, ApiConfig.imageBaseUrl + image);
                break;
            }
            // Any other kind leaves the page exactly as it was inflated.
            default:
                break;
        }
    }
}
