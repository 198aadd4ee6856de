/*
 * Handles taps on the recharge service screen, choosing one of seven behaviours by the action code
 * given at construction and reading all state from the shared Service activity. Codes 0, 1 and 2
 * and the default branch open other screens, with 2 first building the operator list. Code 3 opens
 * a date picker for the first date parameter. Codes 4 and 5 validate the operator and number
 * before opening a plan list, and 6 validates all inputs and posts encrypted parameters to the
 * recharge API. Parameter rows are read from service.parametersLayout by index, so its children
 * must stay in the same order as service.serviceParams.parameters.
 */
package app.recharge.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ApiRequest;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.DateConverter;
import forms.FormUtils;
import app.util.ServiceParameter;
import app.util.ViewFlags;

import com.fennotro.home.HeavyRefresh;
import com.fennotro.home.MobilePlansActivity;
import com.fennotro.home.MobileToDTHID;
import com.fennotro.home.PlanSheet;
import com.fennotro.home.PlansActivity;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.Service;

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;
import androidx.activity.DateHelper;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 6 have their own cases and any other value falls to the
     * default HeavyRefresh launch.
     */
    public final int action;
    /**
     * The activity whose views, parameter list and operator id are read, whose start methods
     * launch each screen, and which is the context for every Intent.
     */
    public final Service service;

    /**
     * Every path starts an activity, opens a picker, shows an error or fires the recharge request;
     * a validation failure stops at the first problem found and only shows its message.
     */
    @Override
    public final void onClick(View view) {
        Service service = this.service;
        switch (action) {
            case 0:
                // The service id from serviceStatus.detailA goes along as "service_id"; the result
                // comes back to the service under request code 6666.
                Intent intent = new Intent(service, MobileToDTHID.class);
                intent.putExtra("service_id", service.serviceStatus.detailA);
                service.startActivityForResult(intent, 6666);
                break;
            case 1:
                Intent intent2 = new Intent(service, PlanSheet.class);
                // Only the plan image URL is passed; this screen is started without a result, so
                // nothing returns to the service.
                intent2.putExtra("PlanImage", service.serviceParams.planImageUrl);
                service.startActivity(intent2);
                break;
            case 2:
                // Builds service.operatorList first, since that list is what the picker receives;
                // the choice returns under request code 9876.
                service.prepareOperatorList();
                Intent operatorIntent = new Intent(service, SelectOperator.class);
                operatorIntent.putExtra("OperatorList", service.operatorList);
                service.startActivityForResult(operatorIntent, 9876);
                break;
            case 3:
                EditText edtDateParam = null;
                int dateParamIndex = -1;
                // Only the first parameter whose type is "date" is used; if none exists
                // dateParamIndex stays -1 and no picker opens.
                for (int i = 0; i < service.serviceParams.parameters.size(); i++) {
                    if (((ServiceParameter) service.serviceParams.parameters.get(i)).type.equals("date")) {
                        dateParamIndex = i;
                        break;
                    }
                }
                if (dateParamIndex > -1) {
                    // Row index equals parameter index, so the EditText comes from the matching
                    // child of parametersLayout.
                    edtDateParam = service.parametersLayout.getChildAt(dateParamIndex).findViewById(R.id.txtParameter);
                }
                if (edtDateParam != null) {
                    // Starts at the current moment, so an empty field opens the picker on the
                    // current day.
                    Calendar calendar = Calendar.getInstance();
                    if (!FormUtils.textEquals(edtDateParam, "")) {
                        Date date = null;
                        try {
                            // Expects the dd/MM/yyyy text that DateSetListener writes back, so
                            // reopening the picker lands on the day chosen before.
                            date = new SimpleDateFormat("dd/MM/yyyy").parse(edtDateParam.getText().toString().trim());
                        } catch (ParseException e) {
                            date = DateHelper.fallbackDate(e);
                        }
                        // If parsing failed, DateHelper.fallbackDate gave today.
                        calendar.setTime(date);
                    }
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar months are zero-based, as are DatePickerDialog's, so the value
                    // passes through unchanged.
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // DateSetListener writes the picked day back into this same field.
                    DatePickerDialog dialog = new DatePickerDialog(service, new DateSetListener(edtDateParam), year, month, day);
                    DateHelper.configureDialog(dialog.getDatePicker(), dialog);
                }
                break;
            case 4:
                EditText edtNumberParam = null;
                // Finds the row by the parameter name "number", whereas case 3 matches by type.
                int numberParamIndex = service.indexOfParamName("number");
                if (numberParamIndex > -1) {
                    edtNumberParam = service.parametersLayout.getChildAt(numberParamIndex).findViewById(R.id.txtParameter);
                }
                if (edtNumberParam != null) {
                    // The circle id used when no parameter has type "1"; otherwise it is replaced
                    // by the trimmed tvParameterID text of that row.
                    String str = "25";
                    int circleParamIndex = service.indexOfParamType("1");
                    if (circleParamIndex > -1) {
                        View childAt3 = service.parametersLayout.getChildAt(circleParamIndex);
                        TextView tvParameterID3 = childAt3.findViewById(R.id.tvParameterID);
                        EditText txtParameter3 = childAt3.findViewById(R.id.txtParameter);
                        str = tvParameterID3.getText().toString().trim();
                        txtParameter3.getText().toString();
                    }
                    // Checks run in order: operator chosen (not empty and not "0"), number
                    // present, number valid for the mobile type, circle chosen; the first failure
                    // shows its message and break leaves the switch.
                    if (!FormUtils.textEquals(service.operatorIdView, "") && !FormUtils.textEquals(service.operatorIdView, "0")) {
                        if (FormUtils.textEquals(edtNumberParam, "")) {
                            // The mobile service type gets a fixed prompt; other types reuse the
                            // field's own hint as the error text.
                            String string2 = service.serviceParams.type.equals(String.valueOf(ViewFlags.ONE)) ? service.getResources().getString(R.string.please_enter_mobile_number) : edtNumberParam.getHint().toString();
                            edtNumberParam.setError(string2);
                            edtNumberParam.requestFocus();
                            break;
                        } else if (service.serviceParams.type.equals(String.valueOf(ViewFlags.ONE)) && (edtNumberParam.getText().toString().trim().length() != 10 || !AppUtils.isValidMobile(edtNumberParam.getText().toString().trim()))) {
                            String string3 = service.getResources().getString(R.string.please_enter_valid_mobile_number);
                            edtNumberParam.setError(string3);
                            edtNumberParam.requestFocus();
                            break;
                        } else if (str.equals("") || str.equals("0")) {
                            AppUtils.showToast(service, service.getResources().getString(R.string.please_select_circle));
                            break;
                        } else {
                            // Operator, circle and trimmed number go to the plans screen; the
                            // result arrives under 5477, the same code case 5 uses.
                            Intent intent3 = new Intent(service, MobilePlansActivity.class);
                            intent3.putExtra("OperatorID", service.operatorIdView.getText().toString().trim());
                            intent3.putExtra("CircleID", str);
                            intent3.putExtra("MobileNumber", edtNumberParam.getText().toString().trim());
                            service.startActivityForResult(intent3, 5477);
                            break;
                        }
                    } else {
                        AppUtils.showToast(service, service.getResources().getString(R.string.please_select_operator));
                        break;
                    }
                }
                break;
            case 5:
                EditText edtNumberParam2 = null;
                int parameterIndex = service.indexOfParamName("number");
                if (parameterIndex > -1) {
                    edtNumberParam2 = service.parametersLayout.getChildAt(parameterIndex).findViewById(R.id.txtParameter);
                }
                if (edtNumberParam2 != null) {
                    // Same order as case 4 but without the circle check, and the 10-character
                    // mobile rule applies whatever the service type.
                    if (!FormUtils.textEquals(service.operatorIdView, "") && !FormUtils.textEquals(service.operatorIdView, "0")) {
                        if (FormUtils.textEquals(edtNumberParam2, "")) {
                            edtNumberParam2.setError(service.getResources().getString(R.string.please_enter_mobile_number));
                            edtNumberParam2.requestFocus();
                            break;
                        } else if (edtNumberParam2.getText().toString().trim().length() != 10 || !AppUtils.isValidMobile(edtNumberParam2.getText().toString().trim())) {
                            edtNumberParam2.setError(service.getResources().getString(R.string.please_enter_valid_mobile_number));
                            edtNumberParam2.requestFocus();
                            break;
                        } else {
                            // Opens PlansActivity rather than MobilePlansActivity and sends no
                            // circle id; the result also returns under 5477.
                            Intent intent4 = new Intent(service, PlansActivity.class);
                            intent4.putExtra("MobileNumber", edtNumberParam2.getText().toString().trim());
                            intent4.putExtra("OperatorID", service.operatorIdView.getText().toString().trim());
                            service.startActivityForResult(intent4, 5477);
                            break;
                        }
                    } else {
                        AppUtils.showToast(service, service.getResources().getString(R.string.please_select_operator));
                        break;
                    }
                }
                break;
            case 6:
                // validateInputs(false) gates the request; when it returns false nothing is sent.
                if (service.validateInputs(false)) {
                    try {
                        // Runs before the loop below reads each serviceParameter.value.
                        service.collectParameterValues();
                        HashMap<String, String> hashMap = new HashMap<>();
                        // Every value in the map, these two included, passes through
                        // AppUtils.encrypt.
                        hashMap.put("service_type", AppUtils.encrypt(service.serviceStatus.detailA));
                        hashMap.put("operator_id", AppUtils.encrypt(service.operatorIdView.getText().toString().trim()));
                        // Each parameter's name becomes its key, so a repeated name keeps the last
                        // value, and a parameter named service_type or operator_id would replace
                        // the entries above.
                        for (int i = 0; i < service.serviceParams.parameters.size(); i++) {
                            ServiceParameter serviceParameter = (ServiceParameter) service.serviceParams.parameters.get(i);
                            String str2 = serviceParameter.name;
                            String str3 = serviceParameter.type;
                            // The amount parameter is left out of this request.
                            if (!str2.equals("amount")) {
                                String str4 = serviceParameter.name;
                                // Select values are JSON objects and only their "key" string is
                                // sent; date values are rewritten by DateConverter using the
                                // parameter's dateFormat; all others go as stored.
                                String mValue = AppUtils.encrypt(str3.equals("select") ? new JSONObject(serviceParameter.value).getString("key") : str3.equals("date") ? DateConverter.convert(serviceParameter.dateFormat, serviceParameter.value) : serviceParameter.value);
                                hashMap.put(str4, mValue);
                            }
                        }
                        // Marks the request in flight on the service as a bill fetch before it
                        // starts; the service is also passed to ApiRequest as its callback.
                        service.requestType = service.requestBillFetch;
                        new ApiRequest(service, service, ApiUrls.recharge, hashMap, service, true).execute();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                // Reached by any action value other than 0 to 6.
                Intent intent5 = new Intent(service, HeavyRefresh.class);
                intent5.putExtra("service_id", service.serviceStatus.detailA);
                service.startActivity(intent5);
                break;
        }
    }

    /**
     * The type argument becomes the action code that onClick switches on.
     */
    public ActionClickListener(Service service, int type) {
        this.action = type;
        this.service = service;
    }
}
