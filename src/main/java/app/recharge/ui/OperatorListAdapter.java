/*
 * Fills a list of operators, with each row showing the operator's name and an image loaded from
 * the image base URL joined with the item's detail value. selectedPosition starts at -1, so no row
 * is marked until it is set. When set, it picks the one row drawn with the highlighted border and
 * a visible triangle, while every other row gets the gray border and a hidden triangle. Each row's
 * click goes to an ItemClickListener built from this adapter, the row position and type 2.
 */
package app.recharge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.ItemClickListener;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.SerializableBitmapItem;

import in.thedreammoney.R;

import java.util.ArrayList;

import ui.ViewUtils;

public final class OperatorListAdapter extends ArrayAdapter {
   public final Context context;
   public final int layoutId;
   public int selectedPosition = -1;
   public final ArrayList operators;

   public OperatorListAdapter(Context context, ArrayList operators) {
      super(context, R.layout.operator_view_1, operators);
      this.context = context;
      this.layoutId = R.layout.operator_view_1;
      this.operators = operators;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      Context context = this.context;
      // Every call inflates a new row instead of reusing convertView. Passing a null parent means
      // the layout root takes no layout parameters from the list.
      convertView = LayoutInflater.from(context).inflate(this.layoutId, (ViewGroup)null);
      ImageView operatorImage = (ImageView)convertView.findViewById(R.id.operator_image);
      TextView tvOperator = (TextView)convertView.findViewById(R.id.tvOperator);
      RelativeLayout backgroundLayout = (RelativeLayout)convertView.findViewById(R.id.background_layout);
      LinearLayout triangleLayout = (LinearLayout)convertView.findViewById(R.id.triangle_layout);
      SerializableBitmapItem operator = (SerializableBitmapItem)this.operators.get(position);
      tvOperator.setText(operator.name);
      AppUtils.loadImage(context, operatorImage, ApiUrls.imageBaseUrl + operator.detail);
      // The highlight depends only on selectedPosition, so the list must be redrawn after that
      // field changes for the new selection to appear.
      if(this.selectedPosition == position) {
         backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.background_white_color1_border, null));
         triangleLayout.setVisibility(View.VISIBLE);
      } else {
         backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.background_white_gray_border, null));
         triangleLayout.setVisibility(View.GONE);
      }

      convertView.setOnClickListener(new ItemClickListener(this, position, 2));
      ViewUtils.applyClickEffect(convertView);
      return convertView;
   }
}
