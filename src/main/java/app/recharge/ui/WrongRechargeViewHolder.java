/*
 * Holds the views of one wrong-recharge row: the operator image and seven text fields covering the
 * reference, the status, the wrong and right numbers, the notes and the date. Each view is looked
 * up once by id in the constructor, so binding code can set them directly without repeated
 * lookups. An id missing from the row layout leaves the matching field null.
 */
package app.recharge.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.thedreammoney.R;

import sections.ItemViewHolder;

public final class WrongRechargeViewHolder extends ItemViewHolder {
   public final ImageView ivOperator;
   public final TextView tvReferenceNumber;
   public final TextView tvStatus;
   public final TextView tvWrongNumber;
   public final TextView tvRightNumber;
   public final TextView tvDescription;
   public final TextView tvRemark;
   public final TextView tvDate;

   public WrongRechargeViewHolder(View view) {
      super(view);
      this.ivOperator = (ImageView)view.findViewById(R.id.ivOperator);
      this.tvReferenceNumber = (TextView)view.findViewById(R.id.tvReferenceNumber);
      this.tvStatus = (TextView)view.findViewById(R.id.tvStatus);
      this.tvWrongNumber = (TextView)view.findViewById(R.id.tvWrongNumber);
      this.tvRightNumber = (TextView)view.findViewById(R.id.tvRightNumber);
      this.tvDescription = (TextView)view.findViewById(R.id.tvDescription);
      this.tvRemark = (TextView)view.findViewById(R.id.tvRemark);
      this.tvDate = (TextView)view.findViewById(R.id.tvDate);
   }
}
