/*
 * Dispatches a view click to one of many screen actions selected by kind, casting host to the type
 * that kind expects; a mismatched pair throws ClassCastException. An action starts another
 * activity (sometimes for a result), sends a server request through ApiRequest, opens a date
 * picker seeded from a form field, or expands a search view. Kinds without a case, such as 11 and
 * 14 to 17, do nothing.
 */
package androidx.appcompat.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import androidx.activity.DateHelper;
import androidx.appcompat.widget.ApiRequest;

import com.fennotro.ChooseLanguage;
import com.fennotro.ForgotPIN;
import com.fennotro.LoginActivity;
import com.fennotro.UserRegistration;
import com.fennotro.WebViewActivity;

import app.callbacks.ApiConfig;
import app.callbacks.DateSetListener;
import app.util.ApiUrls;
import app.util.AppUtils;

import forms.FormUtils;

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The app's click handlers that R8 merged into one class: the kind picks the screen's action, the host is the
 * screen (or adapter) that the action belongs to.
 */
public final class ScreenClickHandler implements View.OnClickListener {
    public final Object host;
    public final int kind;

    public ScreenClickHandler(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // ChooseLanguage: saves the checked language and applies it
                ChooseLanguage chooseLanguage = (ChooseLanguage) host;
                // English is the default when neither the Hindi nor the Marathi button is checked;
                // Hindi is tested first, so it wins if both report checked.
                String languageCode = "en";
                if (chooseLanguage.hindiButton.isChecked()) {
                    languageCode = "hi";
                } else if (chooseLanguage.marathiButton.isChecked()) {
                    languageCode = "mr";
                }
                AppUtils.setSelectedLanguage(chooseLanguage, languageCode);
                // The screen closes only after setSelectedLanguage has returned.
                chooseLanguage.finish();
                return;
            }
            case 2: {
                // ForgotPIN: asks the server to send the PIN by SMS; the reply comes to showStatus
                ForgotPIN forgotPIN = (ForgotPIN) host;
                // The params map is empty, and ForgotPIN serves as context, activity and listener,
                // so it hosts the progress dialog and receives the reply; true asks ApiRequest to
                // show that dialog.
                new ApiRequest(forgotPIN, forgotPIN, ApiUrls.forgotPinUrl, new HashMap<String, String>(), forgotPIN, true).execute();
                return;
            }
            case 3: {
                // LoginActivity: the terms link of the terms check box
                LoginActivity loginActivity = (LoginActivity) host;
                // Kind 21 builds the same Title and Url extras for MobileVerification, so a change
                // to the terms intent belongs in both places.
                Intent intent = new Intent(loginActivity, WebViewActivity.class);
                intent.putExtra("Title", loginActivity.getResources().getString(R.string.terms_and_conditions));
                intent.putExtra("Url", ApiConfig.TERMS_URL);
                loginActivity.startActivity(intent);
                return;
            }
            case 4: {
                // UserRegistration: the birth date picker, opened on the field's dd/MM/yyyy date
                UserRegistration userRegistration = (UserRegistration) host;
                // The picker starts on today's date unless the field holds text.
                Calendar calendar = Calendar.getInstance();
                if (!FormUtils.textEquals(userRegistration.birthDateInput, "")) {
                    Date date;
                    try {
                        // With dd/MM/yyyy, "05/08/1990" opens on 5 August 1990, and Calendar.MONTH
                        // gives 7 because it is zero-based, which is the form DatePickerDialog
                        // takes. The default lenient parser rolls out-of-range values over, so
                        // "31/02/2000" becomes 2 March 2000.
                        date = new SimpleDateFormat("dd/MM/yyyy").parse(userRegistration.birthDateInput.getText().toString().trim());
                    } catch (ParseException e) {
                        // Text such as "1990-08-05" does not parse and falls back to DateHelper's
                        // date.
                        date = DateHelper.fallbackDate(e);
                    }
                    calendar.setTime(date);
                }
                // The Calendar only seeds the initial year, month and day; the chosen date goes to
                // DateSetListener with kind 1.
                DatePickerDialog datePickerDialog = new DatePickerDialog(userRegistration, new DateSetListener(userRegistration, 1),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // configureDialog both caps the date and shows the dialog, so no separate show
                // call is needed.
                DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
                return;
            }
            case 5:
                // The pickers (billing unit, circle, DTH package, operator, set-top box, state): a tap anywhere on
                // the search view opens its query field.
                ((com.fennotro.home.SelectBillingUnit) host).searchView.setIconified(false);
                return;
            case 6:
                ((com.fennotro.home.SelectCircle) host).searchView.setIconified(false);
                return;
            case 7:
                ((com.fennotro.home.SelectDTHBoxPackage) host).searchView.setIconified(false);
                return;
            case 8:
                ((com.fennotro.home.SelectOperator) host).searchView.setIconified(false);
                return;
            case 9:
                ((com.fennotro.home.SelectSetTopBox) host).searchView.setIconified(false);
                return;
            case 10:
                ((com.fennotro.home.SelectState) host).searchView.setIconified(false);
                return;
            case 12: {
                // A VIP number's "enquiry": the support contacts.
                android.content.Context context = ((app.callbacks.MultiTypeAdapter) host).context;
                context.startActivity(new android.content.Intent(context, com.fennotro.settings.Support.class));
                return;
            }
            case 13:
                // CameraActivity: the shutter button; the picture reaches the screen's CameraHolder.
                ((com.fennotro.profile.CameraActivity) host).camera.takePicture();
                return;
            case 18: {
                // Saved banks: add a bank; the list reloads when it comes back with RESULT_OK.
                com.fennotro.settings.CustomerBanks banks = (com.fennotro.settings.CustomerBanks) host;
                // Android hands 1111 back with the result to the host's onActivityResult, so any
                // check of that code there has to change along with it.
                banks.startActivityForResult(new android.content.Intent(banks, com.fennotro.settings.AddBank.class), 1111);
                break;
            }
            case 19: {
                // Dispute list: raise a dispute of the same kind (DMT or not); the list reloads when it comes back.
                com.fennotro.settings.DisputeSummary summary = (com.fennotro.settings.DisputeSummary) host;
                android.content.Intent intent = new android.content.Intent(summary, com.fennotro.settings.Dispute.class);
                // The dispute form gets the list's own isDmt flag under the key isDMT, and 1234
                // comes back as the request code.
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
