package androidx.appcompat.widget;

import android.view.View;

/**
 * The app's row and dialog click handlers that R8 merged into one class: the kind picks the action, the host is the
 * adapter or screen, the item is the row's model (or the view or dialog that the action needs).
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object host;
    public final Object item;

    public c_2(int kind, Object host, Object item) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // KINDS: each screen's kinds go here, in the order of their numbers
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
                adapter.activity.startActivityForResult(intent, 1111);
                break;
            }
            default:
                break;
        }
    }
}
