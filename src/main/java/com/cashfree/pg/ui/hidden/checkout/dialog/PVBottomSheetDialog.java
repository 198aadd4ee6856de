/*
 * Shows a non-cancelable bottom sheet that waits up to five minutes for a payment to be confirmed,
 * with the method's icon and a per-second countdown. onCreate binds the views, styles them from
 * the CFTheme and starts two timers: a polling timer built by NativeCheckoutDAO and a display
 * countdown. A polling result is moved to the UI thread and played as a circular reveal of a
 * success or failure layout, after which the PaymentVerificationListener is told the outcome.
 * Countdown expiry reports failure, and the cancel button reports cancellation. Every dismissal
 * cancels both timers through the dismiss listener.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.network.NetworkConnectivityUtil;
import com.cashfree.pg.ui.R;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.view.CFNetworkImageView;
import com.cashfree.pg.ui.hidden.checkout.PaymentInitiationData;
import com.cashfree.pg.ui.hidden.dao.NativeCheckoutDAO;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PVBottomSheetDialog extends BottomSheetDialog {
    private final PaymentInitiationData paymentInitiationData;
    private final CFTheme cfTheme;
    /**
     * Shared by the polling timer and the display countdown so both run for the same five minutes.
     */
    private final int VERIFICATION_DURATION_MINUTES = 5;
    final PaymentVerificationListener paymentVerificationListener;

    private CFNetworkImageView cfNetworkImageView;
    private MaterialButton btnCancel;
    private ProgressBar progressBar;
    private TextView tvTimer;
    private TextView tvMessage;
    CoordinatorLayout failureCoordinatorLayout;
    CoordinatorLayout successCoordinatorLayout;
    private LinearLayoutCompat llTimer;
    private CountDownTimer reconTimer;
    private CountDownTimer textTimer;
    private final NativeCheckoutDAO nativeCheckoutDAO;

    public PVBottomSheetDialog(
            @NonNull Context context,
            PaymentInitiationData paymentInitiationData,
            CFTheme theme,
            PaymentVerificationListener listener
    ) {
        super(context);
        this.paymentInitiationData = paymentInitiationData;
        this.cfTheme = theme;
        this.paymentVerificationListener = listener;
        // The DAO gets its own single-thread executor and a callback that reports connectivity
        // through the application context.
        this.nativeCheckoutDAO = new NativeCheckoutDAO(Executors.newSingleThreadExecutor(), () -> checkNetwork(context));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_dialog_item_pv);

        cfNetworkImageView = findViewById(R.id.iv_logo);
        btnCancel = findViewById(R.id.btn_cancel);
        progressBar = findViewById(R.id.pb_pv);
        tvTimer = findViewById(R.id.tv_time);
        tvMessage = findViewById(R.id.tv_message);
        llTimer = findViewById(R.id.ll_timer);
        successCoordinatorLayout = findViewById(R.id.cf_crcl_success);
        failureCoordinatorLayout = findViewById(R.id.cf_crcl_failure);

        // Back presses and outside touches cannot close the sheet, so it ends only through cancel,
        // a verification result or countdown expiry; each of these calls dismiss, which runs
        // cancelTimers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this::cancelTimers);

        setUI();
        setTheme();
        setListeners();
        // verifyPayment runs after the views are bound, because its countdown writes to tvTimer
        // and its result handlers read the reveal layouts.
        verifyPayment();
    }

    private void setUI() {
        // Chooses the icon by payment mode. CARD and UPI_COLLECT use bundled drawables, UPI_INTENT
        // decodes the Base64 image data into a bitmap, and the URL-based modes load imageURL with
        // a mode-specific placeholder. Any other mode leaves the layout's default image.
        switch (paymentInitiationData.getPaymentMode()) {
            case CARD:
                cfNetworkImageView.setImageResource(R.drawable.cf_ic_card);
                break;
            case UPI_INTENT:
                byte[] decodedString = Base64.decode(paymentInitiationData.getImageRawData(), Base64.NO_WRAP);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                cfNetworkImageView.setImageBitmap(bitmap);
                break;
            case UPI_COLLECT:
                cfNetworkImageView.setImageResource(R.drawable.cf_ic_upi);
                break;
            case NET_BANKING:
                cfNetworkImageView.loadUrl(paymentInitiationData.getImageURL(), R.drawable.cf_ic_bank_placeholder);
                break;
            case PAY_LATER:
                cfNetworkImageView.loadUrl(paymentInitiationData.getImageURL(), R.drawable.cf_ic_pay_later);
                break;
            case WALLET:
                cfNetworkImageView.loadUrl(paymentInitiationData.getImageURL(), R.drawable.cf_ic_wallet);
                break;
        }
    }

    private void setTheme() {
        // Color.parseColor throws IllegalArgumentException if the theme strings are not valid
        // color strings such as "#RRGGBB".
        int backgroundColor = Color.parseColor(cfTheme.getNavigationBarBackgroundColor());
        int textColor = Color.parseColor(cfTheme.getPrimaryTextColor());
        ColorStateList defaultStateList = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}},
                new int[]{backgroundColor, Color.GRAY});
        // Set the Background tint.
        ViewCompat.setBackgroundTintList(llTimer, defaultStateList);
        //if PaymentMode != UPI_INTENT then let's set ImageTint in Icon
        if (paymentInitiationData.getPaymentMode() != PaymentMode.UPI_INTENT) {
            // UPI_INTENT shows the decoded bitmap in its own colors, while the other modes' icons
            // are tinted with the theme color.
            cfNetworkImageView.setSupportImageTintList(defaultStateList);
        }
        // MULTIPLY blends the spinner drawable with the theme background color instead of
        // replacing it.
        progressBar.getIndeterminateDrawable().setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
        tvTimer.setTextColor(defaultStateList);
        tvMessage.setTextColor(textColor);
    }

    private void setListeners() {
        btnCancel.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        // The listener is told before dismiss, and the dismissal cancels both timers, so the
        // countdown cannot later report a failure as well.
        paymentVerificationListener.onPVCancelled();
        dismiss();
    }

    private void verifyPayment() {
        // The string is fetched once and formatted with minutes, then seconds, on every tick.
        String pvTimerText = getContext().getString(R.string.cf_pv_timer);

        this.reconTimer = startRecon(VERIFICATION_DURATION_MINUTES);
        // Ticks once per second over five minutes; if polling has reported neither outcome by
        // then, its onFinish reports failure and closes the sheet.
        this.textTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(VERIFICATION_DURATION_MINUTES), TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 185000 ms left gives mins 185000 / 60000 = 3 and sec (185000 /
                // 1000) % 60 = 5, so three minutes and five seconds are shown.
                int mins = (int) (millisUntilFinished / 60000);
                int sec = (int) ((millisUntilFinished / 1000) % 60);

                tvTimer.setText(String.format(pvTimerText, mins, sec));
            }

            @Override
            public void onFinish() {
                tvTimer.setText(String.format(pvTimerText, 0, 0));
                paymentVerificationListener.onPVFailed();
                dismiss();
            }
        };

        // Both timers start back to back so their five-minute windows line up.
        this.reconTimer.start();
        this.textTimer.start();
    }

    public CountDownTimer startRecon(int timeInMinutes) {
        // The callbacks capture the payment fetched here, so the success path can later read its
        // session's order id.
        CFDropCheckoutPayment cfDropCheckoutPayment = nativeCheckoutDAO.getCFNativeCheckoutPayment();

        return nativeCheckoutDAO.startRecon(cfDropCheckoutPayment, timeInMinutes, new NativeCheckoutDAO.PollingListener() {
            // A pending poll changes nothing, and the countdown keeps running.
            @Override
            public void onPending() {
            }

            @Override
            public void onFail() {
                // Polling callbacks are posted to the UI thread because the handlers touch views
                // and dismiss the dialog.
                ThreadUtil.runOnUIThread(() -> handleFail(cfDropCheckoutPayment));
            }

            @Override
            public void onComplete() {
                ThreadUtil.runOnUIThread(() -> handleComplete(cfDropCheckoutPayment));
            }
        });
    }

    private void handleComplete(CFDropCheckoutPayment cfDropCheckoutPayment) {
        doCircularSuccessReveal(cfDropCheckoutPayment);
    }

    private void handleFail(CFDropCheckoutPayment cfDropCheckoutPayment) {
        doCircularFailureReveal(cfDropCheckoutPayment);
    }


    final void doCircularFailureReveal(CFDropCheckoutPayment cfDropCheckoutPayment) {
        // The result can arrive after the sheet was dismissed by cancel or countdown expiry;
        // returning here avoids animating or reporting on a closed dialog.
        if (!isShowing()) return;

        // The reveal starts at the midpoint of the layout's edges (left 0 and right 400 give cx
        // 200) and grows to the larger of width and height. For a 400 by 300 layout that radius is
        // 400, more than the 250 from the middle to a corner, so the whole layout is covered.
        int cx = (failureCoordinatorLayout.getLeft() + failureCoordinatorLayout.getRight()) / 2;
        int cy = (failureCoordinatorLayout.getTop() + failureCoordinatorLayout.getBottom()) / 2;
        int radius = Math.max(failureCoordinatorLayout.getWidth(), failureCoordinatorLayout.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(failureCoordinatorLayout, cx, cy, 0, radius);
        anim.setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The outcome is reported one second after the animation ends, so the failure
                // state stays visible briefly.
                failureCoordinatorLayout.postDelayed(() -> handleFailureRevealEnd(), 1000);
            }
        });

        failureCoordinatorLayout.setVisibility(View.VISIBLE);
        if (isShowing()) {
            anim.start();
        }
    }


    final void doCircularSuccessReveal(CFDropCheckoutPayment cfDropCheckoutPayment) {
        if (!isShowing()) return;

        int cx = (successCoordinatorLayout.getLeft() + successCoordinatorLayout.getRight()) / 2;
        int cy = (successCoordinatorLayout.getTop() + successCoordinatorLayout.getBottom()) / 2;
        int radius = Math.max(successCoordinatorLayout.getWidth(), successCoordinatorLayout.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(successCoordinatorLayout, cx, cy, 0, radius);
        anim.setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Waits one second after the reveal, then records success and passes the order id
                // on.
                successCoordinatorLayout.postDelayed(() -> handleSuccessRevealEnd(cfDropCheckoutPayment), 1000);
            }
        });

        successCoordinatorLayout.setVisibility(View.VISIBLE);
        anim.start();
    }

    private void handleSuccessRevealEnd(CFDropCheckoutPayment cfDropCheckoutPayment) {
        // The SUCCESS status is stored before the listener runs, so code reacting to onPVVerified
        // sees it already set.
        CFPersistence.getInstance().setStatus(TxnState.SUCCESS);

        paymentVerificationListener.onPVVerified(cfDropCheckoutPayment.getCfSession().getOrderId());
        dismiss();
    }

    private void handleFailureRevealEnd() {
        // During the one-second delay the sheet may have been dismissed by cancel or countdown
        // expiry, which would already have informed the listener; this check stops a second
        // report.
        if (!isShowing()) return;
        paymentVerificationListener.onPVFailed();
        dismiss();
    }

    private static boolean checkNetwork(final Context context) {
        return NetworkConnectivityUtil.isNetworkConnected(context.getApplicationContext());
    }

    /**
     * Registered as the dismiss listener, so every dismissal stops polling and the countdown; the
     * null checks cover a dismissal before verifyPayment has created the timers.
     */
    private void cancelTimers(DialogInterface dialog) {
        if (reconTimer != null) {
            reconTimer.cancel();
        }
        if (textTimer != null) {
            textTimer.cancel();
        }
    }

    /**
     * onPVCancelled comes from the cancel button, and onPVVerified after the success reveal with
     * the session's order id. onPVFailed comes after the failure reveal or when the countdown runs
     * out.
     */
    public interface PaymentVerificationListener {
        void onPVCancelled();

        void onPVVerified(String orderId);

        void onPVFailed();
    }
}
