/*
 * Immutable, serializable ledger line; credit, debit and balance are BigDecimal, so they keep
 * exact decimal values, while date, remark and type stay strings as given.
 */
package app.util;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One wallet ledger line: its date, credit, debit and the balance after it, the remark, the
 * transaction type code and the recharged number (null when the line has none). It travels to the
 * details screen as the serializable "Wallet" extra.
 */
public final class WalletEntry implements Serializable {
    public final String date;
    /**
     * Balance is stored as given; nothing here derives it from credit and debit.
     */
    public final BigDecimal credit;
    public final BigDecimal debit;
    public final BigDecimal balance;
    public final String remark;
    public final String type;
    public final String rechargeNumber;

    public WalletEntry(String date, BigDecimal credit, BigDecimal debit, BigDecimal balance, String remark, String type, String rechargeNumber) {
        this.date = date;
        this.credit = credit;
        this.debit = debit;
        this.balance = balance;
        this.remark = remark;
        this.type = type;
        this.rechargeNumber = rechargeNumber;
    }
}
