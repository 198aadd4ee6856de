/*
 * Draws list rows for many different screens through one ArrayAdapter. The viewType chosen at
 * construction picks which branch of getView runs. That branch inflates layoutResId, casts the
 * item at the given position to the type it expects, fills the row's views and attaches click
 * listeners. Those listeners receive the adapter itself. Several branches also cast host to one
 * particular screen class to read its resources or flags such as selfReport, isEditPackage and
 * changedServices, so viewType, layout, item type and host must always be chosen together. Four
 * cases are handed to private helpers: viewType 19, 20, 24 and any unmatched value. The largest
 * helper, bindWalletRow, derives opening balance, closing balance and balance change from a wallet
 * ledger map. showStatus receives results reported back through StatusCallback.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.RowViewsClickHandler;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fennotro.home.SelectOTTPlan;
import com.fennotro.reports.FundRequestSummary;
import com.fennotro.reports.InternalPaymentTransferReport;
import com.fennotro.reports.MemberCreditDebit;
import com.fennotro.reports.WalletTopup;
import com.fennotro.settings.BankDetails;
import com.fennotro.settings.DisputeSummary;
import com.fennotro.settings.EditPackage;
import com.fennotro.settings.Packages;

import app.util.ApiUrls;
import app.util.AccountType;
import app.util.AppItem;
import app.util.AppUtils;
import app.util.BankAccount;
import app.util.ChoiceItem;
import app.util.EntryType;
import app.util.FilterCodes;
import app.util.FundRequestStatus;
import app.util.HtmlImageGetter;
import app.util.ActionClickListener;
import app.util.MobilePlan;
import app.util.NewsItem;
import app.util.OttPlan;
import app.util.RequestCodes;
import app.util.SerializableBitmapItem;
import app.util.ServiceOption;
import app.util.StateItem;
import app.util.StatusCallback;
import app.util.StringPair;
import app.util.StringQuad;
import app.util.StringTriple;
import app.util.TransactionClickListener;
import app.util.TransactionItem;
import app.util.TransactionTypeCodes;

import app.recharge.ui.AmountCheckListener;
import app.recharge.ui.AmountOption;
import app.recharge.ui.BillingUnit;
import app.recharge.ui.DiscountPlan;
import app.recharge.ui.NameDescriptionItem;
import app.recharge.ui.OperatorData;
import app.recharge.ui.PlanSelectListener;

import app.listeners.FundRequestItem;
import app.listeners.MemberActionClickListener;

import app.adapter.BankAccountInfo;
import app.adapter.ComplaintItem;
import app.adapter.OperatorPackage;
import app.adapter.PackageActionClickListener;

import forms.FormUtils;
import ui.ViewUtils;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/**
 * Extends the raw ArrayAdapter, so items holds untyped objects. Each branch of getView casts
 * items.get(position) to its own row type, and a list built for a different viewType throws
 * ClassCastException only when that row is drawn. Implementing StatusCallback lets code holding
 * this adapter report results back through showStatus.
 */
public final class MultiTypeAdapter extends ArrayAdapter implements StatusCallback {
    /**
     * Both are fixed at construction. viewType selects the getView branch, and layoutResId is the
     * layout inflated for every row, so the layout must contain every id that branch looks up, or
     * findViewById returns null and the first call on that view fails.
     */
    public final int viewType, layoutResId;
    public final Context context;
    /**
     * The same list passed to the ArrayAdapter constructor. The superclass supplies the row count
     * and getView reads entries from this field, so each position indexes the same collection.
     */
    public final ArrayList items;
    /**
     * The owning screen, typed as Object. Branches cast it to SelectOTTPlan, FundRequestSummary,
     * InternalPaymentTransferReport, MemberCreditDebit, BankDetails, DisputeSummary, WalletTopup,
     * EditPackage or Packages. A host of another class makes those branches throw
     * ClassCastException.
     */
    public final Object host;

    /**
     * Shortcut for the transaction list: viewType is forced to 2 and the row layout to
     * list_item_transaction. The Boolean argument is stored as host, and branch 2 does not read
     * host.
     */
    public MultiTypeAdapter(Context context, ArrayList items, Boolean host) {
        super(context, R.layout.list_item_transaction, items);
        viewType = 2;
        this.context = context;
        layoutResId = R.layout.list_item_transaction;
        this.items = items;
        this.host = host;
    }

