/*
 * Renders operators as selectable tiles. Each row shows the operator's name and an image loaded
 * from ApiUrls.imageBase plus its detail, and the row at selectedPosition gets the highlighted
 * border and a visible triangle. Clicks go to an ItemClickListener built from this adapter, the
 * row index and 1. A row whose code equals selectedId clicks itself when it is bound.
 */
package app.recharge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callbacks.ItemClickListener;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.SerializableBitmapItem;
import ui.ViewUtils;

import in.thedreammoney.R;

import java.util.ArrayList;

public final class OperatorAdapter extends ArrayAdapter {
    public final Context context;
    public final int layoutRes;
    public final ArrayList operators;
    public final String selectedId;
    /**
     * Index of the highlighted row; the start value -1 highlights none.
     */
    public int selectedPosition = -1;

    @Override
    @NonNull
    public final View getView(final int index, View view, @NonNull ViewGroup viewGroup) {
        Context context = this.context;
        // A new view is inflated on every call instead of reusing the view argument, so each row's
        // look comes only from the fields read here.
        @SuppressLint("ViewHolder") View inflate = LayoutInflater.from(context).inflate(layoutRes, (ViewGroup) null);
        ImageView operatorImage = inflate.findViewById(R.id.operator_image);
        TextView tvOperator = inflate.findViewById(R.id.tvOperator);
        RelativeLayout backgroundLayout = inflate.findViewById(R.id.background_layout);
        LinearLayout triangleLayout = inflate.findViewById(R.id.triangle_layout);
        final SerializableBitmapItem operator = (SerializableBitmapItem) operators.get(index);
        tvOperator.setText(operator.name);
        AppUtils.loadImage(context, operatorImage, ApiUrls.imageBase + operator.detail);
        // The highlight depends only on selectedPosition, not on selectedId.
        if (selectedPosition == index) {
            backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.background_white_color1_border, null));
            triangleLayout.setVisibility(View.VISIBLE);
        } else {
            backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.background_white_gray_border, null));
            triangleLayout.setVisibility(View.GONE);
        }
        inflate.setOnClickListener(new ItemClickListener(this, index, 1));
        ViewUtils.applyClickEffect(inflate);
        // Preselect the operator whose code matches the given id
        if (selectedId.equals(operator.code)) {
            inflate.performClick();
        }
        return inflate;
    }


    /**
     * The superclass and getView use the same operator_view_1 layout.
     */
    public OperatorAdapter(Context context, ArrayList operators1, String str) {
        super(context, R.layout.operator_view_1, operators1);
        this.context = context;
        this.layoutRes = R.layout.operator_view_1;
        this.operators = operators1;
        this.selectedId = str;
    }
}
