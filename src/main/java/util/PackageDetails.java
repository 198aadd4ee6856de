package util;

import java.io.Serializable;

/**
 * One operator's commission in a package: the package owner's own commission or surcharge
 * (commission*) and the value the package gives on (givenCommission*, which the edit screen
 * changes). It travels between the package screens as a serializable extra.
 */
public final class PackageDetails implements Serializable {
    public final String detailsId;
    /** The operator's name. */
    public final String packageName;
    public String status;
    public final String commissionValue;
    public final String commissionType;
    public final String commissionMode;
    public String givenCommissionValue;
    public String givenCommissionType;
    public String givenCommissionMode;
    public final String image;

    public PackageDetails(String detailsId, String operatorName, String status, String selfCommission, String selfType, String selfFlatPercent, String commissionSurcharge, String type, String isFlatPercent, String icon) {
        this.detailsId = detailsId;
        this.packageName = operatorName;
        this.status = status;
        this.commissionValue = selfCommission;
        this.commissionType = selfType;
        this.commissionMode = selfFlatPercent;
        this.givenCommissionValue = commissionSurcharge;
        this.givenCommissionType = type;
        this.givenCommissionMode = isFlatPercent;
        this.image = icon;
    }
}
