/*
 * Routes a click to one of several screen actions chosen by the integer type. The three Object
 * fields have no fixed type, and each branch casts them to what it needs, so the objects given to
 * the constructor must match the branch or the click throws ClassCastException. Most branches
 * dismiss an AlertDialog, start an activity with extras read from views or strings, or hand a
 * result back to the calling activity and finish it. The input-choice branch also builds a popup
 * of options and gives this same listener to the popup's item handler.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.adapter.BankAccountInfo;
import app.adapter.OperatorPackage;
import app.callbacks.MultiTypeAdapter;
import forms.FormUtils;
import app.recharge.ui.OperatorMenuListener;

import com.fennotro.add_money.cashfree.AddMoneyCashfreeVPA;
import com.fennotro.data.Application;
import com.fennotro.home.HeavyRefresh;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.PlansActivity;
import com.fennotro.home.SelectBillingUnit;
import com.fennotro.home.SelectDTHBoxPackage;
import com.fennotro.home.SelectOTTPlan;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.SelectSetTopBox;
import com.fennotro.home.SelectVIPNumber;
import com.fennotro.home.Service;
import com.fennotro.profile.ReferAndEarn;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.TransactionReport;
import com.fennotro.settings.BankDetails;
import com.fennotro.settings.EditPackage;
import com.fennotro.settings.EditPackageDetails;

import in.thedreammoney.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: values 0 to 8 have their own case, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int type;
    /**
     * target, holder and extra are cast differently in each branch; for example, type 3 expects a
     * MobilePrepaid target and String holder and extra, while type 8 expects a MultiTypeAdapter, a
     * BankAccountInfo and a TextView.
     */
    public final Object target;
    public final Object holder;
    public final Object extra;

    /**
     * General form used for every type; the caller must pair the type with objects of the classes
     * that branch casts to.
     */
    public ActionClickListener(Object target, Object holder, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.holder = holder;
        this.extra = extra;
    }

    /**
     * Fixed to type 1: the dialog becomes holder, the context becomes extra and the string becomes
     * target, so a click dismisses the dialog and opens AddMoneyCashfreeVPA with that string as
     * the vpa extra.
     */
    public ActionClickListener(androidx.appcompat.app.AlertDialog dialog, Context context, String shareText) {
        this.type = 1;
        this.holder = dialog;
        this.extra = context;
        this.target = shareText;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            // Any type outside 0 to 8 lands here. target must be a MultiTypeAdapter hosted by an
            // EditPackage, holder a ServiceOption and extra an OperatorPackage. EditPackageDetails
            // is started for request code 1 with the service id, the name and the package's
            // commissions.
            default: {
                ((EditPackage)((MultiTypeAdapter)target).host).startActivityForResult(new Intent(((MultiTypeAdapter)target).context, EditPackageDetails.class)
                        .putExtra("ServiceID", ((ServiceOption)holder).detailA)
                        .putExtra("ServiceName", ((ServiceOption)holder).name)
                        .putExtra("PackageList", ((OperatorPackage)extra).commissions), 1);
                break;
            }

            // The dialog is dismissed before ReferAndEarn starts; the Application starts the
            // activity, while the Intent is built from the Context in extra.
            case 0: {
                ((androidx.appcompat.app.AlertDialog) holder).dismiss();
                ((Application) target).startActivity(new Intent((Context) extra, ReferAndEarn.class));
                break;
            }

            case 1: {
                ((androidx.appcompat.app.AlertDialog) holder).dismiss();
                ((Context) extra).startActivity(new Intent(((Context) extra), AddMoneyCashfreeVPA.class).putExtra("vpa", (String) target));
                break;
            }

            // The dialog is always dismissed, but the HeavyRefresh screen is finished only when
            // extra is exactly the string "1", so any other value, such as "0", leaves it open.
            case 2: {
                ((androidx.appcompat.app.AlertDialog) holder).dismiss();
                if (((String) extra).equals("1")) {
                    ((HeavyRefresh) target).finish();
                }
                break;
            }

            case 3: {
                Intent intent;
                // holder carries a filter code string: CODE_2 and CODE_5 open TransactionHistory,
                // every other code opens TransactionReport, and either screen receives extra as
                // recharge_id.
                if (((String) holder).equals(FilterCodes.CODE_2.toString()) || ((String) holder).equals(FilterCodes.CODE_5.toString())) {
                    intent = new Intent((MobilePrepaid) target, TransactionHistory.class);
                } else {
                    intent = new Intent((MobilePrepaid) target, TransactionReport.class);
                }
                intent.putExtra("recharge_id", (String) extra);
                ((MobilePrepaid) target).startActivity(intent);
                break;
            }

            // Returns the chosen plan to the activity that started PlansActivity: the trimmed
            // texts of the two views go back as Amount and Description with RESULT_OK, and then
            // the screen finishes so the caller's result handler runs.
            case 4: {
                ((PlansActivity)((MultiTypeAdapter)target).host).setResult(Activity.RESULT_OK, new Intent(((MultiTypeAdapter)target).context, com.fennotro.home.Service.class)
                        .putExtra("Amount", ((TextView)holder).getText().toString().trim())
                        .putExtra("Description", ((TextView)extra).getText().toString().trim()));
                ((PlansActivity)((MultiTypeAdapter)target).host).finish();
                break;
            }

            // Passes the picked number and amount, plus the host's current serviceStatus, on to
            // SelectOperator; the host screen stays open.
            case 5: {
                ((SelectVIPNumber)((MultiTypeAdapter)target).host).startActivity(new Intent(((SelectVIPNumber)((MultiTypeAdapter)target).host), SelectOperator.class)
                        .putExtra("ServiceStatus", ((SelectVIPNumber)((MultiTypeAdapter)target).host).serviceStatus)
                        .putExtra("Number", ((TextView)holder).getText().toString().trim())
                        .putExtra("Amount", ((TextView)extra).getText().toString().trim()));
                break;
            }

            // Same routing as type 3, but the screen is started from a Service instead of a
            // MobilePrepaid.
            case 6: {
                Intent intent;
                if (((String) holder).equals(FilterCodes.CODE_2.toString()) || ((String) holder).equals(FilterCodes.CODE_5.toString())) {
                    intent = new Intent((Service) target, TransactionHistory.class);
                } else {
                    intent = new Intent((Service) target, TransactionReport.class);
                }
                intent.putExtra("recharge_id", (String) extra);
                ((Service) target).startActivity(intent);
                break;
            }

            case 7: {
                // The parameter's inputType string picks the action. "1" fetches data through
                // ApiResponseHandler with the Service in all three roles. "2" to "6" open picker
                // screens for a result under distinct request codes (9999, 8888, 7777, 5555,
                // 1111), so the Service can tell the replies apart. Any other value shows a popup
                // built from listValues.
                if (((ServiceParameter)holder).inputType.equals("1")) {
                    new ApiResponseHandler((Service) target, (Service) target, (Service) target, 0).fetchData();
                } else if (((ServiceParameter)holder).inputType.equals("2")) {
                    ((Service)target).startActivityForResult(new Intent(((Service)target), SelectBillingUnit.class), 9999);
                } else if (((ServiceParameter)holder).inputType.equals("3")) {
                    ((Service)target).startActivityForResult(new Intent(((Service)target), SelectVIPNumber.class).putExtra("ServiceStatus", ((Service)target).serviceStatus), 8888);
                } else if (((ServiceParameter)holder).inputType.equals("4")) {
                    // Set-top box choices depend on the operator, so an operator id view reading
                    // empty or "0" counts as no operator chosen and only a toast is shown.
                    if (FormUtils.textEquals(((Service)target).operatorIdView, "") || FormUtils.textEquals(((Service)target).operatorIdView, "0")) {
                        AppUtils.showToast((Service) target, ((Service) target).getResources().getString(R.string.please_select_operator));
                    } else {
                        ((Service)target).startActivityForResult(new Intent(((Service)target), SelectSetTopBox.class).putExtra("OperatorID", ((Service)target).operatorIdView.getText().toString().trim()), 7777);
                    }
                } else if (((ServiceParameter)holder).inputType.equals("5")) {
                    ((Service)target).startActivityForResult(new Intent(((Service)target), SelectDTHBoxPackage.class).putExtra("PackageList", ((Service)target).packageList), 5555);
                } else if (((ServiceParameter)holder).inputType.equals("6")) {
                    // Same operator check as for set-top boxes, here guarding the OTT plan picker.
                    if (FormUtils.textEquals(((Service)target).operatorIdView, "") || FormUtils.textEquals(((Service)target).operatorIdView, "0")) {
                        AppUtils.showToast((Service) target, ((Service) target).getResources().getString(R.string.please_select_operator));
                    } else {
                        ((Service)target).startActivityForResult(new Intent(((Service)target), SelectOTTPlan.class).putExtra("OperatorID", ((Service)target).operatorIdView.getText().toString().trim()), 1111);
                    }
                } else {
                    try {
                        // An empty listValues string shows no popup at all.
                        if (((ServiceParameter)holder).listValues.length() > 0) {
                            // The popup is anchored to the EditText passed in extra.
                            PopupMenu stateMenu = new PopupMenu(((Service)target), (EditText)extra);
                            JSONArray listArray = new JSONArray();
                            // If listValues is not a valid JSON array, the error is printed and
                            // the empty array is kept, so the popup still opens but with no
                            // entries.
                            try {
                               listArray = new JSONArray(((ServiceParameter)holder).listValues);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            for (int index = 0; index < listArray.length(); index++) {
                                // Each element must be an object with a "value" string. A missing
                                // key throws, the outer catch prints it and show is never reached,
                                // so no popup appears.
                                JSONObject jsonObject = listArray.getJSONObject(index);
                                String title = jsonObject.getString("value");
                                // Group, id and order all equal the array index; for example, the
                                // third element becomes item id 2, so a picked item maps back to
                                // its position in listValues.
                                stateMenu.getMenu().add(index, index, index, title);
                            }

                            // The menu handler receives this click listener, which carries the
                            // Service, the parameter and the EditText of this click.
                            stateMenu.setOnMenuItemClickListener(new OperatorMenuListener(ActionClickListener.this));
                            stateMenu.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 8: {
                // Builds a multi-line share text: the bank name first, then one localized "label:
                // value" line each for holder, account number, IFSC code, account type and branch.
                // The account type comes from the TextView in extra rather than from the
                // BankAccountInfo.
                String deta = ((BankAccountInfo)holder).bankName + "\n" + ((BankDetails)((MultiTypeAdapter)target).host).getResources().getString(R.string.account_holder) + ": " + ((BankAccountInfo)holder).accountHolder + "\n" + ((BankDetails)((MultiTypeAdapter)target).host).getResources().getString(R.string.account_number) + ": " + ((BankAccountInfo)holder).accountNumber + "\n" + ((BankDetails)((MultiTypeAdapter)target).host).getResources().getString(R.string.ifsc_code) + ": " + ((BankAccountInfo)holder).ifscCode + "\n" + ((BankDetails)((MultiTypeAdapter)target).host).getResources().getString(R.string.account_type) + ": " + ((TextView)extra).getText().toString().trim() + "\n" + ((BankDetails)((MultiTypeAdapter)target).host).getResources().getString(R.string.branch) + ": " + ((BankAccountInfo)holder).branch;
                Intent intent = new Intent();
                // ACTION_SEND with text/plain inside a chooser lets the user pick any app that
                // accepts plain text; the chooser title is the localized share_to string.
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, deta);
                ((BankDetails)((MultiTypeAdapter)target).host).startActivity(Intent.createChooser(intent, ((BankDetails)((MultiTypeAdapter)target).host).getResources().getString(R.string.share_to)));
                break;
            }
        }
    }
}
