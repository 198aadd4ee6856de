/*
 * Binds one of two row kinds, chosen by the constructor used: QR collection transactions or
 * incorrect DTH recharge entries. viewType fixes the layout, the item class canHandle accepts, the
 * holder createViewHolder builds and the branch bindViewHolder takes, so all four always agree.
 * Binding turns amounts into plain numbers, reformats server timestamps for display and colours
 * the recharge status.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.home.DTHWrongRechargeList;

import in.thedreammoney.R;

import app.recharge.ui.IncorrectRechargeItem;
import app.recharge.ui.WrongRechargeViewHolder;

import sections.ItemBinder;
import sections.ItemViewHolder;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class TransactionAdapter extends ItemBinder {
    public final Activity activity;
    public final Context context;
    public final int layoutResId;
    // 0: QR collection rows, 1: incorrect DTH recharge rows
    public final int viewType;

    /**
     * QR collection mode: viewType 0 with the qr_collection_view layout.
     */
    public TransactionAdapter(Context context2, Activity activity2) {
        this.viewType = 0;
        this.activity = activity2;
        this.context = context2;
        this.layoutResId = R.layout.qr_collection_view;
    }

    @Override
    public final void bindViewHolder(ItemViewHolder itemViewHolder, Object obj) {
        BigDecimal bigDecimal;
        switch (this.viewType) {
            case 0:
                QrCollectionViewHolder qrCollectionViewHolder = (QrCollectionViewHolder) itemViewHolder;
                QRCollectionTransaction qRCollectionTransaction = (QRCollectionTransaction) obj;
                try {
                    // Amount text that BigDecimal can't parse, including null, shows as 0.
                    // stripTrailingZeros with toPlainString turns both "150.00" and "1.50E+2" into
                    // "150".
                    bigDecimal = new BigDecimal(qRCollectionTransaction.amount);
                } catch (Exception unused) {
                    bigDecimal = BigDecimal.ZERO;
                }
                qrCollectionViewHolder.amountView.setText(bigDecimal.stripTrailingZeros().toPlainString());
                String str = qRCollectionTransaction.customerName;
                qrCollectionViewHolder.customerNameView.setText(str);
                String str2 = "";
                try {
                    // Converts yyyy-MM-dd HH:mm:ss into dd-MM-yyyy on a 12-hour clock with an
                    // AM/PM marker, so 14:30:00 shows as 02:30:00 PM. A ParseException leaves the
                    // field empty.
                    str2 = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(qRCollectionTransaction.transactionDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                qrCollectionViewHolder.transactionDateView.setText(str2);
                qrCollectionViewHolder.referenceNoView.setText(qRCollectionTransaction.upiReferenceNumber);
                qrCollectionViewHolder.itemView.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(4, this, qRCollectionTransaction));
                return;
            default:
                WrongRechargeViewHolder wrongRechargeViewHolder = (WrongRechargeViewHolder) itemViewHolder;
                IncorrectRechargeItem incorrectRechargeItem = (IncorrectRechargeItem) obj;
                ImageView imageView = wrongRechargeViewHolder.ivOperator;
                String str3 = ApiUrls.imageBaseUrl + incorrectRechargeItem.icon;
                Context context2 = this.context;
                AppUtils.loadImage(context2, imageView, str3);
                wrongRechargeViewHolder.tvDescription.setText(incorrectRechargeItem.description);
                wrongRechargeViewHolder.tvReferenceNumber.setText(incorrectRechargeItem.refNo);
                wrongRechargeViewHolder.tvWrongNumber.setText(incorrectRechargeItem.incorrectNumber);
                wrongRechargeViewHolder.tvRightNumber.setText(incorrectRechargeItem.correctNumber);
                TextView textView = wrongRechargeViewHolder.tvRemark;
                textView.setText(incorrectRechargeItem.adminRemark);
                String str4 = "";
                try {
                    // Same conversion as the QR branch, but it catches any Exception, so a null
                    // createdAt also leaves the date empty.
                    str4 = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(incorrectRechargeItem.createdAt));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wrongRechargeViewHolder.tvDate.setText(str4);
                // The status is matched against the string forms of the CommissionItem constants
                // in order, and "0" is shown as a gray request state. Any other value returns
                // without touching the status view.
                String str5 = incorrectRechargeItem.status;
                boolean equals = str5.equals(CommissionItem.APPROVED.toString());
                Activity activity = this.activity;
                TextView textView2 = wrongRechargeViewHolder.tvStatus;
                if (equals) {
                    // The cast holds because in this mode the activity field is the
                    // DTHWrongRechargeList passed to the second constructor.
                    textView2.setTextColor(((DTHWrongRechargeList) activity).getResources().getColor(R.color.green));
                    textView2.setText(R.string.approved);
                    return;
                }
                if (str5.equals(CommissionItem.REJECTED.toString())) {
                    textView2.setTextColor(((DTHWrongRechargeList) activity).getResources().getColor(android.R.color.holo_red_dark));
                    textView2.setText(R.string.rejected);
                    return;
                }
                if (str5.equals(CommissionItem.PROCESSING.toString())) {
                    textView2.setTextColor(((DTHWrongRechargeList) activity).getResources().getColor(R.color.yellow));
                    textView2.setText(R.string.processing);
                    return;
                } else if (str5.equals(CommissionItem.FAILED.toString())) {
                    textView2.setTextColor(((DTHWrongRechargeList) activity).getResources().getColor(android.R.color.holo_red_dark));
                    textView2.setText(R.string.failed);
                    return;
                } else {
                    if (str5.equals("0")) {
                        textView2.setTextColor(((DTHWrongRechargeList) activity).getResources().getColor(R.color.gray));
                        textView2.setText(R.string.request);
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final boolean canHandle(Object obj) {
        // Accepts only the item class that bindViewHolder casts to in the same mode.
        switch (this.viewType) {
            case 0:
                return obj instanceof QRCollectionTransaction;
            default:
                return obj instanceof IncorrectRechargeItem;
        }
    }

    @Override
    public final ItemViewHolder createViewHolder(ViewGroup viewGroup) {
        switch (this.viewType) {
            case 0:
                return new QrCollectionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
            default:
                return new WrongRechargeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResId, viewGroup, false));
        }
    }

    /**
     * Incorrect recharge mode: viewType 1 with the incorrect_recharge_view layout. The list
     * activity also serves as the Activity whose resources supply the status colours.
     */
    public TransactionAdapter(DTHWrongRechargeList dTHWrongRechargeList, Context context2) {
        this.viewType = 1;
        this.activity = dTHWrongRechargeList;
        this.context = context2;
        this.layoutResId = R.layout.incorrect_recharge_view;
    }
}
