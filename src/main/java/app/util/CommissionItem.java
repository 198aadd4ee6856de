/*
 * The fields are public and non-final, so a receiver edits the copy it got. The four status
 * constants re-export FundRequestStatus.
 */
package app.util;

import java.io.Serializable;

/**
 * One operator's commission in a package: the package's own commission or surcharge (value, type,
 * flat or percent) and what it gives onward. The edit screens change the given values in place and
 * pass the row back as a serializable extra.
 */
public class CommissionItem implements Serializable {
    // Status codes of a request row, compared by their string form.
    public static final Integer APPROVED = FundRequestStatus.APPROVED;
    /**
     * These are the same Integer objects as in FundRequestStatus, so a status of "2" means
     * REJECTED under either class.
     */
    public static final Integer REJECTED = FundRequestStatus.REJECTED;
    public static final Integer PROCESSING = FundRequestStatus.PROCESSING;
    public static final Integer FAILED = FundRequestStatus.FAILED;

    public String detailsId;
    public String operatorName;
    public String status;
    public String commission;
    public String commissionType;
    public String commissionMode;
    /**
     * The given trio mirrors commission, commissionType and commissionMode for what passes onward.
     */
    public String givenCommission;
    public String givenType;
    public String givenMode;
    public String image;

    /**
     * Ten Strings in a fixed order, so a swapped pair compiles unnoticed.
     */
    public CommissionItem(String detailsId, String operatorName, String status, String commission, String commissionType, String commissionMode, String givenCommission, String givenType, String givenMode, String image) {
        this.detailsId = detailsId;
        this.operatorName = operatorName;
        this.status = status;
        this.commission = commission;
        this.commissionType = commissionType;
        this.commissionMode = commissionMode;
        this.givenCommission = givenCommission;
        this.givenType = givenType;
        this.givenMode = givenMode;
        this.image = image;
    }
}
