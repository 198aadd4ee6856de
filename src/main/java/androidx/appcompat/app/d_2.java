package androidx.appcompat.app;

import android.view.View;

/**
 * The app's click handlers that R8 merged into one class: the kind picks the screen's action, the host is the
 * screen (or adapter) that the action belongs to.
 */
public final class d_2 implements View.OnClickListener {
    public final Object host;
    public final int kind;

    public d_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // KINDS: each screen's kinds go here, in the order of their numbers
            case 18: {
                // Saved banks: add a bank; the list reloads when it comes back with RESULT_OK.
                com.fennotro.settings.CustomerBanks banks = (com.fennotro.settings.CustomerBanks) host;
                banks.startActivityForResult(new android.content.Intent(banks, com.fennotro.settings.AddBank.class), 1111);
                break;
            }
            case 19: {
                // Dispute list: raise a dispute of the same kind (DMT or not); the list reloads when it comes back.
                com.fennotro.settings.DisputeSummary summary = (com.fennotro.settings.DisputeSummary) host;
                android.content.Intent intent = new android.content.Intent(summary, com.fennotro.settings.Dispute.class);
                intent.putExtra("isDMT", summary.isDmt);
                summary.startActivityForResult(intent, 1234);
                break;
            }
            case 20:
                // Fund transfer: a tap anywhere on the search view opens its query field.
                ((com.fennotro.settings.FundTransfer) host).searchView.setIconified(false);
                break;
            case 21: {
                // Mobile verification: the "Terms and Conditions" link opens the terms page.
                com.fennotro.settings.MobileVerification verification = (com.fennotro.settings.MobileVerification) host;
                android.content.Intent intent = new android.content.Intent(verification, com.fennotro.WebViewActivity.class);
                intent.putExtra("Title", verification.getResources().getString(in.thedreammoney.R.string.terms_and_conditions));
                intent.putExtra("Url", app.callbacks.ApiConfig.TERMS_URL);
                verification.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
