/*
 * Routes a tap on a list row or dialog button to one action, chosen by kind. The kind is fixed at
 * construction together with the host and item the action works on. onClick casts host and item to
 * the types that kind expects, so a kind given the wrong objects throws ClassCastException only
 * when tapped. Kinds 6, 8, 9 and 12 share returnPick, which hands the choice back through
 * setResult and finishes the picker. Other kinds open a screen, close one, relay a result or place
 * a call, and unlisted kinds do nothing.
 */
package androidx.appcompat.widget;

import android.view.View;

/**
 * The app's row and dialog click handlers that R8 merged into one class: the kind picks the action, the host is the
 * adapter or screen, the item is the row's model (or the view or dialog that the action needs).
 */
public final class RowClickHandler implements View.OnClickListener {
    /**
     * Selects the branch of onClick: 2 to 4, 6 to 13, 15, 17 to 19 and 21 have actions, and any
     * other value makes a tap do nothing.
     */
    public final int kind;
    /**
     * The adapter or activity the action works through, cast per kind; for the picker kinds it
     * must be a MultiTypeAdapter whose host field is the activity to finish.
     */
    public final Object host;
    /**
     * The row's model, or the Dialog or TextView that the action reads, cast per kind.
     */
    public final Object item;

    public RowClickHandler(int kind, Object host, Object item) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Every case ends in break, so exactly one action runs per tap.
        switch (kind) {
            // The dialog is dismissed before the activity finishes, so its window is not left
            // attached to a finishing activity.
            case 2: {
                // AddMoney's outcome dialog: OK closes the dialog and the screen.
                ((android.app.Dialog) item).dismiss();
                ((android.app.Activity) host).finish();
                break;
            }
            case 3: {
                // UPI app row: AddMoney pays through the app picked (with its payee account); the list closes.
                app.callbacks.MultiTypeAdapter adapter = (app.callbacks.MultiTypeAdapter) host;
                // The intent is built on the adapter's context, but the activity finished is
                // adapter.host, so the list closes while AddMoney opens; the picked AppItem goes
                // under the key UPIApp.
                android.content.Intent intent = new android.content.Intent(adapter.context, com.fennotro.add_money.AddMoney.class);
                intent.putExtra("UPIApp", (app.util.AppItem) item);
                adapter.context.startActivity(intent);
                ((android.app.Activity) adapter.host).finish();
                break;
            }
            case 4: {
                // QR collection row: show that payment's details.
                app.util.TransactionAdapter adapter = (app.util.TransactionAdapter) host;
                android.content.Intent intent = new android.content.Intent(adapter.context, com.fennotro.reports.QRCollectionReportDetails.class);
                intent.putExtra("QRCollection", (app.util.QRCollectionTransaction) item);
                // Created with adapter.context but launched from adapter.activity, so both must
                // refer to a live context.
                adapter.activity.startActivity(intent);
                break;
            }
            case 6: {
                // Billing unit row: its code goes back to the service form (9999).
                app.recharge.ui.BillingUnit unit = (app.recharge.ui.BillingUnit) item;
                // A null amount leaves the Amount extra out of the result.
                returnPick(unit.title, unit.title, null);
                break;
            }
            case 7: {
                // Circle row: back to the recharge form (1654).
                android.app.Activity activity = (android.app.Activity) ((app.callbacks.MultiTypeAdapter) host).host;
                android.content.Intent intent = new android.content.Intent();
                // The keys CircleID and CircleName differ from returnPick's ID and Name, so this
                // case builds its own result intent.
                intent.putExtra("CircleID", ((app.util.ChoiceItem) item).id);
                intent.putExtra("CircleName", ((app.util.ChoiceItem) item).label);
                // setResult must come before finish for the opener to receive RESULT_OK with these
                // extras.
                activity.setResult(android.app.Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            case 8: {
                // DTH package row (name, description, amount, id): back to the service form (5555) with its amount.
                app.util.StringQuad quad = (app.util.StringQuad) item;
                // For a StringQuad, the id is quaternary, the name primary and the amount
                // tertiary.
                returnPick(quad.quaternary, quad.primary, quad.tertiary);
                break;
            }
            case 9: {
                // OTT plan row: back to the service form (1111) with its amount.
                app.util.OttPlan plan = (app.util.OttPlan) item;
                // The plan's id, its code as the name and its amount; a null amount would leave
                // the Amount extra out.
                returnPick(plan.planId, plan.planCode, plan.amount);
                break;
            }
            case 10: {
                // Operator row. Picking for a form (a list was passed in, or the state screen asks): the operator
                // goes back. Picking a service's operator: its form opens (prepaid or the service form), with
                // the number and amount of a booked VIP number.
                com.fennotro.home.SelectOperator screen = (com.fennotro.home.SelectOperator) ((app.callbacks.MultiTypeAdapter) host).host;
                app.util.SerializableBitmapItem operator = (app.util.SerializableBitmapItem) item;
                // Any one of the three conditions selects return mode. For example, when
                // changeOperator is true the operator goes back to the caller even though
                // serviceStatus is set.
                if (screen.serviceStatus == null || screen.changeOperator || screen.isStateView) {
                    android.content.Intent intent = new android.content.Intent();
                    intent.putExtra("OperatorID", operator.code);
                    intent.putExtra("OperatorName", operator.name);
                    screen.setResult(android.app.Activity.RESULT_OK, intent);
                } else {
                    // A detailA equal to ViewFlags.ONE's string opens MobilePrepaid; any other
                    // value opens the service form.
                    Class form = screen.serviceStatus.detailA.equals(app.util.ViewFlags.ONE.toString())
                            ? com.fennotro.home.MobilePrepaid.class : com.fennotro.home.Service.class;
                    android.content.Intent intent = new android.content.Intent(screen, form);
                    intent.putExtra("ServiceStatus", screen.serviceStatus);
                    intent.putExtra("OperatorID", operator.code);
                    intent.putExtra("OperatorName", operator.name);
                    android.content.Intent opener = screen.getIntent();
                    // Number and Amount are forwarded only when both are present in the intent
                    // that opened the operator list; if only one is present, it is dropped.
                    if (opener.hasExtra("Number") && opener.hasExtra("Amount")) {
                        intent.putExtra("Number", opener.getStringExtra("Number"));
                        intent.putExtra("Amount", opener.getStringExtra("Amount"));
                    }
                    screen.startActivity(intent);
                }
                // Both branches finish the operator list, so pressing back from the form skips it.
                screen.finish();
                break;
            }
            case 11: {
                // Service row: the service's operators.
                app.callbacks.MultiTypeAdapter adapter = (app.callbacks.MultiTypeAdapter) host;
                android.content.Intent intent = new android.content.Intent(adapter.context, com.fennotro.home.SelectOperator.class);
                // Uses the same ServiceStatus key that case 13 and case 10's forward use.
                intent.putExtra("ServiceStatus", (app.util.ServiceOption) item);
                adapter.context.startActivity(intent);
                break;
            }
            case 12: {
                // Set-top box row: back to the service form (7777).
                app.recharge.ui.NameDescriptionItem box = (app.recharge.ui.NameDescriptionItem) item;
                returnPick(box.id, box.name, null);
                break;
            }
            case 13: {
                // State row: the operators of that state; the one picked comes back (8888) and is relayed.
                com.fennotro.home.SelectState screen = (com.fennotro.home.SelectState) ((app.callbacks.MultiTypeAdapter) host).host;
                android.content.Intent intent = new android.content.Intent(screen, com.fennotro.home.SelectOperator.class);
                intent.putExtra("ServiceStatus", screen.serviceStatus);
                intent.putExtra("isStateView", true);
                intent.putExtra("StateID", ((app.util.StateItem) item).id);
                intent.putExtra("changeOperator", screen.changeOperator);
                // Started for a result under 8888 rather than with plain startActivity, so the
                // state screen stays open and receives the operator picked.
                screen.startActivityForResult(intent, 8888);
                break;
            }
            case 15: {
                // Member report row: call the member, asking for the call permission first when it is missing
                // (the adapter receives the answer and then dials).
                app.listeners.MemberAdapter adapter = (app.listeners.MemberAdapter) host;
                // Trimmed and stored on the adapter before any prompt, so the number survives
                // until the permission answer arrives.
                adapter.pendingNumber = ((android.widget.TextView) item).getText().toString().trim();
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted; any other value
                // requests the permission with code 6479 instead of dialing now.
                if (androidx.core.content.ContextCompat.checkSelfPermission(adapter.report, "android.permission.CALL_PHONE") != 0) {
                    androidx.core.app.ActivityCompat.requestPermissions(adapter.report, new String[]{"android.permission.CALL_PHONE"}, 6479);
                } else {
                    adapter.dial(adapter.pendingNumber);
                }
                break;
            }
            case 17: {
                // Saved bank row: edit this bank; the list reloads when it comes back with RESULT_OK.
                com.fennotro.settings.CustomerBanks banks = (com.fennotro.settings.CustomerBanks) ((app.callbacks.MultiTypeAdapter) host).host;
                android.content.Intent intent = new android.content.Intent(banks, com.fennotro.settings.AddBank.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("Bank", (java.io.Serializable) item);
                banks.startActivityForResult(intent, 1111);
                break;
            }
            case 18: {
                // Customer care row: call the operator's care number, asking for the call permission first when
                // it is missing (the adapter receives the answer and then dials).
                app.adapter.CustomerCareAdapter adapter = (app.adapter.CustomerCareAdapter) host;
                // Same pattern as kind 15: the trimmed number is kept on the adapter before the
                // permission check.
                adapter.phoneNumber = ((android.widget.TextView) item).getText().toString().trim();
                if (androidx.core.content.ContextCompat.checkSelfPermission(adapter.activity, "android.permission.CALL_PHONE") != 0) {
                    androidx.core.app.ActivityCompat.requestPermissions(adapter.activity, new String[]{"android.permission.CALL_PHONE"}, 6479);
                } else {
                    adapter.dialNumber(adapter.phoneNumber);
                }
                break;
            }
            case 19: {
                // Package commission row: edit this commission; the edited row comes back to the list screen.
                app.adapter.CommissionAdapter adapter = (app.adapter.CommissionAdapter) host;
                android.content.Intent intent = new android.content.Intent(adapter.activity, com.fennotro.settings.EditCommission.class);
                intent.putExtra("PackageDetails", (java.io.Serializable) item);
                // Started from the adapter's activity under request 1111, so that activity, not
                // the adapter, receives the edited row.
                adapter.activity.startActivityForResult(intent, 1111);
                break;
            }
            case 21:
                // Home alert image: the close icon dismisses the popup (the item is the dialog).
                ((android.app.Dialog) item).dismiss();
                break;
            default:
                break;
        }
    }

    /** A picker row's choice goes back to the form that opened the picker: its id, name and amount (if any). */
    private void returnPick(String id, String name, String amount) {
        // Every caller (kinds 6, 8, 9 and 12) relies on host being a MultiTypeAdapter whose host
        // is an Activity.
        android.app.Activity activity = (android.app.Activity) ((app.callbacks.MultiTypeAdapter) host).host;
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("ID", id);
        intent.putExtra("Name", name);
        // Added only when non-null, so kinds 6 and 12 never return an Amount.
        if (amount != null) {
            intent.putExtra("Amount", amount);
        }
        // setResult precedes finish, so the opener sees RESULT_OK with ID, Name and the optional
        // Amount.
        activity.setResult(android.app.Activity.RESULT_OK, intent);
        activity.finish();
    }
}