    /**
     * General constructor: the caller supplies a layout and a viewType that must belong together.
     * The host must be the screen class that branch casts to, where the branch casts at all.
     */
    public MultiTypeAdapter(Object host, Context context, int layoutResId, ArrayList items, int viewType) {
        super(context, layoutResId, items);
        this.viewType = viewType;
        this.host = host;
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    /**
     * Every branch inflates a new row from layoutResId with a null root and overwrites
     * convertView, so no values from a recycled row can carry over into this one. Because the root
     * is null, the layout_ attributes on the row layout's root are not resolved against parent.
     * Each branch returns its own view, and the four helper branches return through view.
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Assigned only by the branches that delegate to a private helper; the inline branches
        // return convertView directly.
        View view;

        switch (viewType) {
            // News rows: the item's text is HTML, possibly with images, and a colour strip beside
            // it gets a random colour.
            case 0:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvNews = convertView.findViewById(R.id.tvNews);
                View colorView        = convertView.findViewById(R.id.view);

                // Any exception while converting or setting the HTML is printed and swallowed.
                // tvNews then keeps whatever the layout put in it, and the row is still returned.
                try {
                    HtmlImageGetter imageGetter;

                    // A new getter is built for each row and handed this row's TextView together
                    // with the context.
                    imageGetter = new HtmlImageGetter(context, tvNews);

                    CharSequence spanned;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From API 24 the HTML is converted through the fromHtml that takes the
                        // newer flags form; older releases use the deprecated three-argument
                        // fromHtml. Both resolve inline images through imageGetter.
                        spanned = Html.fromHtml(((NewsItem) items.get(position)).text, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
                    } else {
                        spanned = Html.fromHtml(((NewsItem) items.get(position)).text, imageGetter, null);
                    }

                    // Html.fromHtml returns a Spanned, so formatting and any images from the
                    // getter go into the TextView as spans rather than plain text.
                    tvNews.setText(spanned);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A fresh Random is created for each row, so the strip colour changes every time
                // the row is rebuilt. nextInt(256) yields 0 to 255 for each channel, and alpha 255
                // makes the colour fully opaque.
                Random random = new Random();
                colorView      .setBackgroundColor(Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)));
                return convertView;
            // App tiles: the name goes into the text, and the icon is fetched from
            // ApiConfig.APP_ICON_URL with the item's icon value appended directly, with no
            // separator added.
            case 1:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                ImageView ivAppLogo = convertView.findViewById(R.id.ivAppLogo);
                TextView tvAppName  = convertView.findViewById(R.id.tvAppName);

                AppItem appItem = (AppItem) items.get(position);
                tvAppName.setText(appItem.name);
                AppUtils.loadImage(context, ivAppLogo, ApiConfig.APP_ICON_URL + appItem.icon);

                // The leading number 3 is handed to RowClickHandler together with this adapter and
                // the AppItem. The other branches that use RowClickHandler pass their own numbers,
                // which is how one handler class serves several row kinds.
                convertView.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(3, this, appItem));

                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // Transaction rows, the branch fixed by the three-argument constructor. Besides
            // filling in the text, it colours the status by transaction outcome and wires both the
            // row and the dispute link.
            case 2:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                ImageView ivOperator = convertView.findViewById(R.id.ivOperator);
                TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
                TextView tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
                TextView tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
                TextView tvOperator = (TextView) convertView.findViewById(R.id.tvOperator);
                TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                TextView tvTransactionID = (TextView) convertView.findViewById(R.id.tvTransactionID);
                TextView tvDispute = (TextView) convertView.findViewById(R.id.tvDispute);
                // The dispute link is hidden for every row here, even though a listener is
                // attached to it further down.
                tvDispute.setVisibility(View.GONE);

                TransactionItem transactionItem = (TransactionItem) items.get(position);
                tvNumber.setText(transactionItem.number);
                tvAmount.setText(transactionItem.amount);
                // The transaction id is shown with a literal "Tx. ID " prefix, so the raw id never
                // appears alone in this field.
                tvTransactionID.setText("Tx. ID "  + transactionItem.transactionId);
                tvDate.setText(transactionItem.date);
                tvOperator.setText(transactionItem.operatorName);

                AppUtils.loadImage(context, ivOperator, ApiUrls.OPERATOR_IMAGE_URL + transactionItem.operatorImage);

                // The status is matched by string equality against five FilterCodes values. A
                // status matching none of them leaves tvStatus with its layout text and no
                // background change. A null status throws NullPointerException at the first
                // equals.
                if(transactionItem.status.equals(FilterCodes.CODE_1.toString())) {
                    FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.success);
                    // Context.getDrawable(int) needs API 21 or later. The status gets a drawable
                    // in the same colour family as its text, and the transaction id is recoloured
                    // to match.
                    tvStatus.setBackground(context.getDrawable(R.drawable.green_background));
                    tvTransactionID.setTextColor(context.getResources().getColor(R.color.green));
                } else if(transactionItem.status.equals(FilterCodes.CODE_2.toString())) {
                    FormUtils.setColoredText(context, android.R.color.holo_red_dark, tvStatus, R.string.failed);
                    tvStatus.setBackground(context.getDrawable(R.drawable.red_background));
                    tvTransactionID.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                } else if(transactionItem.status.equals(FilterCodes.CODE_3.toString())) {
                    FormUtils.setColoredText(context, R.color.yellow, tvStatus, R.string.pending);
                    tvStatus.setBackground(context.getDrawable(R.drawable.yellow_background));
                    tvTransactionID.setTextColor(context.getResources().getColor(R.color.yellow));
                } else if(transactionItem.status.equals(FilterCodes.CODE_4.toString())) {
                    FormUtils.setColoredText(context, R.color.blue, tvStatus, R.string.refund);
                    tvStatus.setBackground(context.getDrawable(R.drawable.blue_background));
                    tvTransactionID.setTextColor(context.getResources().getColor(R.color.blue));
                } else if(transactionItem.status.equals(FilterCodes.CODE_5.toString())) {
                    FormUtils.setColoredText(context, R.color.gray, tvStatus, R.string.request);
                    tvStatus.setBackground(context.getDrawable(R.drawable.gray_background));
                    tvTransactionID.setTextColor(context.getResources().getColor(R.color.gray));
                }

                // The same listener class is used twice with different codes: 0 for a tap on the
                // row and 1 for a tap on the dispute link. Both carry the same TransactionItem.
                convertView.setOnClickListener(new TransactionClickListener(this, transactionItem, 0));
                tvDispute.setOnClickListener(new TransactionClickListener(this, transactionItem, 1));

                // Gives the pressed-state effect to both the row and the dispute link, matching
                // the two listeners above.
                ViewUtils.applyClickEffect(convertView, tvDispute);
                return convertView;
            // Plans with selectable amounts: one chip is built per AmountOption, and the first
            // chip starts checked.
            case 3:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvPlanAmount = convertView.findViewById(R.id.tvPlanAmount);
                TextView tvDescription = convertView.findViewById(R.id.tvDescription);
                TextView tvPlanName = convertView.findViewById(R.id.tvPlanName);
                ChipGroup chipGroup = convertView.findViewById(R.id.chipGroup);

                OperatorData operatorData = (OperatorData) items.get(position);
                tvDescription.setText(operatorData.label);
                tvPlanName.setText(operatorData.key);

                // Clears any chips declared in the layout before adding this item's options, so
                // the group shows exactly one chip per option.
                chipGroup.removeAllViews();
                for (int i = 0; i < operatorData.options.size(); i++) {
                    // Each chip is inflated separately from validity_view with no parent. The cast
                    // requires that layout's root element to be a Chip.
                    Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.validity_view, null);

                    AmountOption amountOption = (AmountOption) operatorData.options.get(i);
                    chip.setText(amountOption.label);
                    // The listener is attached before setChecked(true), so checking the first chip
                    // goes through AmountCheckListener with that option and tvPlanAmount. If
                    // options is empty, no chip is created or checked and tvPlanAmount keeps its
                    // layout text.
                    chip.setOnCheckedChangeListener(new AmountCheckListener(amountOption, tvPlanAmount));

                    // Only index 0 is checked. Later options are added unchecked, so the first
                    // option is the one selected when the row appears.
                    if (i == 0) {
                        chip.setChecked(true);
                    }

                    // The chip is added to the group only after its text, listener and checked
                    // state are set.
                    chipGroup.addView(chip);
                }

                // PlanSelectListener receives the chip group and the three text views themselves
                // rather than copies of their text, so it can read the row's views when it handles
                // the tap.
                convertView.setOnClickListener(new PlanSelectListener(this, chipGroup, tvPlanName, tvDescription, tvPlanAmount));
                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // Mobile plans: description, amount and a "Validity: " line. This branch reuses the
            // tvPlanAmount local declared in case 3, since all cases of a switch share one scope.
            case 4:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvValidity = convertView.findViewById(R.id.tvValidity);
                TextView tvPlanDescription = convertView.findViewById(R.id.tvDescription);
                tvPlanAmount = convertView.findViewById(R.id.tvPlanAmount);

                MobilePlan mobilePlan = (MobilePlan) items.get(position);
                tvPlanDescription.setText(mobilePlan.description);
                tvPlanAmount.setText(mobilePlan.rechargeAmount);
                tvValidity.setText("Validity: " + mobilePlan.validity);
                // The three views and the code 1 go to RowViewsClickHandler, so a tap hands over
                // the row's displayed views rather than the MobilePlan object.
                convertView.setOnClickListener(new RowViewsClickHandler(this, tvPlanDescription, tvValidity, tvPlanAmount, 1));

                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // Key/value rows: the pair's key goes into the amount field and its value into the
            // description. ActionClickListener gets both views with code 4.
            case 5:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                tvPlanAmount = convertView.findViewById(R.id.tvPlanAmount);
                tvPlanDescription = convertView.findViewById(R.id.tvDescription);

                StringPair stringPair = (StringPair) items.get(position);
                tvPlanDescription.setText(stringPair.value);
                tvPlanAmount.setText(stringPair.key);
                convertView.setOnClickListener(new ActionClickListener(this, tvPlanAmount, tvPlanDescription, 4));
                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // Billing units: title and subtitle go into two plain text views, and the whole
            // BillingUnit is passed on click with code 6.
            case 6:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView txt1 = convertView.findViewById(R.id.txt1);
                TextView txt2 = convertView.findViewById(R.id.txt2);

                BillingUnit billingUnit = (BillingUnit) items.get(position);
                txt1.setText(billingUnit.title);
                txt2.setText(billingUnit.subtitle);

                convertView.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(6, this, billingUnit));
                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // Single-label choice rows: only the label is shown, and the ChoiceItem goes to
            // RowClickHandler with code 7.
            case 7:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvCircle = convertView.findViewById(R.id.tvCircle);

                ChoiceItem choiceItem = (ChoiceItem) items.get(position);
                tvCircle.setText(choiceItem.label);
                convertView.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(7, this, choiceItem));
                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // Three-text rows fed from a StringQuad: primary becomes the name, secondary the
            // description and tertiary the amount. The whole object is passed on click with code
            // 8.
            case 8:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
                tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
                tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);

                StringQuad stringQuad = (StringQuad) items.get(position);
                tvName.setText(stringQuad.primary);
                tvDescription.setText(stringQuad.secondary);
                tvAmount.setText(stringQuad.tertiary);
                convertView.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(8, this, stringQuad));

                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // OTT plans. The host must be a SelectOTTPlan because its resources supply the days
            // word. A plan with duration "Monthly" and days "30" shows "Monthly [30 " followed by
            // that string and "]".
            case 9:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvPlanCode = (TextView) convertView.findViewById(R.id.tvPlanCode);
                TextView tvDuration = (TextView) convertView.findViewById(R.id.tvDuration);
                TextView tvOTTAmount = (TextView) convertView.findViewById(R.id.tvAmount);

                OttPlan ottPlan = (OttPlan) items.get(position);
                tvPlanCode.setText(ottPlan.planCode);
                tvDuration.setText(ottPlan.duration + " [" + ottPlan.days + " " + ((SelectOTTPlan) host).getResources().getString(R.string.days) + "]");
                tvOTTAmount.setText(ottPlan.amount);

                convertView.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(9, this, ottPlan));

                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // Operator rows: the item's name goes into the text, and its detail value is appended
            // to the operator image base URL for the logo.
            case 10:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                ImageView districtIV = convertView.findViewById(R.id.operator_image);
                TextView tvOp = convertView.findViewById(R.id.tvOperator);

                SerializableBitmapItem serializableBitmapItem = (SerializableBitmapItem) items.get(position);
                tvOp.setText(serializableBitmapItem.name);
                AppUtils.loadImage(context, districtIV, ApiUrls.OPERATOR_IMAGE_URL + serializableBitmapItem.detail);

                convertView.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(10, this, serializableBitmapItem));

                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // Service rows, like case 10 but built from a ServiceOption, with detailB appended to
            // the service image base URL.
            case 11:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                ImageView ivService = convertView.findViewById(R.id.operator_image);
                TextView tvServiceName = convertView.findViewById(R.id.tvOperator);

                ServiceOption serviceOption = (ServiceOption) items.get(position);
                tvServiceName.setText(serviceOption.name);
                AppUtils.loadImage(context, ivService, ApiUrls.SERVICE_IMAGE_URL + serviceOption.detailB);

                convertView.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(11, this, serviceOption));

                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // Name and description rows for plan types. The NameDescriptionItem is handed on with
            // code 12.
            case 12:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvPlansTypeAndName = convertView.findViewById(R.id.tvName);
                TextView tvPlansTypeDescription = convertView.findViewById(R.id.tvDescription);

                NameDescriptionItem nameDescriptionItem = (NameDescriptionItem) items.get(position);
                tvPlansTypeAndName.setText(nameDescriptionItem.name);
                tvPlansTypeDescription.setText(nameDescriptionItem.description);

                convertView.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(12, this, nameDescriptionItem));
                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // State picker rows: only the state name is shown, and the StateItem goes to
            // RowClickHandler with code 13.
            case 13:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvState = convertView.findViewById(R.id.tvState);
                StateItem stateItem = (StateItem) items.get(position);
                tvState.setText(stateItem.name);
                convertView.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(13, this, stateItem));
                ViewUtils.applyClickEffect(convertView);
                return convertView;
            // Discounted offers. The row shows the price, the struck-through pre-discount total,
            // the percentage off, and two buttons.
            case 14:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                tvNumber = convertView.findViewById(R.id.tvNumber);
                tvAmount = convertView.findViewById(R.id.tvAmount);
                TextView tvRupeeTotal = convertView.findViewById(R.id.tvRupeeTotal);
                TextView tvTotalAmount = convertView.findViewById(R.id.tvTotalAmount);
                TextView tvDiscount = convertView.findViewById(R.id.tvDiscount);
                TextView tvEnquiry = convertView.findViewById(R.id.tvEnquiry);
                TextView tvBookNow = convertView.findViewById(R.id.tvBookNow);

                // Marks the total price fields with a strike-through line, so they read as the
                // price before the discount.
                tvRupeeTotal.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvTotalAmount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                DiscountPlan discountPlan = (DiscountPlan) items.get(position);
                tvNumber.setText(discountPlan.number);

                BigDecimal amount, discount;
                try {
                    // An amount that is null or not a valid decimal becomes zero rather than
                    // failing the row. The same fallback is used for every amount parsed in this
                    // class.
                    amount = new BigDecimal(discountPlan.amount);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }

                // stripTrailingZeros followed by toPlainString drops trailing zeros without
                // switching to exponent notation. "100.00" is shown as "100", where toString of
                // the stripped value would have given "1E+2".
                tvAmount.setText(amount.stripTrailingZeros().toPlainString());

                try {
                    discount = new BigDecimal(discountPlan.discount);
                } catch (Exception e) {
                    discount = BigDecimal.ZERO;
                }

                // Only a positive discount shows a struck total, computed as amount plus discount.
                // For amount "90" and discount "10" it shows "100". A zero, negative or unparsable
                // discount hides both the rupee sign and the total.
                if (discount.compareTo(BigDecimal.ZERO) > 0) {
                    tvTotalAmount.setText(amount.add(discount).stripTrailingZeros().toPlainString());
                } else {
                    tvRupeeTotal.setVisibility(View.GONE);
                    tvTotalAmount.setVisibility(View.GONE);
                }

                // The discount is multiplied by 100 before dividing by amount; the quotient keeps
                // the scale of discount, rounded HALF_UP, and is truncated to an int. Example:
                // discount "10" and amount "90" give "11% OFF". A zero amount hides the label.
                if (amount.compareTo(BigDecimal.ZERO) != 0) {
                    tvDiscount.setText(discount.multiply(new BigDecimal(100)).divide(amount, RoundingMode.HALF_UP).intValue() + "% OFF");
                } else {
                    tvDiscount.setVisibility(View.GONE);
                }

                // Book Now passes the number and amount views with code 5. Enquiry uses a separate
                // handler with code 12 and is given no row data.
                tvBookNow.setOnClickListener(new ActionClickListener(this, tvNumber, tvAmount, 5));

                tvEnquiry.setOnClickListener(new androidx.appcompat.app.ScreenClickHandler(this, 12));

                ViewUtils.applyClickEffect(tvBookNow, tvEnquiry);
                return convertView;
            // Fund request history. The host must be a FundRequestSummary because status colours
            // come from its resources. The amount is shown exactly as received after a "₹ "
            // prefix.
            case 15:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                tvAmount = convertView.findViewById(R.id.tvAmount);
                TextView tvTransactionNumber = convertView.findViewById(R.id.tvTransactionNumber);
                TextView tvFromBank = convertView.findViewById(R.id.tvFromBank);
                TextView tvToBank = convertView.findViewById(R.id.tvToBank);
                tvStatus = convertView.findViewById(R.id.tvStatus);
                TextView tvRequestDate = convertView.findViewById(R.id.tvRequestDate);

                FundRequestItem fundRequestItem = (FundRequestItem) items.get(position);
                tvAmount.setText("₹ " + fundRequestItem.amount);
                tvTransactionNumber.setText("Tx. No. " + fundRequestItem.transactionNumber);
                tvFromBank.setText(fundRequestItem.fromBank);
                tvToBank.setText(fundRequestItem.toBank);
                tvRequestDate.setText(fundRequestItem.requestDate);

                // Four FundRequestStatus values are matched. REJECTED and FAILED share the red
                // colour but have different labels. Any other status leaves tvStatus with its
                // layout text.
                if(fundRequestItem.status.equals(FundRequestStatus.APPROVED.toString())) {
                    tvStatus.setTextColor(((FundRequestSummary) host).getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.approved);
                } else if(fundRequestItem.status.equals(FundRequestStatus.REJECTED.toString())) {
                    tvStatus.setTextColor(((FundRequestSummary) host).getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.rejected);
                } else if(fundRequestItem.status.equals(FundRequestStatus.PROCESSING.toString())) {
                    tvStatus.setTextColor(((FundRequestSummary) host).getResources().getColor(R.color.yellow));
                    tvStatus.setText(R.string.processing);
                } else if(fundRequestItem.status.equals(FundRequestStatus.FAILED.toString())) {
                    tvStatus.setTextColor(((FundRequestSummary) host).getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.failed);
                }

                // Fund request rows get no click listener or click effect.
                return convertView;
            // Internal transfer rows built from a JSONObject. The host must be an
            // InternalPaymentTransferReport for the credit and debit colours.
            case 16:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvAmt = convertView.findViewById(R.id.tvAmount);
                tvTransactionNumber = convertView.findViewById(R.id.tvTransactionNumber);
                tvFromBank = convertView.findViewById(R.id.tvFromBank);
                tvToBank = convertView.findViewById(R.id.tvToBank);
                TextView tvStatu = convertView.findViewById(R.id.tvStatus);
                TextView tvReqDate = convertView.findViewById(R.id.tvRequestDate);
                View toLayout = convertView.findViewById(R.id.toLayout);
                TextView tvToBankLabel = convertView.findViewById(R.id.tv1);

                // The fields are blanked first, so if parsing stops early in the try block, the
                // untouched fields show nothing instead of the layout's sample text.
                tvAmt.setText("");
                tvTransactionNumber.setText("");
                tvFromBank.setText("");
                tvToBank.setText("");
                tvStatu.setText("");
                tvReqDate.setText("");

                JSONObject jsonObject = (JSONObject) items.get(position);
                try {
                    // getString throws JSONException for a missing key, which jumps to the catch
                    // and leaves the remaining fields blank. txn_id is the only key checked with
                    // has first, so it may be absent.
                    String operatorAddedDate = jsonObject.getString("transfer_date");
                    String transfererId = jsonObject.getString("transferer_id");
                    String txnId = jsonObject.has("txn_id") ? jsonObject.getString("txn_id") : "";
                    String BalanceAmount = jsonObject.getString("amount");
                    String BalanceStatus = jsonObject.getString("status");
                    String transferer =jsonObject.getString("transferer");
                    String downLineId =jsonObject.getString("downline_id");
                    String receiver =jsonObject.getString("receiver");

                    BigDecimal amt;
                    try {
                        // The amount falls back to zero when unparsable, so the row shows "₹ 0"
                        // rather than failing.
                        amt = new BigDecimal(BalanceAmount);
                    } catch (Exception e) {
                        amt = BigDecimal.ZERO;
                    }

                    tvAmt.setText("₹ " + amt.stripTrailingZeros().toPlainString());

                    String showDate;
                    try {
                        // Converts the 24-hour server timestamp into day/month/year with a 12-hour
                        // clock and AM/PM marker, using the device's default locale and time zone.
                        // Any parse failure is printed and leaves the date empty.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");

                        Date date = inputFormat.parse(operatorAddedDate);
                        showDate = outputFormat.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showDate = "";
                    }

                    tvReqDate.setText(showDate);

                    // "Tx. No." is shown only when a non-empty txn_id was present; otherwise the
                    // field stays blank from the reset above.
                    if(!txnId.equals("")) {
                        tvTransactionNumber.setText("Tx. No. " + txnId);
                    }

                    // The destination block is always hidden for this row type. Only tvFromBank
                    // and its label carry the counterpart.
                    toLayout.setVisibility(View.GONE);

                    // Only a status of exactly "1" counts as credit. Every other value, including
                    // an empty one, is shown as a red debit.
                    if(BalanceStatus.equals("1")) {
                        tvStatu.setTextColor(((InternalPaymentTransferReport) host).getResources().getColor(R.color.green));
                        tvStatu.setText(R.string.credit);
                    } else {
                        tvStatu.setTextColor(((InternalPaymentTransferReport) host).getResources().getColor(android.R.color.holo_red_dark));
                        tvStatu.setText(R.string.debit);
                    }

                    // Three cases by who the current user, AppUtils.userName, is. If the user is
                    // not the transferer, the label reads "Credited by:" or "Debited by:" and the
                    // counterpart is "ADMIN" when transfererId is "1", otherwise the transferer.
                    // If the user is the downline, the method returns early. Otherwise the label
                    // reads "Credited to:" or "Debited from:" and the receiver is shown.
                    if (!transfererId.equals(AppUtils.userName)){
                        tvToBankLabel.setText(BalanceStatus.equals("1") ? "Credited by:" : "Debited by:");
                        receiver = transfererId.equals("1") ? "ADMIN" : transferer;
                    }else if (downLineId.equals(AppUtils.userName)) {
                        // Early return: the label and tvFromBank keep their layout values, but
                        // amount, date, status and number are already set by this point.
                        return convertView;
                    }else {
                        tvToBankLabel.setText(BalanceStatus.equals("1") ? "Credited to:" : "Debited from:");
                    }
                    // receiver was reassigned above only in the case where the user is not the
                    // transferer. In the remaining case it still holds the JSON receiver field.
                    tvFromBank.setText(receiver);

                } catch (Exception e) {
                    // Any JSONException from a missing key lands here. Fields filled before the
                    // failing key keep their values, and the rest stay blank.
                    e.printStackTrace();
                }
                return convertView;
            // Member credit and debit entries, built from a String map. The host must be a
            // MemberCreditDebit for the rupee sign and the selfReport flag.
            case 17:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvMemberName = convertView.findViewById(R.id.tvMemberName);
                TextView tvAmnt = convertView.findViewById(R.id.tvAmount);
                tvDate = convertView.findViewById(R.id.tvDate);
                TextView tvStatus0 = convertView.findViewById(R.id.tvStatus);

                TextView txtBusinessName = convertView.findViewById(R.id.txtBusinessName);
                TextView txtMobileNumber = convertView.findViewById(R.id.txtMobileNumber);
                Button btnMarkPaid = convertView.findViewById(R.id.btnMarkPaid);
                // Business name, mobile number and the mark-paid button are hidden on every row,
                // even though their text and listener are still set further down.
                txtBusinessName.setVisibility(View.GONE);
                txtMobileNumber.setVisibility(View.GONE);
                btnMarkPaid.setVisibility(View.GONE);

                HashMap<String, String> hashMap = (HashMap<String, String>) items.get(position);
                tvMemberName.setText(hashMap.get("member_name"));
                tvDate.setText(hashMap.get("date"));

                // The amount is the rupee resource string, a space and the raw amount value, with
                // no number formatting.
                tvAmnt.setText(((MemberCreditDebit) host).getResources().getString(R.string.rupee) + " " + hashMap.get("amount"));

                // A missing "status" key gives null and throws NullPointerException. Only "1" is
                // treated as credit; anything else shows as debit.
                if(hashMap.get("status").equals("1")) {
                    tvStatus0.setText(R.string.credit);
                    tvStatus0.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.green));
                } else {
                    tvStatus0.setText(R.string.debit);
                    tvStatus0.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.holo_red_dark));
                }

                txtBusinessName.setText(hashMap.get("business_name"));
                txtMobileNumber.setText(hashMap.get("mobile_number"));

                // Row taps are wired only when the host is not showing the user's own report, so
                // selfReport rows have no click handler and no press effect.
                if(!((MemberCreditDebit) host).selfReport) {
                    convertView.setOnClickListener(new MemberActionClickListener(this, hashMap, 0));
                    ViewUtils.applyClickEffect(convertView);
                }

                // The mark-paid button gets action code 1 alongside the same map that the row tap
                // uses with code 0.
                btnMarkPaid.setOnClickListener(new MemberActionClickListener(this, hashMap, 1));
                return convertView;
            // Per-operator sales totals. This branch reuses the amount local declared in case 14
            // (switch cases share one scope) and assigns it before use.
            case 18:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvAmnt0 = convertView.findViewById(R.id.tvTodaysSale);
                ImageView ivOperator0 = convertView.findViewById(R.id.ivOperator);
                TextView tvOperator0 = convertView.findViewById(R.id.tvOperator);

                HashMap<String, String> hashMap0 = (HashMap<String, String>) items.get(position);
                tvOperator0.setText(hashMap0.get("operator_name"));

                AppUtils.loadImage(context, ivOperator0, ApiUrls.OPERATOR_IMAGE_URL + hashMap0.get("icon"));

                try {
                    amount = new BigDecimal(hashMap0.get("amount"));
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }

                // The sale amount is written through FormUtils at two decimal places with HALF_UP
                // rounding. A missing or invalid amount shows the scaled form of zero.
                FormUtils.setScaledAmount(amount, 2, RoundingMode.HALF_UP, tvAmnt0);
                return convertView;
            // Wallet ledger rows are built by bindWalletRow, which picks one of many sections from
            // the entry's transaction_type.
            case 19:
                view = bindWalletRow(position);
                return view;
            // JSON wallet top-up rows are built by bindJsonTransactionRow.
            case 20:
                view = bindJsonTransactionRow(position);
                return view;
            // Company bank account cards. The host must be a BankDetails because the "Account
            // type" and "Branch" labels are read from its resources.
            case 21:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvBankName = convertView.findViewById(R.id.tvBankName);
                TextView tvAccNo = convertView.findViewById(R.id.tvAccNo);
                TextView tvAccHolder = convertView.findViewById(R.id.tvAccHolder);
                TextView tvAccTypeLabel = convertView.findViewById(R.id.tvAccTypeLabel);
                TextView tvAccType = convertView.findViewById(R.id.tvAccType);
                TextView tvBranchLabel = convertView.findViewById(R.id.tvBranchLabel);
                TextView tvBranch = convertView.findViewById(R.id.tvBranch);
                TextView tvIFSCCode = convertView.findViewById(R.id.tvIFSCCode);
                ImageButton imgBtnShare = convertView.findViewById(R.id.imgBtnShare);
                ImageView ivLogo = convertView.findViewById(R.id.ivLogo);

                tvAccTypeLabel.setText(((BankDetails) host).getResources().getString(R.string.account_type) + ":");
                tvBranchLabel.setText(((BankDetails) host).getResources().getString(R.string.branch) + ":");

                BankAccountInfo bankAccount = (BankAccountInfo) items.get(position);
                tvBankName.setText(bankAccount.bankName);
                tvAccNo.setText(bankAccount.accountNumber);
                tvAccHolder.setText(bankAccount.accountHolder);
                // Only the SAVING and CURRENT account types are translated. Any other value leaves
                // tvAccType with its layout text, unlike case 22, which clears it.
                if (bankAccount.accountType.equals(AccountType.SAVING.toString())) {
                    tvAccType.setText(R.string.saving);
                } else if (bankAccount.accountType.equals(AccountType.CURRENT.toString())) {
                    tvAccType.setText(R.string.current);
                }
                tvBranch.setText(bankAccount.branch);
                tvIFSCCode.setText(bankAccount.ifscCode);
                // A logo value that is the literal string "null" or empty hides the logo view;
                // anything else is appended to the bank logo base URL. A Java null logo throws at
                // equals.
                if (bankAccount.logo.equals("null") || bankAccount.logo.equals("")) {
                    ivLogo.setVisibility(View.GONE);
                } else {
                    AppUtils.loadImage(context, ivLogo, ApiUrls.BANK_LOGO_URL + bankAccount.logo);
                }

                // The share button gets the account object and the type view with code 8. Only
                // this button has a click effect; the card itself is not clickable.
                imgBtnShare.setOnClickListener(new ActionClickListener(this, bankAccount, tvAccType, 8));

                ViewUtils.applyClickEffect(imgBtnShare);
                return convertView;
            // The user's own bank accounts. Unlike case 21, an unrecognised account type clears
            // the type field.
            case 22:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvAccountHolderName = convertView.findViewById(R.id.tvAccountHolderName);
                TextView tvBank0 = convertView.findViewById(R.id.tvBank);
                TextView tvAccountType0 = convertView.findViewById(R.id.tvAccountType);
                TextView tvAccountNumber = convertView.findViewById(R.id.tvAccountNumber);
                TextView tvIFSCCode0 = convertView.findViewById(R.id.tvIFSCCode);
                TextView tvBranch0 = convertView.findViewById(R.id.tvBranch);
                TextView tvMobileNumber = convertView.findViewById(R.id.tvMobileNumber);
                Button btnEdit = convertView.findViewById(R.id.btnEdit);

                BankAccount bankAccount0 = (BankAccount) items.get(position);
                tvAccountHolderName.setText(bankAccount0.holderName);
                tvBank0.setText(bankAccount0.bankName);

                if (bankAccount0.accountType.equals(AccountType.SAVING.toString())) {
                    tvAccountType0.setText(R.string.saving);
                } else if (bankAccount0.accountType.equals(AccountType.CURRENT.toString())) {
                    tvAccountType0.setText(R.string.current);
                } else {
                    tvAccountType0.setText("");
                }

                tvAccountNumber.setText(bankAccount0.accountNumber);
                tvIFSCCode0.setText(bankAccount0.ifscCode);
                tvBranch0.setText(bankAccount0.branch);
                tvMobileNumber.setText(bankAccount0.mobileNumber);

                // Only the Edit button is wired, passing the BankAccount with code 17.
                btnEdit.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(17, this, bankAccount0));

                ViewUtils.applyClickEffect(btnEdit);
                return convertView;
            // Dispute and complaint history. The host must be a DisputeSummary for the remark
            // label and the status colours.
            case 23:
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvTransactionID0 = convertView.findViewById(R.id.tvTransactionID);
                TextView tvStatus1 = convertView.findViewById(R.id.tvStatus);
                TextView tvDate0 = convertView.findViewById(R.id.tvDate);
                TextView tvMessage = convertView.findViewById(R.id.tvMessage);
                TextView tvAdminRemark = convertView.findViewById(R.id.tvAdminRemark);
                LinearLayout complaintNumberLayout = convertView.findViewById(R.id.complaintNumberLayout);
                TextView tvComplaintNumber = convertView.findViewById(R.id.tvComplaintNumber);

                ComplaintItem complaintItem = (ComplaintItem) items.get(position);
                tvTransactionID0.setText(complaintItem.transactionId);
                tvDate0.setText(complaintItem.date);
                tvMessage.setText(complaintItem.message);
                // The admin remark is always prefixed with the localised label and ": ", so an
                // empty remark still shows the label.
                tvAdminRemark.setText(((DisputeSummary) host).getResources().getString(R.string.admin_remark) + ": " + complaintItem.adminRemark);

                tvComplaintNumber.setText(complaintItem.complaintNumber);
                // An empty complaint number hides its whole layout. A null complaint number throws
                // at equals.
                if (complaintItem.complaintNumber.equals("")) {
                    complaintNumberLayout.setVisibility(View.GONE);
                }

                // The status is compared case-insensitively with RequestCodes values THREE, TWO
                // and ONE. TWO and ONE share the yellow colour but are labelled processing and
                // pending. Any other value leaves the layout text.
                if(complaintItem.status.equalsIgnoreCase(RequestCodes.THREE.toString())) {
                    tvStatus1.setTextColor(((DisputeSummary) host).getResources().getColor(R.color.green));
                    tvStatus1.setText(R.string.processed);
                } else if(complaintItem.status.equalsIgnoreCase(RequestCodes.TWO.toString())) {
                    tvStatus1.setTextColor(((DisputeSummary) host).getResources().getColor(R.color.yellow));
                    tvStatus1.setText(R.string.processing);
                } else if(complaintItem.status.equalsIgnoreCase(RequestCodes.ONE.toString())) {
                    tvStatus1.setTextColor(((DisputeSummary) host).getResources().getColor(R.color.yellow));
                    tvStatus1.setText(R.string.pending);
                }

                return convertView;
            // Service rows inside a package editor are built by bindServiceRow.
            case 24:
                view = bindServiceRow(position);
                return view;
            // Every viewType not listed above, including negative values, falls through to the
            // package row.
            default:
                view = bindPackageRow(position);
                return view;
        }
    }

    /**
     * Builds a package row from a StringTriple, showing its second field as the name. The host
     * must be a Packages. When its isEditPackage flag is false, both buttons are hidden, but their
     * listeners are still attached.
     */
    private View bindPackageRow(int position) {
        View root = LayoutInflater.from(context).inflate(layoutResId, null);

        TextView tvPackageName = root.findViewById(R.id.tvPackageName);
        Button btnEdit = root.findViewById(R.id.btnEdit);
        Button btnRename = root.findViewById(R.id.btnRename);

        if (!((Packages) host).isEditPackage) {
            btnEdit.setVisibility(View.GONE);
            btnRename.setVisibility(View.GONE);
        }

        final StringTriple pkg = (StringTriple) items.get(position);
        tvPackageName.setText(pkg.second);
        // Edit and Rename share one listener class and differ only by code 0 or 1, with the same
        // package object.
        btnEdit.setOnClickListener(new PackageActionClickListener(this, pkg, 0));
        btnRename.setOnClickListener(new PackageActionClickListener(this, pkg, 1));

        ViewUtils.applyClickEffect(btnEdit, btnRename);
        return root;
    }

    /**
     * Builds a wallet top-up row from a JSONObject. Every field is read with getString, so any
     * missing key throws JSONException, and the catch leaves the cleared fields blank. The host
     * must be a WalletTopup for colours.
     */
    private View bindJsonTransactionRow(int position) {
        View root = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView tvAmt = root.findViewById(R.id.tvAmount);
        TextView tvTransactionNumber = root.findViewById(R.id.tvTransactionNumber);
        TextView tvFromBank = root.findViewById(R.id.tvFromBank);
        TextView tvToBank = root.findViewById(R.id.tvToBank);
        TextView tvStatu = root.findViewById(R.id.tvStatus);
        TextView tvReqDate = root.findViewById(R.id.tvRequestDate);
        View toLayout = root.findViewById(R.id.toLayout);
        TextView tvToBankLabel = root.findViewById(R.id.tv1);

        // The text fields are blanked first, so a row that fails part-way shows empty fields
        // rather than layout placeholders.
        tvAmt.setText("");
        tvTransactionNumber.setText("");
        tvFromBank.setText("");
        tvToBank.setText("");
        tvStatu.setText("");
        tvReqDate.setText("");

        JSONObject jsonObject = (JSONObject) items.get(position);
        try {
            String creditAmount = jsonObject.getString("credit_amount");
            String debitAmount = jsonObject.getString("debit_amount");
            String transactionType = jsonObject.getString("transaction_type");

            String remark = jsonObject.getString("remark");
            String operatorAddedDate = jsonObject.getString("created_at");
            String fundTransferId = jsonObject.getString("fund_transfer_id");
            String fundRequestId = jsonObject.getString("fund_request_id");
            String downlineId = jsonObject.getString("downline_id");
            String downlineCustomer = jsonObject.getString("downline_customer");
            String transfererId = jsonObject.getString("transferer_id");
            String transferer = jsonObject.getString("transferer");
            String paymentMode = jsonObject.getString("payment_mode");

            String utrNumber = jsonObject.getString("utr_number");
            String upiTxnId = jsonObject.getString("upi_txn_id");
            String upiAppName = jsonObject.getString("upi_app_name");

            String fromBankId = jsonObject.getString("from_bank_id");
            String fromBank = jsonObject.getString("from_bank");
            String toBank = jsonObject.getString("to_bank");

            BigDecimal creditAmt, debitAmt;

            try {
                creditAmt = new BigDecimal(creditAmount);
            } catch (Exception e) {
                creditAmt = BigDecimal.ZERO;
            }

            try {
                debitAmt = new BigDecimal(debitAmount);
            } catch (Exception e) {
                debitAmt = BigDecimal.ZERO;
            }

            // The credit amount is shown when it is positive; otherwise the debit amount is shown.
            // For credit "0" and debit "250.00" the row shows "₹ 250".
            BigDecimal amount = (creditAmt.compareTo(BigDecimal.ZERO) == 1) ? creditAmt : debitAmt;
            tvAmt.setText("₹ " + amount.stripTrailingZeros().toPlainString());

            // The same timestamp conversion as case 16. A parse failure prints the error and shows
            // an empty date.
            String showDate;
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");

                Date date = inputFormat.parse(operatorAddedDate);
                showDate = outputFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
                showDate = "";
            }

            tvReqDate.setText(showDate);

            // TYPE_3 shows the UTR number, both banks and a green approved label. TYPE_4 shows a
            // fixed "FUND TRANSFER" caption and the counterpart. Any other type leaves only amount
            // and date filled.
            if (transactionType.equals(TransactionTypeCodes.TYPE_3.toString())) {
                tvTransactionNumber.setText("Tx. No. " + utrNumber);
                tvFromBank.setText(fromBank);
                tvToBank.setText(toBank);
                tvStatu.setTextColor(((WalletTopup) host).getResources().getColor(R.color.green));
                tvStatu.setText(R.string.approved);
            } else if (transactionType.equals(TransactionTypeCodes.TYPE_4.toString())) {
                tvTransactionNumber.setText("FUND TRANSFER");
                toLayout.setVisibility(View.GONE);
                // The sign of the credit amount alone decides credit versus debit for the status
                // text, its colour and the "by" label.
                if (creditAmt.compareTo(BigDecimal.ZERO) == 1) {
                    tvStatu.setTextColor(((WalletTopup) host).getResources().getColor(R.color.green));
                    tvStatu.setText(R.string.credit);
                } else {
                    tvStatu.setTextColor(((WalletTopup) host).getResources().getColor(android.R.color.holo_red_dark));
                    tvStatu.setText(R.string.debit);
                }
                tvToBankLabel.setText(creditAmt.compareTo(BigDecimal.ZERO) == 1 ? "Credited by:" : "Debited by:");
                // A transferer id of "1" is shown as "ADMIN"; any other id shows the transferer
                // name.
                tvFromBank.setText(transfererId.equals("1") ? "ADMIN" : transferer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Builds a service row inside the package editor from an OperatorPackage, using the
     * ServiceOption it wraps for the logo and title. The host must be an EditPackage.
     */
    private View bindServiceRow(int position) {
        View root = LayoutInflater.from(context).inflate(layoutResId, null);
        ImageView ivLogo = root.findViewById(R.id.imageView);
        TextView tvTitle = root.findViewById(R.id.textView);
        ImageView ivChanges = root.findViewById(R.id.ivChanges);

        final OperatorPackage op = (OperatorPackage) items.get(position);
        final ServiceOption service = op.operator;

        AppUtils.loadImage(context, ivLogo, ApiUrls.SERVICE_IMAGE_URL + service.detailB);
        tvTitle.setText(service.name);

        // changedServices is checked for this row's position (autoboxed to Integer), so the change
        // marker follows positions rather than services. Its visibility is set both ways
        // explicitly.
        if (((EditPackage) host).changedServices.contains(position)) {
            ivChanges.setVisibility(View.VISIBLE);
        } else {
            ivChanges.setVisibility(View.GONE);
        }

        // The tap passes both the inner ServiceOption and the wrapping OperatorPackage, with code
        // 9.
        root.setOnClickListener(new ActionClickListener(this, service, op, 9));

        ViewUtils.applyClickEffect(root);
        return root;
    }

    /**
     * Builds one wallet ledger row from a String map. Every section is hidden first, then
     * transaction_type picks one branch, which sets the status, the displayed amount and the
     * balance change and reveals its own section. wallet_balance is treated as the balance after
     * the entry. Each branch shows the opening balance as that value minus the change, and the
     * recharge branch first adjusts it for commission or surcharge.
     */
    private View bindWalletRow(int position) {
        View root = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView tvStatus = (TextView) root.findViewById(R.id.tvStatus);
        TextView tvAmount = (TextView) root.findViewById(R.id.tvRechargeAmount);
        ImageView ivOperator = root.findViewById(R.id.ivOperator);
        TextView tvNumber = (TextView) root.findViewById(R.id.tvNumber);
        TextView tvOperator = (TextView) root.findViewById(R.id.tvOperator);
        TextView tvRechargeDate = (TextView) root.findViewById(R.id.tvRechargeDate);
        TextView tvCommissionLabel = (TextView) root.findViewById(R.id.tvCommissionLabel);
        TextView tvCommission = (TextView) root.findViewById(R.id.tvCommission);
        TextView tvApiMessage = (TextView) root.findViewById(R.id.tvApiMessage);
        TextView tvReferenceNo = (TextView) root.findViewById(R.id.tvReferenceNo);
        TextView tvOpeningBalance = (TextView) root.findViewById(R.id.tvOpeningBalance);
        TextView tvBalance = (TextView) root.findViewById(R.id.tvBalance);
        TextView tvClosingBalance = (TextView) root.findViewById(R.id.tvClosingBalance);
        RelativeLayout operatorView = (RelativeLayout) root.findViewById(R.id.operator_view);
        RelativeLayout fundRequestView = (RelativeLayout) root.findViewById(R.id.fund_request_view);
        RelativeLayout fundTransferView = (RelativeLayout) root.findViewById(R.id.fund_transfer_view);
        TextView tvFundRequestDate = (TextView) root.findViewById(R.id.tvFundRequestDate);
        TextView tvFundTransferDate = (TextView) root.findViewById(R.id.tvFundTransferDate);
        TextView tvBalanceLabel = (TextView) root.findViewById(R.id.tvBalanceLabel);
        TextView tvCustomerName = (TextView) root.findViewById(R.id.tvCustomerName);
        TextView tvCommissionRupee = (TextView) root.findViewById(R.id.tvCommissionRupee);
        RelativeLayout cashbackView = (RelativeLayout) root.findViewById(R.id.cashback_view);
        TextView tvCashbackDate = (TextView) root.findViewById(R.id.tvCashbackDate);
        RelativeLayout accountActivaitonView = (RelativeLayout) root.findViewById(R.id.account_activation_view);
        TextView tvActivationDate = (TextView) root.findViewById(R.id.tvActivationDate);
        RelativeLayout manualView = (RelativeLayout) root.findViewById(R.id.manual_view);
        TextView tvManualDate = (TextView) root.findViewById(R.id.tvManualDate);
        RelativeLayout commissionView = (RelativeLayout) root.findViewById(R.id.commission_view);
        TextView tvCommissionDate = (TextView) root.findViewById(R.id.tvCommissionDate);
        RelativeLayout surchargeView = (RelativeLayout) root.findViewById(R.id.surcharge_view);
        TextView tvSurchargeDate = (TextView) root.findViewById(R.id.tvSurchargeDate);
        RelativeLayout refundCommissionView = (RelativeLayout) root.findViewById(R.id.refund_commission_view);
        TextView tvRefundCommissionDate = (TextView) root.findViewById(R.id.tvRefundCommissionDate);
        RelativeLayout refundSurchargeView = (RelativeLayout) root.findViewById(R.id.refund_surcharge_view);
        TextView tvRefundSurchargeDate = (TextView) root.findViewById(R.id.tvRefundSurchargeDate);

        RelativeLayout aepsCreditView = (RelativeLayout) root.findViewById(R.id.aeps_credit_view);
        TextView tvAEPSCreditDate = (TextView) root.findViewById(R.id.tvAEPSCreditDate);

        RelativeLayout onlinePaymentView = (RelativeLayout) root.findViewById(R.id.online_payment_view);
        TextView tvOPDate = (TextView) root.findViewById(R.id.tvOPDate);

        RelativeLayout shoppingPaymentView = (RelativeLayout) root.findViewById(R.id.shopping_payment_view);
        TextView tvSPDate = (TextView) root.findViewById(R.id.tvSPDate);

        RelativeLayout iftChargesView = (RelativeLayout) root.findViewById(R.id.ift_charges_view);
        TextView tvIFTChargesDate = (TextView) root.findViewById(R.id.tvIFTChargesDate);

        RelativeLayout iftView = (RelativeLayout) root.findViewById(R.id.ift_view);
        TextView tvIFTDate = (TextView) root.findViewById(R.id.tvIFTDate);

        RelativeLayout panApplicationView = (RelativeLayout) root.findViewById(R.id.pan_application_view);
        TextView tvApplicationDate = (TextView) root.findViewById(R.id.tvApplicationDate);

        RelativeLayout refundOnlineView = (RelativeLayout) root.findViewById(R.id.refund_online_payment_view);
        TextView tvRefundOPDate = (TextView) root.findViewById(R.id.tvRefundOPDate);

        RelativeLayout formChargesView = root.findViewById(R.id.form_charge_view);
        TextView tvFormChargeDate = root.findViewById(R.id.tvFormChargeDate);

        RelativeLayout formChargeRefundView = root.findViewById(R.id.form_charge_refund_view);
        TextView tvFormChargeRefundDate = root.findViewById(R.id.tvFormChargeRefundDate);

        RelativeLayout pgChargesView = root.findViewById(R.id.pg_charges_view);
        TextView tvPGChargesDate = root.findViewById(R.id.tvPGChargesDate);

        TextView tvCommissionLabel1 = root.findViewById(R.id.tvCommissionLabel1);
        TextView tvCommissionLabel2 = root.findViewById(R.id.tvCommissionLabel2);

        RelativeLayout rofferView = root.findViewById(R.id.roffer_view);
        TextView tvROfferDate = root.findViewById(R.id.tvROfferDate);
        LinearLayout offerCommissionLayout = root.findViewById(R.id.offerCommissionLayout);
        TextView tvOfferCommission = root.findViewById(R.id.tvOfferCommission);
        // The offer-commission line starts hidden for every row. The recharge branch writes a
        // value into it but does not make it visible.
        offerCommissionLayout.setVisibility(View.GONE);

        // Missing keys come back as null. A null transaction_type throws at the first equals
        // below, while null amounts fall back to zero through the parse guards.
        HashMap<String, String> report = (HashMap<String, String>) items.get(position);
        String wallet_id = report.get("wallet_id");
        String creditAmount = report.get("credit_amount");
        String debitAmount = report.get("debit_amount");
        String walletBalance = report.get("wallet_balance");
        String transactionType = report.get("transaction_type");
        String fundRequestId = report.get("fund_request_id");
        String fundTransferId = report.get("fund_transfer_id");

        String rechargeId = report.get("recharge_id");
        String commission = report.get("commission");
        String surcharge = report.get("surcharge");
        String operatorId = report.get("operator_id");
        String number = report.get("number");
        String rechargeAmount = report.get("recharge_amount");
        String rechargeDate = report.get("recharge_date");
        String operatorName = report.get("operator_name");
        String rechargeStatus = report.get("recharge_status");
        String apiMessage = report.get("api_message");
        String operatorReference = report.get("operator_reference");

        String requestDate = report.get("request_date");
        String requestAmount = report.get("request_amount");
        String utrNumber = report.get("utr_number");
        String requestStatus = report.get("request_status");

        String transferDate = report.get("transfer_date");
        String transferAmount = report.get("transfer_amount");
        String transferStatus = report.get("transfer_status");
        String downlineId = report.get("downline_id");
        String memberName = report.get("member_name");

        String operatorImage = report.get("operator_image");
        String createdAt = report.get("created_at");
        String roffer = report.get("roffer");

        // Every section is hidden before any branch runs, so exactly one section is shown for a
        // recognised type. An unrecognised type leaves all sections hidden, the amount at "0" and
        // the reference empty.
        operatorView.setVisibility(View.GONE);
        fundRequestView.setVisibility(View.GONE);
        fundTransferView.setVisibility(View.GONE);
        cashbackView.setVisibility(View.GONE);
        accountActivaitonView.setVisibility(View.GONE);
        manualView.setVisibility(View.GONE);
        commissionView.setVisibility(View.GONE);
        surchargeView.setVisibility(View.GONE);
        refundSurchargeView.setVisibility(View.GONE);
        refundCommissionView.setVisibility(View.GONE);
        aepsCreditView.setVisibility(View.GONE);
        onlinePaymentView.setVisibility(View.GONE);
        shoppingPaymentView.setVisibility(View.GONE);
        iftChargesView.setVisibility(View.GONE);
        iftView.setVisibility(View.GONE);
        panApplicationView.setVisibility(View.GONE);
        refundOnlineView.setVisibility(View.GONE);
        formChargesView.setVisibility(View.GONE);
        formChargeRefundView.setVisibility(View.GONE);
        pgChargesView.setVisibility(View.GONE);
        rofferView.setVisibility(View.GONE);

        // Amount shown in the row; the balance change is tracked separately per type
        BigDecimal amount = BigDecimal.ZERO;
        // Set only by the recharge and fund request branches. All other types show an empty
        // reference.
        String referenceNo = "";

        BigDecimal walletBal;
        try {
            // An unparsable or missing wallet balance becomes zero, and all opening and closing
            // figures are derived from that.
            walletBal = new BigDecimal(walletBalance);
        } catch (Exception e) {
            walletBal = BigDecimal.ZERO;
        }
        // Recharge-style entries (TYPE_1 and TYPE_7). Here the closing balance is worked out from
        // wallet_balance plus or minus commission or surcharge, rather than taken directly.
        if(transactionType.equals(TransactionTypeCodes.TYPE_1.toString()) || transactionType.equals(TransactionTypeCodes.TYPE_7.toString())) {
            operatorView.setVisibility(View.VISIBLE);

            try {
                amount = new BigDecimal(rechargeAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            // The date defaults to the current time and only ParseException is caught, so an
            // unparsable date is shown as the moment the row was drawn.
            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(rechargeDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvRechargeDate.setText(dateShow);

            AppUtils.loadImage(context, ivOperator, ApiUrls.OPERATOR_IMAGE_URL + operatorImage);

            tvNumber.setText(number);
            tvOperator.setText(operatorName);
            tvApiMessage.setText(apiMessage);

            // Commission, surcharge and offer commission (roffer) each fall back to zero when
            // missing or unparsable.
            BigDecimal commissionVal, surChargeVal,rofferval, closingBal, balanceChange;
            try {
                commissionVal = new BigDecimal(commission);
            } catch (Exception e) {
                commissionVal = BigDecimal.ZERO;
            }

            try {
                surChargeVal = new BigDecimal(surcharge);
            } catch (Exception e) {
                surChargeVal = BigDecimal.ZERO;
            }

            try {
                rofferval = new BigDecimal(roffer);
            } catch (Exception e) {
               rofferval = BigDecimal.ZERO;
            }

            closingBal = BigDecimal.ZERO;
            // A positive surcharge takes priority over commission. The change is amount plus
            // surcharge, and the closing balance is wallet minus surcharge for TYPE_1 or plus it
            // for TYPE_7. For amount 100, surcharge 2 and wallet 500 on TYPE_1, the change is 102
            // and the closing balance 498, and both surcharge fields turn red.
            if(surChargeVal.compareTo(BigDecimal.ZERO) == 1) {
                offerCommissionLayout.setVisibility(View.GONE);
                tvCommissionLabel.setText(R.string.surcharge);
                FormUtils.setScaledAmount(surChargeVal, 2, RoundingMode.HALF_UP, tvCommission);

                balanceChange = amount.add(surChargeVal);

                if(transactionType.equals(TransactionTypeCodes.TYPE_1.toString())) {
                    closingBal = walletBal.subtract(surChargeVal);

                } else if(transactionType.equals(TransactionTypeCodes.TYPE_7.toString())) {
                    closingBal = walletBal.add(surChargeVal);
                }
                tvCommissionRupee.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvCommission.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            } else {
                // With no positive surcharge, the change is amount minus commission minus roffer,
                // and the closing balance is wallet plus both for TYPE_1 or minus both for TYPE_7.
                // For amount 100, commission 3, roffer 0 and wallet 400 on TYPE_1, the change is
                // 97 and the closing balance 403.
                tvCommissionLabel.setText(R.string.commission);
                FormUtils.setScaledAmount(commissionVal, 2, RoundingMode.HALF_UP, tvCommission);
                FormUtils.setScaledAmount(rofferval, 2, RoundingMode.HALF_UP, tvOfferCommission);
                balanceChange = amount.subtract(commissionVal).subtract(rofferval);

                if(transactionType.equals(TransactionTypeCodes.TYPE_1.toString())) {
                    closingBal = walletBal.add(commissionVal).add(rofferval);
                } else if(transactionType.equals(TransactionTypeCodes.TYPE_7.toString())) {
                    closingBal = walletBal.subtract(commissionVal).subtract(rofferval);
                }
                tvCommissionRupee.setTextColor(context.getResources().getColor(R.color.green));
                tvCommission.setTextColor(context.getResources().getColor(R.color.green));
            }

            // Success (CODE_1) and pending (CODE_3) negate the change for both types. Failed
            // (CODE_2) and refund (CODE_4) negate it only for TYPE_1 and leave it positive for
            // TYPE_7. Any other status zeroes the change, and CODE_5 also shows the request label.
            if(rechargeStatus.equals(FilterCodes.CODE_1.toString())) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setText(R.string.success);
                balanceChange = balanceChange.multiply(new BigDecimal(-1));
            } else if(rechargeStatus.equals(FilterCodes.CODE_2.toString())) {
                FormUtils.setColoredText(context, android.R.color.holo_red_dark, tvStatus, R.string.failed);
                if(transactionType.equals(TransactionTypeCodes.TYPE_1.toString())) {
                    balanceChange = balanceChange.multiply(new BigDecimal(-1));
                } else if(!transactionType.equals(TransactionTypeCodes.TYPE_7.toString())) {
                    balanceChange = BigDecimal.ZERO;
                }
            } else if(rechargeStatus.equals(FilterCodes.CODE_3.toString())) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                tvStatus.setText(R.string.pending);
                balanceChange = balanceChange.multiply(new BigDecimal(-1));
            } else if(rechargeStatus.equals(FilterCodes.CODE_4.toString())) {
                FormUtils.setColoredText(context, R.color.blue, tvStatus, R.string.refund);
                if(transactionType.equals(TransactionTypeCodes.TYPE_1.toString())) {
                    balanceChange = balanceChange.multiply(new BigDecimal(-1));
                } else if(!transactionType.equals(TransactionTypeCodes.TYPE_7.toString())) {
                    balanceChange = BigDecimal.ZERO;
                }
            } else {
                if(rechargeStatus.equals(FilterCodes.CODE_5.toString())) {
                    FormUtils.setColoredText(context, R.color.gray, tvStatus, R.string.request);
                }
                balanceChange = BigDecimal.ZERO;
            }

            // Opening balance is closing minus change. In the TYPE_1 commission example, a success
            // turns the change into -97, giving an opening balance of 403 - (-97) = 500 and a
            // closing balance of 403.
            FormUtils.setScaledAmount(closingBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(closingBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            // The sign of the change picks the display: positive gets a "+" prefix, " CR" and
            // green, zero is shown plainly to two places in green, and negative gets " DR" and
            // red. colorLabel colours the balance label as well.
            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            // The operator reference is shown as the reference number only for recharge entries.
            referenceNo = operatorReference;
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_3.toString())) {
            fundRequestView.setVisibility(View.VISIBLE);

            try {
                amount = new BigDecimal(requestAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(requestDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvFundRequestDate.setText(dateShow);

            BigDecimal balanceChange = BigDecimal.ZERO;

            if(requestStatus.equals(FundRequestStatus.APPROVED.toString())) {
                FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.approved);
                balanceChange = amount;
            } else if(requestStatus.equals(FundRequestStatus.REJECTED.toString())) {
                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.rejected);
            } else if(requestStatus.equals(FundRequestStatus.PROCESSING.toString())) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                tvStatus.setText(R.string.processing);
            } else if(requestStatus.equals(FundRequestStatus.FAILED.toString())) {
                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.failed);
            }

            // From here on, every branch takes wallet_balance as the closing figure and subtracts
            // the change to get the opening figure. An approved request of 200 with wallet 700
            // shows 500 then 700.
            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            }

            // The UTR number doubles as the reference for fund requests.
            referenceNo = utrNumber;
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_4.toString())) {
            fundTransferView.setVisibility(View.VISIBLE);

            try {
                amount = new BigDecimal(transferAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }
            Date tDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tDate = formatter.parse(transferDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(tDate);
            tvFundTransferDate.setText(dateShow);

            tvCustomerName.setText(memberName);

            BigDecimal balanceChange = BigDecimal.ZERO;

            if(transferStatus.equals(EntryType.CREDIT.toString())) {
                FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.credit);
                // On a CREDIT entry, the downline gains the amount and anyone else loses it. For
                // amount 50 seen by the downline, the change is +50 and the opening balance is
                // wallet minus 50. A DEBIT entry reverses both signs, and any other status leaves
                // the change at zero.
                balanceChange = downlineId.equals(AppUtils.userName) ? amount : amount.multiply(new BigDecimal(-1));
            } else if(transferStatus.equals(EntryType.DEBIT.toString())) {
                FormUtils.setColoredText(context, android.R.color.holo_red_dark, tvStatus, R.string.debit);
                balanceChange = downlineId.equals(AppUtils.userName) ? amount.multiply(new BigDecimal(-1)) : amount;
            }

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            }

        } else if(transactionType.equals(TransactionTypeCodes.TYPE_5.toString())) {
            BigDecimal creditAmnt, debitAmnt, balanceChange;
            try {
                creditAmnt = new BigDecimal(creditAmount);
            } catch (Exception e) {
                creditAmnt = BigDecimal.ZERO;
            }

            try {
                debitAmnt = new BigDecimal(debitAmount);
            } catch (Exception e) {
                debitAmnt = BigDecimal.ZERO;
            }

            // A credit of 40 with wallet 540 shows opening 500, closing 540 and "+40.00 CR". With
            // no positive credit and a debit of 40, the change is -40 and the opening balance
            // becomes wallet plus 40.
            if (creditAmnt.compareTo(BigDecimal.ZERO) == 1) {
                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setText(context.getResources().getString(R.string.credit));
                amount = creditAmnt;
                balanceChange = creditAmnt;
            } else {
                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(context.getResources().getString(R.string.debit));
                amount = debitAmnt;
                balanceChange = debitAmnt.multiply(new BigDecimal(-1));
            }

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            }

            // The manual section is revealed after the balances are filled, and its date comes
            // from created_at.
            manualView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvManualDate.setText(dateShow);

        } else if(transactionType.equals(TransactionTypeCodes.TYPE_6.toString())) {
            try {
                amount = new BigDecimal(debitAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            tvStatus.setText(R.string.debit);
            BigDecimal balanceChange = amount.multiply(new BigDecimal(-1));

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            surchargeView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvSurchargeDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_8.toString())) {
            try {
                amount = new BigDecimal(creditAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.credit);

            FormUtils.setScaledAmount(walletBal.subtract(amount), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (amount.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            cashbackView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvCashbackDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_16.toString())) {
            try {
                amount = new BigDecimal(debitAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            tvStatus.setText(R.string.debit);
            BigDecimal balanceChange = amount.multiply(new BigDecimal(-1));

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            accountActivaitonView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvActivationDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_2.toString())) {
            tvCommissionLabel1.setText(R.string.commission);
            try {
                amount = new BigDecimal(creditAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.credit);

            FormUtils.setScaledAmount(walletBal.subtract(amount), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (amount.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            commissionView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvCommissionDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_9.toString())) {
            tvCommissionLabel2.setText(R.string.refund_commission);
            try {
                amount = new BigDecimal(debitAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            tvStatus.setText(R.string.debit);
            BigDecimal balanceChange = amount.multiply(new BigDecimal(-1));

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            refundCommissionView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvRefundCommissionDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_10.toString())) {
            try {
                amount = new BigDecimal(creditAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.credit);

            FormUtils.setScaledAmount(walletBal.subtract(amount), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (amount.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            refundSurchargeView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvRefundSurchargeDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_28.toString())) {
            try {
                amount = new BigDecimal(creditAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.credit);

            FormUtils.setScaledAmount(walletBal.subtract(amount), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (amount.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            aepsCreditView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvAEPSCreditDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_18.toString())) {
            try {
                amount = new BigDecimal(creditAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.credit);

            FormUtils.setScaledAmount(walletBal.subtract(amount), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (amount.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            onlinePaymentView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvOPDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_29.toString())) {
            try {
                amount = new BigDecimal(debitAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            tvStatus.setText(R.string.debit);
            BigDecimal balanceChange = amount.multiply(new BigDecimal(-1));

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            shoppingPaymentView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateShow = FormUtils.formatDate("dd/MM/yyyy hh:mm:ss aa", rDate);
            tvSPDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_31.toString())) {
            try {
                amount = new BigDecimal(debitAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            tvStatus.setText(R.string.debit);
            BigDecimal balanceChange = amount.multiply(new BigDecimal(-1));

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            iftChargesView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateShow = FormUtils.formatDate("dd/MM/yyyy hh:mm:ss aa", rDate);
            tvIFTChargesDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_30.toString())) {
            BigDecimal creditAmnt, debitAmnt, balanceChange;
            try {
                creditAmnt = new BigDecimal(creditAmount);
            } catch (Exception e) {
                creditAmnt = BigDecimal.ZERO;
            }

            try {
                debitAmnt = new BigDecimal(debitAmount);
            } catch (Exception e) {
                debitAmnt = BigDecimal.ZERO;
            }

            if (creditAmnt.compareTo(debitAmnt) == 1) {
                FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.credit);
                amount = creditAmnt;
                balanceChange = creditAmnt;
            } else {
                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);
                amount = debitAmnt;
                balanceChange = debitAmnt.multiply(new BigDecimal(-1));
            }

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            iftView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateShow = sdf.format(rDate);
            tvIFTDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_17.toString())) {
            try {
                amount = new BigDecimal(debitAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            tvStatus.setText(R.string.debit);
            BigDecimal balanceChange = amount.multiply(new BigDecimal(-1));

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            panApplicationView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateShow = FormUtils.formatDate("dd/MM/yyyy hh:mm:ss aa", rDate);
            tvApplicationDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_19.toString())) {
            try {
                amount = new BigDecimal(creditAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.credit);

            FormUtils.setScaledAmount(walletBal.subtract(amount), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (amount.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            refundOnlineView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateShow = FormUtils.formatDate("dd/MM/yyyy hh:mm:ss aa", rDate);
            tvRefundOPDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_26.toString())) {
            try {
                amount = new BigDecimal(creditAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.credit);

            FormUtils.setScaledAmount(walletBal.subtract(amount), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (amount.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            formChargeRefundView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateShow = FormUtils.formatDate("dd/MM/yyyy hh:mm:ss aa", rDate);
            tvFormChargeRefundDate.setText(dateShow);
        } else if(transactionType.equals(TransactionTypeCodes.TYPE_27.toString())) {
            try {
                amount = new BigDecimal(debitAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            tvStatus.setText(R.string.debit);
            BigDecimal balanceChange = amount.multiply(new BigDecimal(-1));

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            formChargesView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateShow = FormUtils.formatDate("dd/MM/yyyy hh:mm:ss aa", rDate);
            tvFormChargeDate.setText(dateShow);
        } else if (transactionType.equals(TransactionTypeCodes.TYPE_34.toString())) {
            try {
                amount = new BigDecimal(debitAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            tvStatus.setText(R.string.debit);
            BigDecimal balanceChange = amount.multiply(new BigDecimal(-1));

            FormUtils.setScaledAmount(walletBal.subtract(balanceChange), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (balanceChange.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(balanceChange.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (balanceChange.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(balanceChange, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            pgChargesView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateShow = FormUtils.formatDate("dd/MM/yyyy hh:mm:ss aa", rDate);
            tvPGChargesDate.setText(dateShow);
        }
        else if(transactionType.equals(TransactionTypeCodes.TYPE_R.toString())) {
            try {
                amount = new BigDecimal(creditAmount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }

            FormUtils.setColoredText(context, R.color.green, tvStatus, R.string.credit);

            FormUtils.setScaledAmount(walletBal.subtract(amount), 2, RoundingMode.HALF_UP, tvOpeningBalance);
            FormUtils.setScaledAmount(walletBal, 2, RoundingMode.HALF_UP, tvClosingBalance);

            if (amount.compareTo(BigDecimal.ZERO) == 1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                tvBalance.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), R.color.green, tvBalanceLabel, context, R.color.green));
            } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                tvBalance.setText(FormUtils.appendScaledAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                tvBalance.setTextColor(FormUtils.colorLabel(context.getResources(), android.R.color.holo_red_dark, tvBalanceLabel, context, android.R.color.holo_red_dark));
            }

            rofferView.setVisibility(View.VISIBLE);

            Date rDate = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                rDate = formatter.parse(createdAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateShow = FormUtils.formatDate("dd/MM/yyyy hh:mm:ss aa", rDate);
            tvROfferDate.setText(dateShow);
        }

        // Written after the branch chain, so every row shows the amount its branch chose. The
        // TYPE_4 branch still shows transfer_amount here, and an unmatched type shows "0" because
        // stripTrailingZeros and toPlainString on zero give "0".
        tvAmount.setText(amount.stripTrailingZeros().toPlainString());
        // Empty for every type except recharges and fund requests.
        tvReferenceNo.setText(referenceNo);
        return root;
    }

    /**
     * Handles results reported back through StatusCallback. Error results are ignored. Result "1"
     * shows the success toast and calls loadReport(true) on the host, which must then be a
     * MemberCreditDebit. "2" and "3" show failure and not-found toasts, and any other result does
     * nothing. A null result with isError false throws at equals.
     */
    @Override
    public final void showStatus(String result, boolean isError) {
        if (!isError) {
            if(result.equals("1")) {
                Toast.makeText(context, R.string.transaction_marked_paid_successfully, Toast.LENGTH_LONG).show();
                ((MemberCreditDebit) host).loadReport(true);

            } else if(result.equals("2")) {
                Toast.makeText(context, R.string.failed_to_mark_transaction_as_paid, Toast.LENGTH_LONG).show();
            } else if(result.equals("3")) {
                Toast.makeText(context, R.string.transaction_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }
}
