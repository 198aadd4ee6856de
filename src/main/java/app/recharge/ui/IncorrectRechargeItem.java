/*
 * Holds one wrong-number complaint for display; unlike the other row models it is not
 * Serializable, so it cannot go into an Intent extra as it stands.
 */
package app.recharge.ui;

/**
 * A complaint about a DTH recharge sent to a wrong number, as the wrong-recharge list shows it.
 */
public final class IncorrectRechargeItem {
    public final String icon;
    public final String correctNumber;
    public final String status;
    public final String refNo;
    public final String description;
    public final String adminRemark;
    public final String createdAt;
    public final String incorrectNumber;

    /**
     * correctNumber is second and incorrectNumber last; all are Strings, so swapping them still
     * compiles.
     */
    public IncorrectRechargeItem(String icon, String correctNumber, String status, String refNo, String description,
                                 String adminRemark, String createdAt, String incorrectNumber) {
        this.icon = icon;
        this.correctNumber = correctNumber;
        this.status = status;
        this.refNo = refNo;
        this.description = description;
        this.adminRemark = adminRemark;
        this.createdAt = createdAt;
        this.incorrectNumber = incorrectNumber;
    }
}
