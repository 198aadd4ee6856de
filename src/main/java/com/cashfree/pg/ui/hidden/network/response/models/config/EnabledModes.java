/*
 * Works out which payment modes the checkout UI may offer, from two parts of the config. The
 * comma-separated "paymentModes" string under "orderDetails" is mapped straight into paymentModes.
 * The "enabledModes" array under "paymentSettings" is kept as TransactionPaymentModes and
 * converted only when enabledModesToCFUIPaymentModes is called. fromJSONObject fills both, and
 * unknown mode names are logged and skipped one at a time. An empty order string allows every UI
 * mode, while a string holding only unknown names gives an empty set.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.base.util.CFTextUtil;
import com.cashfree.pg.ui.api.CFPaymentComponent;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;
import com.cashfree.pg.ui.hidden.utils.OrderDetailsPaymentModes;
import com.cashfree.pg.ui.hidden.utils.TransactionPaymentModes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnabledModes implements ISerializable {

    /**
     * Empty until fromJSONObject parses the order modes; it stays empty if either parent object or
     * the "paymentModes" key is missing.
     */
    private HashSet<CFPaymentComponent.CFPaymentModes> paymentModes = new HashSet<>();

    public HashSet<CFPaymentComponent.CFPaymentModes> getPaymentModes() {
        return paymentModes;
    }

    /**
     * valueOf matches names exactly and without trimming. "upi,cc,dc" gives {UPI, CARD}, because
     * both card codes map to CARD and the set holds it once; " cc" with a leading space fails and
     * is skipped.
     */
    private HashSet<CFPaymentComponent.CFPaymentModes> getPaymentModes(String paymentModes) {
        HashSet<CFPaymentComponent.CFPaymentModes> allModes = new HashSet<>();

        if (paymentModes == null || CFTextUtil.isEmpty(paymentModes)) {
            return enableAllModes();
        }

        String[] paymentModesList = paymentModes.split(",");
        // A string of only commas, such as ",", splits into zero elements and so also allows every
        // mode.
        if (paymentModesList.length == 0) {
            return enableAllModes();
        }

        for (String modeString : paymentModesList) {
            try {
                CFPaymentComponent.CFPaymentModes cfPaymentModes = transformToCFPaymentModes(OrderDetailsPaymentModes.valueOf(modeString));
                // Order modes with no UI counterpart map to null and are dropped.
                if (cfPaymentModes != null) {
                    allModes.add(cfPaymentModes);
                }
            } catch (Exception e) {
                CFLoggerService.getInstance().e("EnabledModes", e.getMessage());
            }
        }
        return allModes;
    }

    /**
     * The fallback set of seven UI modes includes EMI and WALLET, which transformToCFPaymentModes
     * never produces.
     */
    private HashSet<CFPaymentComponent.CFPaymentModes> enableAllModes() {
        HashSet<CFPaymentComponent.CFPaymentModes> allModes = new HashSet<>();
        allModes.add(CFPaymentComponent.CFPaymentModes.CARD);
        allModes.add(CFPaymentComponent.CFPaymentModes.EMI);
        allModes.add(CFPaymentComponent.CFPaymentModes.UPI);
        allModes.add(CFPaymentComponent.CFPaymentModes.NB);
        allModes.add(CFPaymentComponent.CFPaymentModes.WALLET);
        allModes.add(CFPaymentComponent.CFPaymentModes.PAY_LATER);
        allModes.add(CFPaymentComponent.CFPaymentModes.PAYPAL);
        return allModes;
    }

    /**
     * Four card codes collapse into CARD, and every other order mode maps to null.
     */
    private CFPaymentComponent.CFPaymentModes transformToCFPaymentModes(OrderDetailsPaymentModes orderDetailsPaymentModes) {
        switch (orderDetailsPaymentModes) {
            case upi:
                return CFPaymentComponent.CFPaymentModes.UPI;
            case paypal:
                return CFPaymentComponent.CFPaymentModes.PAYPAL;
            case paylater:
                return CFPaymentComponent.CFPaymentModes.PAY_LATER;
            case cc:
            case dc:
            case ccc:
            case ppc:
                return CFPaymentComponent.CFPaymentModes.CARD;
            case nb:
                return CFPaymentComponent.CFPaymentModes.NB;
            default:
                return null;
        }
    }

    /**
     * Raw modes from paymentSettings in array order; an immutable empty list before the first
     * fromJSONObject call and a new list on each call after that.
     */
    private List<TransactionPaymentModes> enabledModes = Collections.emptyList();

    /**
     * Builds a new set on each call. For example, [CREDIT_CARD, CREDIT_CARD_EMI, DEBIT_CARD]
     * yields {CARD, EMI}, since the card types all fold into CARD.
     */
    public HashSet<CFPaymentComponent.CFPaymentModes> enabledModesToCFUIPaymentModes() {
        HashSet<CFPaymentComponent.CFPaymentModes> paymentModes = new HashSet<>();
        if (enabledModes.contains(TransactionPaymentModes.UPI)) {
            paymentModes.add(CFPaymentComponent.CFPaymentModes.UPI);
        }
        if (enabledModes.contains(TransactionPaymentModes.DEBIT_CARD) ||
                enabledModes.contains(TransactionPaymentModes.CREDIT_CARD) ||
                enabledModes.contains(TransactionPaymentModes.PREPAID_CARD) ||
                enabledModes.contains(TransactionPaymentModes.CORPORATE_CREDIT_CARD)) {
            paymentModes.add(CFPaymentComponent.CFPaymentModes.CARD);
        }
        if (enabledModes.contains(TransactionPaymentModes.CREDIT_CARD_EMI) ||
                enabledModes.contains(TransactionPaymentModes.DEBIT_CARD_EMI)) {
            paymentModes.add(CFPaymentComponent.CFPaymentModes.EMI);
        }
        if (enabledModes.contains(TransactionPaymentModes.Wallet)) {
            paymentModes.add(CFPaymentComponent.CFPaymentModes.WALLET);
        }
        if (enabledModes.contains(TransactionPaymentModes.NET_BANKING)) {
            paymentModes.add(CFPaymentComponent.CFPaymentModes.NB);
        }
        if (enabledModes.contains(TransactionPaymentModes.Paypal)) {
            paymentModes.add(CFPaymentComponent.CFPaymentModes.PAYPAL);
        }
        if (enabledModes.contains(TransactionPaymentModes.PAY_LATER)) {
            paymentModes.add(CFPaymentComponent.CFPaymentModes.PAY_LATER);
        }

        return paymentModes;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // Reset before reading, so a failure below leaves an empty list rather than earlier
        // contents.
        this.enabledModes = new ArrayList<>();
        try {
            JSONObject paymentSettings = jsonObject.getJSONObject("paymentSettings");
            JSONObject orderDetails = jsonObject.getJSONObject("orderDetails");
            // The order modes are read before the enabledModes array, so a missing array still
            // leaves paymentModes filled.
            this.paymentModes = getPaymentModes(orderDetails.getString("paymentModes"));
            JSONArray enabledModesList = paymentSettings.getJSONArray("enabledModes");

            for (int j = 0; j < enabledModesList.length(); j++) {
                try {
                    // Each entry is parsed in its own try, so one unknown name is skipped without
                    // losing the rest.
                    enabledModes.add(TransactionPaymentModes.valueOf(enabledModesList.getString(j)));
                } catch (Exception e) {
                    CFLoggerService.getInstance().e("EnabledModes", e.getMessage());
                }
            }
        } catch (Exception e) {
            CFLoggerService.getInstance().e("EnabledModes", e.getMessage());
        }
    }
}
