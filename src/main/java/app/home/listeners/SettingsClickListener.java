/*
 * Opens a settings destination by comparing the clicked item's display name with localized string
 * resources. Action 0 covers the general group: help, support, FAQ, privacy policy, rate app, app
 * settings and terms. Any other action value covers the account group: funds, commission, bank
 * details, member registration, disputes, customer care, banks, packages, rewards and internal
 * transfer. Each chain of comparisons builds one intent and launches it once at the end of its
 * branch. A name matching no string returns without navigating. Because matching is on text, an
 * item only works when its name equals the resource string in the current locale exactly.
 */
package app.home.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks.ApiConfig;

import app.util.AppUtils;
import app.util.IdNamePair;

import com.fennotro.WebViewActivity;
import com.fennotro.home.RTToRTTransfer;
import com.fennotro.settings.AppSettings;
import com.fennotro.settings.BankDetails;
import com.fennotro.settings.CustomerBanks;
import com.fennotro.settings.DTHCustomerCare;
import com.fennotro.settings.DisputeSummary;
import com.fennotro.settings.FAQ;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.Help;
import com.fennotro.settings.MobileVerification;
import com.fennotro.settings.MyCommission;
import com.fennotro.settings.Packages;
import com.fennotro.settings.Rewards;
import com.fennotro.settings.Support;
import com.fennotro.ui.SettingsFragment;

import in.thedreammoney.R;

public final class SettingsClickListener implements View.OnClickListener {
    public final int actionType;
    public final SettingsFragment fragment;
    public final IdNamePair settingsItem;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionType;
        SettingsFragment settingsFragment = this.fragment;
        IdNamePair idNamePair = this.settingsItem;
        switch (i) {
            case 0: {
                Intent intent;
                // The item's name is dereferenced first, so a null name throws
                // NullPointerException before any comparison.
                if (idNamePair.name.equals(settingsFragment.getResources().getString(R.string.help))) {
                    intent = new Intent(settingsFragment.requireContext(), Help.class);
                } else {
                    String string = settingsFragment.getResources().getString(R.string.support);
                    String name = idNamePair.name;
                    if (name.equals(string)) {
                        intent = new Intent(settingsFragment.requireContext(), Support.class);
                    } else if (name.equals(settingsFragment.getResources().getString(R.string.faq))) {
                        intent = new Intent(settingsFragment.requireContext(), FAQ.class);
                    } else {
                        String url;
                        // Web pages open in one shared WebView screen, which receives both the
                        // page title and the URL from ApiConfig as extras.
                        if (name.equals(settingsFragment.getResources().getString(R.string.privacy_policy))) {
                            intent = new Intent(settingsFragment.requireContext(), WebViewActivity.class);
                            intent.putExtra("Title", settingsFragment.getResources().getString(R.string.privacy_policy));
                            url = ApiConfig.privacyPolicyUrl;
                            intent.putExtra("Url", url);
                        } else {
                            // Rate app launches the store directly and returns, so it never
                            // reaches the shared startActivity below. When no store app exists,
                            // the failure is printed and the click is ignored.
                            if (name.equals(settingsFragment.getResources().getString(R.string.rate_app))) {
                                Context context = settingsFragment.requireContext();
                                settingsFragment.requireActivity();
                                String str = AppUtils.userName;
                                try {
                                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=in.thedreammoney")));
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            if (name.equals(settingsFragment.getResources().getString(R.string.app_settings))) {
                                intent = new Intent(settingsFragment.requireContext(), AppSettings.class);
                            } else {
                                // An unmatched name returns here, before any intent is launched.
                                if (!name.equals(settingsFragment.getResources().getString(R.string.terms_and_conditions))) {
                                    return;
                                }
                                intent = new Intent(settingsFragment.requireContext(), WebViewActivity.class);
                                intent.putExtra("Title", settingsFragment.getResources().getString(R.string.terms_and_conditions));
                                url = ApiConfig.termsAndConditionsUrl;
                                intent.putExtra("Url", url);
                            }
                        }
                    }
                }
                // This single launch point serves every general-group branch that built an intent.
                settingsFragment.startActivity(intent);
                return;
            }
            default: {
                Intent intent;
                // The fund screen gets two flags from the fragment: is_credit takes
                // debitFundEnabled and is_debit takes debitFundAllowed. is_dmt_wallet is always
                // false from this path.
                if (idNamePair.name.equals(settingsFragment.getResources().getString(R.string.add_debit_fund))) {
                    intent = new Intent(settingsFragment.requireContext(), FundTransfer.class);
                    intent.putExtra("is_credit", settingsFragment.debitFundEnabled);
                    intent.putExtra("is_debit", settingsFragment.debitFundAllowed);
                    intent.putExtra("is_dmt_wallet", false);
                } else {
                    String string = settingsFragment.getResources().getString(R.string.my_commission);
                    String name = idNamePair.name;
                    if (name.equals(string)) {
                        intent = new Intent(settingsFragment.requireContext(), MyCommission.class);
                    } else if (name.equals(settingsFragment.getResources().getString(R.string.bank_details))) {
                        intent = new Intent(settingsFragment.requireContext(), BankDetails.class);
                    } else if (name.equals(settingsFragment.getResources().getString(R.string.member_registration))) {
                        intent = new Intent(settingsFragment.requireContext(), MobileVerification.class);
                    } else if (name.equals(settingsFragment.getResources().getString(R.string.dispute_settlement))) {
                        intent = new Intent(settingsFragment.requireContext(), DisputeSummary.class);
                    } else if (name.equals(settingsFragment.getResources().getString(R.string.customer_care))) {
                        intent = new Intent(settingsFragment.requireContext(), DTHCustomerCare.class);
                    } else if (name.equals(settingsFragment.getResources().getString(R.string.add_bank))) {
                        intent = new Intent(settingsFragment.requireContext(), CustomerBanks.class);
                    } else if (name.equals(settingsFragment.getResources().getString(R.string.create_package))) {
                        intent = new Intent(settingsFragment.requireContext(), Packages.class);
                        // The package screen gets the create and edit flags from the fragment's
                        // package-creation fields.
                        intent.putExtra("is_create_package", settingsFragment.packageCreationEnabled);
                        intent.putExtra("is_edit_package", settingsFragment.packageCreationAllowed);
                    } else if (name.equals(settingsFragment.getResources().getString(R.string.rewards))) {
                        intent = new Intent(settingsFragment.requireContext(), Rewards.class);
                    } else {
                        // Names outside the account list return without launching anything.
                        if (!name.equals(settingsFragment.getResources().getString(R.string.internal_payment_transfer))) {
                            return;
                        }
                        intent = new Intent(settingsFragment.requireContext(), RTToRTTransfer.class);
                    }
                }
                settingsFragment.startActivity(intent);
                return;
            }
        }
    }

    /**
     * The parameter order (fragment, item, action) differs from the field order, so callers must
     * pass the action value last.
     */
    public SettingsClickListener(SettingsFragment settingsFragment, IdNamePair idNamePair, int i) {
        this.actionType = i;
        this.fragment = settingsFragment;
        this.settingsItem = idNamePair;
    }
}
