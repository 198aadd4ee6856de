/*
 * A single callback that carries every add-money switch in one call.
 */
package app.util;

/**
 * Receives the add-money options (ParsedApiRequest kind 8).
 */
public interface HomeListener {
    /**
     * Each option arrives as a flag followed by its message; the cf group adds four flags, an
     * enable flag, and charges, limits and GST as text. The flags are boxed, so unboxing a null
     * one throws.
     */
    void showAddMoneyDialog(Boolean isUPIEnabled, String upiMsg, Boolean isUPIAppsEnabled, String upiAppsMsg,
                            Boolean isGatewayEnabled, String gatewayMsg,
                            Boolean cfStatus, Boolean cfAutoCollect, Boolean cfPnM, Boolean cfTnC, Boolean isCFEnabled,
                            String cfCharges, String cfMinLimit, String cfMaxLimit, String cfGst, String cfGstAmount,
                            Boolean isVPAAutomatic, String vpaMsg,
                            Boolean isQRAutomatic, String qrAutomaticMsg);
}
