/*
 * Holds one operator's commission settings as immutable strings, serializable for passing between
 * screens.
 */
package app.adapter;

import java.io.Serializable;

/**
 * The user's own commission or surcharge on one operator: chargeType tells commission from
 * surcharge, commissionMode flat from percent.
 */
public final class OperatorCommission implements Serializable {
    public final String operatorName;
    public final String serviceType;
    /**
     * Kept as text; whether it is an amount or a percentage depends on commissionMode, so read
     * both together.
     */
    public final String commission;
    public final String chargeType;
    public final String commissionMode;
    public final String operatorId;
    public final String iconPath;

    public OperatorCommission(String operatorName, String serviceType, String commission, String chargeType, String commissionMode, String operatorId, String iconPath) {
        this.operatorName = operatorName;
        this.serviceType = serviceType;
        this.commission = commission;
        this.chargeType = chargeType;
        this.commissionMode = commissionMode;
        this.operatorId = operatorId;
        this.iconPath = iconPath;
    }
}
