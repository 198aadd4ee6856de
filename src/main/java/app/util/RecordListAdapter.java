/*
 * Builds list rows for four kinds of record, chosen once by viewType at construction:
 * notifications (0), titled groups of text lines (1), wallet ledger entries (2) and operator
 * transactions (any other value). getView inflates layoutId afresh for every row, casts the item
 * at that position to the type its case expects and binds its fields, so the list contents and
 * layout must match viewType. Notification and wallet rows get a random opaque accent color each
 * time they are bound. A notification image is loaded by a DispatchTask posted to the main looper,
 * with an ImageLoadCallback that holds the row's image view.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listeners.OperatorTransactionItem;
import app.dispatch.DispatchTask;


import in.thedreammoney.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

public final class RecordListAdapter extends ArrayAdapter {
    public final Context context;
    public final int layoutId;
    /**
     * The same list given to ArrayAdapter; getView reads it directly by position, so it holds the
     * mixed record types unchecked.
     */
    public final ArrayList items;
    /**
     * 0 notification rows, 1 grouped text rows, 2 wallet rows, anything else operator transaction
     * rows.
     */
    public final int viewType;

    public RecordListAdapter(Context context, int layoutId, ArrayList items, int viewType) {
        super(context, layoutId, items);
        this.viewType = viewType;
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    /**
     * Every case ignores the convertView passed in and inflates a new row, so no view is reused
     * and a row depends only on its position and item. Inflating with a null parent means the
     * layout's root attributes are not resolved against the list.
     */
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        switch (viewType) {
            case 0: {
                convertView = LayoutInflater.from(context).inflate(layoutId, null);

                RoundRectView roundRectView = convertView.findViewById(R.id.notif_layout);
                View background = convertView.findViewById(R.id.background);
                ImageView imageView = convertView.findViewById(R.id.imageView);
                View verticalDivider = convertView.findViewById(R.id.vertical_divider);
                TextView tvNotificationDate = convertView.findViewById(R.id.tvNotificationDate);
                TextView tvNotificationTitle = convertView.findViewById(R.id.tvNotificationTitle);
                TextView tvNotificationBody = convertView.findViewById(R.id.tvNotificationBody);
                LinearLayout imageLayout = convertView.findViewById(R.id.image_layout);
                View horizontalDivider = convertView.findViewById(R.id.horizontal_divider);
                ImageView ivNotificationImage = convertView.findViewById(R.id.ivNotificationImage);

                // The cast requires NotificationItem objects in the list when viewType is 0;
                // another type throws ClassCastException here.
                NotificationItem item = (NotificationItem) items.get(position);
                tvNotificationDate.setText(item.date);
                tvNotificationTitle.setText(item.title);
                tvNotificationBody.setText(AppUtils.fromHtml(item.body));

                String url = item.imageUrl;

                // An empty url hides the whole image area; any other value is fetched through
                // DispatchTask posted to the main thread.
                if (!url.equals("")) {
                    // The callback receives this row's ivNotificationImage, so the loaded image
                    // lands in the row created by this call.
                    ImageLoadCallback callback = new ImageLoadCallback(0, this, ivNotificationImage);

                    // Posting to the main looper runs the DispatchTask on the UI thread after
                    // getView returns, not inline within it.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new DispatchTask(this, url, callback, 12));
                } else {
                    imageLayout.setVisibility(View.GONE);
                }

                // Random accent color for each row
                Random rnd = new Random();
                // Alpha is fixed at 255 and each channel is drawn from 0 to 255, so the color is
                // opaque but new on every bind; a row scrolled away and back gets a different
                // color.
                int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                roundRectView.setBorderColor(color);
                background.setBackgroundColor(color);
                imageView.setColorFilter(color);
                verticalDivider.setBackgroundColor(color);
                horizontalDivider.setBackgroundColor(color);
                break;
            }
            case 1: {
                convertView = LayoutInflater.from(context).inflate(layoutId, null);

                TextView txtQ = convertView.findViewById(R.id.txtQ);
                TextView txtA = convertView.findViewById(R.id.txtA);
                TextView tvPosition = convertView.findViewById(R.id.tvPosition);

                // Numbering starts at one: position 0 shows 1, position 4 shows 5.
                tvPosition.setText(Integer.toString(position + 1));

                // The group's title becomes the question text and its items become the answer
                // lines.
                ItemGroup item = (ItemGroup) items.get(position);
                txtQ.setText(item.title);

                // Joins the lines with <br> and no separator before the first, e.g. [a, b, c]
                // gives a<br>b<br>c; since the check looks at the text built so far, a leading
                // empty line adds nothing and the next line also gets no separator.
                String stringA = "";
                for (String listItem : item.items) {
                    if (!stringA.equals("")) {
                        stringA += "<br>";
                    }
                    stringA += listItem;
                }

                // On API 24 and above the string goes through the flags form; older versions use the
                // single-argument Html.fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txtA.setText(Html.fromHtml(stringA, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    txtA.setText(Html.fromHtml(stringA));
                }
                break;
            }
            case 2: {
                convertView = LayoutInflater.from(context).inflate(layoutId, null);

                View view = convertView.findViewById(R.id.view);
                ImageView imageView = convertView.findViewById(R.id.imageView);
                TextView tvTransactionType = convertView.findViewById(R.id.tvTransactionType);
                TextView tvAmount = convertView.findViewById(R.id.tvAmount);
                TextView tvDate = convertView.findViewById(R.id.tvDate);
                TextView tvBalance = convertView.findViewById(R.id.tvBalance);
                TextView tvRechargeNumber = convertView.findViewById(R.id.tvRechargeNumber);
                TextView tvRemark = convertView.findViewById(R.id.tvRemark);
                // Both optional fields start hidden; the recharge number is shown again only when
                // it is non-null, and the remark stays hidden in every case.
                tvRechargeNumber.setVisibility(View.GONE);
                tvRemark.setVisibility(View.GONE);

                // The list must hold WalletEntry objects when viewType is 2.
                WalletEntry item = (WalletEntry) items.get(position);

                tvDate.setText(item.date);

                // compareTo returns 1 only for a value above zero. A positive credit shows green
                // with a plus; otherwise a positive debit shows red with a minus; if neither is
                // positive the credit shows green. E.g. credit 0 and debit 50 gives "- ₹ 50",
                // while credit 0 and debit 0 gives "+ ₹ 0".
                if (item.credit.compareTo(BigDecimal.ZERO) == 1) {
                    tvAmount.setTextColor(context.getResources().getColor(R.color.green));
                    // toPlainString avoids exponent notation, so a credit stored as 1E+3 prints as
                    // 1000.
                    tvAmount.setText("+ ₹ " + item.credit.toPlainString());
                } else {
                    if (item.debit.compareTo(BigDecimal.ZERO) == 1) {
                        tvAmount.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                        tvAmount.setText("- ₹ " + item.debit.toPlainString());
                    } else {
                        tvAmount.setTextColor(context.getResources().getColor(R.color.green));
                        tvAmount.setText("+ ₹ " + item.credit.toPlainString());
                    }
                }
                tvBalance.setText("₹ " + item.balance.toPlainString());

                if (item.rechargeNumber != null) {
                    tvRechargeNumber.setText(item.rechargeNumber);
                    tvRechargeNumber.setVisibility(View.VISIBLE);
                }

                Random rnd = new Random();
                // One random color tints both the side view and the type icon, so they match
                // within a row.
                int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

                view.setBackgroundColor(color);
                imageView.setColorFilter(color);

                // The type string is compared with the decimal text of each code, e.g. TYPE_7
                // matches "7". The first match sets both label and icon; an unmatched type leaves
                // the layout's own text and image.
                if (item.type.equals(TransactionTypeCodes.TYPE_1.toString())) {
                    tvTransactionType.setText(R.string.recharge);
                    imageView.setImageResource(R.drawable.ic_rupee);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_2.toString())) {
                    tvTransactionType.setText(R.string.commission);
                    imageView.setImageResource(R.drawable.ic_discount);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_3.toString())) {
                    tvTransactionType.setText(R.string.fund_request);
                    imageView.setImageResource(R.drawable.ic_baseline_add_circle_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_4.toString())) {
                    tvTransactionType.setText(R.string.fund_transfer);
                    imageView.setImageResource(R.drawable.ic_baseline_swap_horizontal_circle_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_5.toString())) {
                    tvTransactionType.setText(R.string.manual);
                    imageView.setImageResource(R.drawable.ic_baseline_supervised_user_circle_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_6.toString())) {
                    tvTransactionType.setText(R.string.surcharge);
                    imageView.setImageResource(R.drawable.ic_surcharge);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_7.toString())) {
                    tvTransactionType.setText(R.string.refund);
                    imageView.setImageResource(R.drawable.ic_refund);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_8.toString())) {
                    tvTransactionType.setText(R.string.cashback);
                    imageView.setImageResource(R.drawable.ic_gift);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_9.toString())) {
                    tvTransactionType.setText(R.string.refund_commission);
                    imageView.setImageResource(R.drawable.ic_baseline_assignment_return_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_10.toString())) {
                    tvTransactionType.setText(R.string.refund_surcharge);
                    imageView.setImageResource(R.drawable.ic_baseline_assignment_returned_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_11.toString())) {
                    tvTransactionType.setText(R.string.dmt);
                    imageView.setImageResource(R.drawable.ic_baseline_swap_horizontal_circle_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_12.toString())) {
                    tvTransactionType.setText(R.string.dmt_commission);
                    imageView.setImageResource(R.drawable.ic_discount);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_32.toString())) {
                    tvTransactionType.setText(R.string.dmt_surcharge);
                    imageView.setImageResource(R.drawable.ic_surcharge);
                }  else if (item.type.equals(TransactionTypeCodes.TYPE_13.toString())) {
                    tvTransactionType.setText(R.string.dmt_activation);
                    imageView.setImageResource(R.drawable.ic_baseline_supervised_user_circle_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_14.toString())) {
                    tvTransactionType.setText(R.string.dmt_refund);
                    imageView.setImageResource(R.drawable.ic_refund);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_15.toString())) {
                    tvTransactionType.setText(R.string.dmt_refund_commission);
                    imageView.setImageResource(R.drawable.ic_baseline_assignment_return_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_41.toString())) {
                    tvTransactionType.setText(R.string.dmt_surcharge_refund);
                    imageView.setImageResource(R.drawable.ic_baseline_assignment_returned_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_16.toString())) {
                    tvTransactionType.setText(R.string.account_activation);
                    imageView.setImageResource(R.drawable.ic_baseline_how_to_reg_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_17.toString())) {
                    tvTransactionType.setText(R.string.pan_application);
                    imageView.setImageResource(R.drawable.ic_card);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_18.toString())) {
                    tvTransactionType.setText(R.string.online_payment);
                    imageView.setImageResource(R.drawable.ic_baseline_credit_card_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_19.toString())) {
                    tvTransactionType.setText(R.string.refund_recharge_payment);
                    imageView.setImageResource(R.drawable.ic_baseline_directions_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_20.toString()) || item.type.equals(TransactionTypeCodes.TYPE_23.toString()) || item.type.equals(TransactionTypeCodes.TYPE_24.toString())) {
                    tvTransactionType.setText(R.string.aeps);
                    imageView.setImageResource(R.drawable.ic_rupee_1);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_21.toString())) {
                    // Codes 21 and 22 reuse the commission and surcharge labels and icons of codes
                    // 2 and 6, so those rows look alike.
                    tvTransactionType.setText(R.string.commission);
                    imageView.setImageResource(R.drawable.ic_discount);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_22.toString())) {
                    tvTransactionType.setText(R.string.surcharge);
                    imageView.setImageResource(R.drawable.ic_surcharge);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_25.toString())) {
                    tvTransactionType.setText(R.string.settlement);
                    imageView.setImageResource(R.drawable.ic_outline_swap_vertical_circle_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_42.toString())) {
                    tvTransactionType.setText(R.string.aeps_refund);
                    imageView.setImageResource(R.drawable.ic_refund);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_43.toString())) {
                    tvTransactionType.setText(R.string.aeps_commission_refund);
                    imageView.setImageResource(R.drawable.ic_baseline_assignment_return_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_44.toString())) {
                    tvTransactionType.setText(R.string.aeps_surcharge_refund);
                    imageView.setImageResource(R.drawable.ic_baseline_assignment_returned_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_28.toString())) {
                    tvTransactionType.setText(R.string.aeps_credit);
                    imageView.setImageResource(R.drawable.ic_baseline_add_box_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_29.toString())) {
                    tvTransactionType.setText(R.string.shopping_payment);
                    imageView.setImageResource(R.drawable.ic_outline_shopping_cart_24);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_30.toString())) {
                    tvTransactionType.setText(R.string.internal_payment_transfer);
                    imageView.setImageResource(R.drawable.ic_internal_payment_transfer);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_31.toString())) {
                    tvTransactionType.setText(R.string.internal_payment_transfer_charges);
                    imageView.setImageResource(R.drawable.ic_charges);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_34.toString())) {
                    tvTransactionType.setText(R.string.payment_gateway_charges);
                    imageView.setImageResource(R.drawable.ic_charges);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_27.toString())) {
                    tvTransactionType.setText(R.string.uti_charges);
                    imageView.setImageResource(R.drawable.ic_rupee);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_38.toString())) {
                    tvTransactionType.setText(R.string.cancellation_charges);
                    imageView.setImageResource(R.drawable.ic_charges);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_26.toString())) {
                    tvTransactionType.setText(R.string.uti_charges_refund);
                    imageView.setImageResource(R.drawable.ic_rupees_charge_back);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_45.toString())) {
                    tvTransactionType.setText(R.string.offer);
                    imageView.setImageResource(R.drawable.ic_offers);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_35.toString())) {
                    tvTransactionType.setText(R.string.matm_transaction);
                    imageView.setImageResource(R.drawable.ic_cash_withdrawal);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_36.toString())) {
                    tvTransactionType.setText(R.string.matm_commission);
                    imageView.setImageResource(R.drawable.ic_discount);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_37.toString())) {
                    tvTransactionType.setText(R.string.matm_surcharge);
                    imageView.setImageResource(R.drawable.ic_surcharge);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_40.toString())) {
                    tvTransactionType.setText(R.string.shopping_payment_refund);
                    imageView.setImageResource(R.drawable.ic_refund);
                } else if (item.type.equals(TransactionTypeCodes.TYPE_39.toString())) {
                    tvTransactionType.setText(R.string.refer_income);
                    imageView.setImageResource(R.drawable.ic_refer);
                }
                break;
            }
            default: {
                convertView = LayoutInflater.from(context).inflate(layoutId, null);

                ImageView ivOperator = convertView.findViewById(R.id.ivOperator);
                TextView tvNumber = convertView.findViewById(R.id.tvNumber);
                TextView tvOperator = convertView.findViewById(R.id.tvOperator);
                TextView tvCommission = convertView.findViewById(R.id.tvCommission);
                TextView tvAmount = convertView.findViewById(R.id.tvAmount);
                TextView tvTransactionID = convertView.findViewById(R.id.tvTransactionID);
                TextView tvDateTime = convertView.findViewById(R.id.tvDateTime);
                TextView tvCommissionLabel = convertView.findViewById(R.id.tvCommissionLabel);
                TextView tvCustomerName = convertView.findViewById(R.id.tvCustomerName);
                // The label is built from the commission string resource with ": " appended.
                tvCommissionLabel.setText(context.getResources().getString(R.string.commission) + ": ");

                // The list must hold OperatorTransactionItem objects for any viewType other than
                // 0, 1 and 2.
                OperatorTransactionItem item = (OperatorTransactionItem) items.get(position);

                // The image address is the operator image base URL with the item's image name
                // appended as-is.
                AppUtils.loadImage(context, ivOperator, ApiUrls.OPERATOR_IMAGE_URL + item.operatorImage);
                tvNumber.setText(item.mobileNumber);
                tvOperator.setText(item.operatorName);
                tvAmount.setText("₹ " + item.rechargeAmount);
                tvTransactionID.setText("Tx. ID. " + item.transactionId);
                tvDateTime.setText(item.transactionDate);

                tvCommission.setText("₹ " + item.commission);
                // The operator name is only shown when there is no operator image
                if (item.operatorImage.equals("")) {
                    tvOperator.setVisibility(View.VISIBLE);
                } else {
                    tvOperator.setVisibility(View.GONE);
                }
                tvCustomerName.setText(item.customerName);
                break;
            }
        }
        // Returns the row inflated by whichever case ran, never the convertView passed in.
        return convertView;
    }
}
