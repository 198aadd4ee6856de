/*
 * Pairs one ServiceOption with its commission list. PackageSaveCallback reads that list as
 * CommissionItem entries when saving.
 */
package app.adapter;

import app.util.ServiceOption;

import java.util.ArrayList;

public final class OperatorPackage {
    public ArrayList commissions;
    public final ServiceOption operator;

    public OperatorPackage(ServiceOption serviceOption, ArrayList arrayList) {
        this.operator = serviceOption;
        this.commissions = arrayList;
    }
}
