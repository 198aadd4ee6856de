/*
 * Single callback through which a loader delivers a service's recent recharges as an untyped list.
 */
package app.util;

import java.util.ArrayList;

/**
 * Receives the recent recharges of a service, one map per recharge (operator_id, operator, number,
 * amount, date, status, recharge_id, operator_image).
 */
public interface RecentRechargesListener {
    void onRechargesLoaded(ArrayList recentRecharges);
}
