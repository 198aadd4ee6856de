/*
 * Single callback that delivers the three registration commission settings as strings, in the
 * order type, amount, unit.
 */
package app.util;

/**
 * Receives the member-registration settings (ParsedApiRequest kind 5): the commission type ("1"
 * for package mode), the commission the upline may give and its unit (a CommissionMode value).
 */
public interface SimpleTextWatcher {
    void setCommission(String commissionType, String commission, String commissionUnit);
}
