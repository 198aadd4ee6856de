// Stands in for the Cashfree SDK's checkout screen (not served; the gateway is billing and its screen is not rebuilt),
// as the SDK pieces in this tree call it: onUpiAppsLoaded hands it the order and the UPI apps found on the device.
package com.cashfree.pg.ui.hidden.checkout;

import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.ui.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.ui.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.network.response.models.config.PaymentModes;

import java.util.ArrayList;
import java.util.List;

public class CashfreeNativeCheckoutActivity extends AppCompatActivity {
    public MerchantInfo merchantInfo;
    public OrderDetails orderDetails;
    public PaymentModes paymentModes;
    public final ArrayList upiApps = new ArrayList();

    public static void onUpiAppsLoaded(CashfreeNativeCheckoutActivity activity, MerchantInfo info, OrderDetails orderDetails, PaymentModes paymentModes, ArrayList fetched, List known) {
        activity.merchantInfo = info;
        activity.orderDetails = orderDetails;
        activity.paymentModes = paymentModes;
        activity.upiApps.clear();
        activity.upiApps.addAll(fetched);
        for (Object app : known) {
            if (!activity.upiApps.contains(app)) {
                activity.upiApps.add(app);
            }
        }
    }
}
