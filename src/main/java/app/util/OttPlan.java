/*
 * Immutable record of one plan; it is Serializable, so it can travel in an Intent or Bundle, and
 * every field, days and amount included, stays a string as given.
 */
package app.util;

import java.io.Serializable;

/**
 * A subscription plan of an OTT operator; days is the duration in days.
 */
public final class OttPlan implements Serializable {
    public final String planId;
    public final String planCode;
    public final String duration;
    public final String days;
    public final String amount;

    public OttPlan(String planId, String planCode, String duration, String days, String amount) {
        this.planId = planId;
        this.planCode = planCode;
        this.duration = duration;
        this.days = days;
        this.amount = amount;
    }
}
