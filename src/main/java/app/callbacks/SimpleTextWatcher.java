/*
 * One TextWatcher whose kind selects its behaviour. In afterTextChanged, kinds 0, 1, 4 and any
 * unlisted kind send a pincode lookup once the pincode field holds 6 characters. Kind 3 looks up
 * operator details for a valid mobile number, and kind 6 recomputes a percentage commission.
 * Branches that send a request break out to the single execute call at the end; the rest return
 * early. Kind 2 caps an EditText at 30 words across beforeTextChanged and onTextChanged. Kind 5
 * hides a Dispute screen's submit button on any edit.
 */
package app.callbacks;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ApiRequest;

import com.fennotro.Registration;
import com.fennotro.UserRegistration;
import com.fennotro.home.Service;
import com.fennotro.profile.Profile;
import com.fennotro.settings.Dispute;
import com.fennotro.settings.FundTransferRequest;
import com.fennotro.settings.MemberRegistration;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.CommissionMode;
import app.util.DialogButtons;

import forms.FormUtils;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public final class SimpleTextWatcher implements TextWatcher {

    // fields
    public final KeyEvent.Callback target;
    /**
     * Target type by kind: 0 Registration, 1 UserRegistration, 2 EditText, 3 Service, 4 Profile, 5
     * Dispute, 6 FundTransferRequest, and any other value MemberRegistration.
     */
    public final int kind;

    // constructor
    public SimpleTextWatcher(KeyEvent.Callback target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable){
        // Assigned only in branches that break; every other path returns first, so the execute at
        // the end always has a request.
        ApiRequest apiRequest;
        KeyEvent.Callback target = this.target;
        switch(this.kind){
            case 0:
                Registration registration = (Registration) target;
                // The trimmed length must be exactly 6, so typing the sixth digit sends a lookup.
                // Any later edit that leaves 6 characters sends another.
                if(registration.pincodeInput.getText().toString().trim().length() == 6){
                    HashMap params = new HashMap();
                    FormUtils.putEncryptedText(registration.pincodeInput, params, "pincode");
                    // Marks the pincode lookup as the screen's current action before the request
                    // is built.
                    registration.currentAction = registration.ACTION_PINCODE_LOOKUP;
                    apiRequest = new ApiRequest(registration, registration, ApiUrls.PINCODE_DETAILS, params, registration, true);
                } else return;
                break;
            case 1:
                UserRegistration userRegistration = (UserRegistration) target;
                if(FormUtils.textLength(userRegistration.pincodeInput) == 6){
                    HashMap params = new HashMap();
                    FormUtils.putEncryptedText(userRegistration.pincodeInput, params, "pincode");
                    userRegistration.pendingRequest = userRegistration.pincodeRequest;
                    apiRequest = new ApiRequest(userRegistration, userRegistration, ApiUrls.PINCODE_DETAILS, params, userRegistration, true);
                } else return;
                break;
            case 2:
                return;
            case 3:
                String number = editable.toString();
                // Checks that the text is not empty before validating it as a mobile number.
                if(number.length() > 0 && AppUtils.isValidMobile(number)){
                    HashMap params = new HashMap();
                    params.put("number", AppUtils.encrypt(editable.toString()));
                    Service service = (Service) target;
                    // The service type sent with the number comes from the screen's
                    // serviceStatus.detailA, encrypted like the number.
                    params.put("service_type", AppUtils.encrypt(service.serviceStatus.detailA));
                    service.requestType = service.requestOperatorDetails;
                    apiRequest = new ApiRequest(service, service, ApiUrls.OPERATOR_DETAILS, params, service, true);
                } else return;
                break;
            case 4:
                Profile profile = (Profile) target;
                // No lookup is made while dataLoaded is false, whatever the field holds.
                if(profile.dataLoaded && FormUtils.textLength(profile.pinCodeInput) == 6){
                    HashMap param = new HashMap();
                    param.put("pincode", AppUtils.encrypt(profile.pinCodeInput.getText().toString().trim()));
                    apiRequest = new ApiRequest(profile, profile, ApiUrls.PINCODE_DETAILS, param, profile, true);
                } else return;
                break;
            case 5:
                return;
            case 6:
                FundTransferRequest fundTransferRequest = (FundTransferRequest) target;
                String funding = fundTransferRequest.selectFunding.getText().toString().trim();
                // An empty commission type means there is nothing to compute, so the commission
                // text is left as it is.
                if(!fundTransferRequest.commissionType.equals("")){
                    String type = fundTransferRequest.commissionType;
                    Integer i = DialogButtons.ONE;
                    // Computes only for a commission type other than "1" in percentage mode, and
                    // only when the funding selection equals the add-funding label.
                    if(!type.equals("1") && fundTransferRequest.isPercent.equals(CommissionMode.PERCENTAGE.toString())){
                        if(funding.equals(fundTransferRequest.getResources().getString(R.string.add_funding))){
                            BigDecimal amount;
                            BigDecimal rate;
                            try {
                                // Text that is not a number, including an empty field, counts as
                                // zero, so the commission shows 0 rather than throwing.
                                amount = new BigDecimal(((FundTransferRequest) target).amountEditText.getText().toString().trim());
                            } catch(Exception e){
                                amount = BigDecimal.ZERO;
                            }
                            try {
                                rate = new BigDecimal(((FundTransferRequest) target).commission);
                            } catch(Exception e){
                                rate = BigDecimal.ZERO;
                            }
                            // commission = rate × amount / 100, rounded half-up to 2 places. Rate
                            // 1.5 on amount 250 gives 3.75. Rate 2.5 on amount 1.01 gives 0.02525,
                            // which rounds to 0.03.
                            BigDecimal commission = rate.multiply(amount).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                            TextView textView = fundTransferRequest.commissionText;
                            FormUtils.setScaledAmount(commission, 2, RoundingMode.HALF_UP, textView);
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                MemberRegistration memberRegistration = (MemberRegistration) target;
                if(FormUtils.textLength(memberRegistration.pincode) == 6){
                    HashMap params = new HashMap();
                    FormUtils.putEncryptedText(memberRegistration.pincode, params, "pincode");
                    memberRegistration.pendingRequest = memberRegistration.pincodeRequest;
                    apiRequest = new ApiRequest(memberRegistration, memberRegistration, ApiUrls.PINCODE_DETAILS, params, memberRegistration, true);
                } else return;
                break;
        }
        // Sends whichever request the matching branch built.
        apiRequest.execute();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after){
        switch(this.kind){
            case 2:
                EditText editText = (EditText) this.target;
                String userName = AppUtils.userName;
                // Words are counted by splitting the trimmed text on runs of whitespace. Empty
                // text is counted as zero words, because splitting an empty string yields one
                // empty element.
                String trim = editText.getText().toString().trim();
                // Stop further typing once the text has 30 words
                if(count == 0 && (trim.isEmpty() ? 0 : trim.split("\\s+").length) >= 30){
                    // Count 0 means the edit removes nothing, so only insertions are blocked. A
                    // 30-word text of 180 characters gets a 180-character limit.
                    int length = editText.getText().length();
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
                } else {
                    // Deletions, or text under 30 words, clear the limit. This empty array also
                    // removes any other filters set on this EditText.
                    editText.setFilters(new InputFilter[0]);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count){
        KeyEvent.Callback target = this.target;
        switch(this.kind){
            case 2:
                EditText editText = (EditText) target;
                String[] split = editText.getText().toString().trim().split("\\s+");
                // Cut pasted text down to its first 30 words
                if(split.length > 30){
                    String str = "";
                    // Joins the first 30 words with single spaces, so the original spacing and
                    // line breaks are not kept.
                    for(int wordIndex = 0; wordIndex < 30; wordIndex++){
                        if (!str.equals(""))
                            str += " ";
                        str += split[wordIndex];
                    }
                    // setText fires this watcher again, but the new text has exactly 30 words, so
                    // that pass does nothing.
                    editText.setText(str);
                    return;
                }
                return;
            case 5:
                ((Dispute) target).submitButton.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
