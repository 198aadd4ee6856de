/*
 * Filters adapter contents for search and list screens, with the `kind` field, fixed by whichever
 * constructor ran, choosing one of several behaviours. Kind 0 asks a suggestions adapter for a
 * cursor and swaps that cursor in. The list kinds scan the source adapter's items for
 * case-insensitive substring matches and return the full list when the constraint is null or
 * empty. `performFiltering` builds a `FilterResults` that Android's `Filter` then hands to
 * `publishResults`. For list kinds, `publishResults` builds a fresh adapter over the matched items
 * and installs it on the owning screen's list view. `kind` and `source` must agree, because every
 * branch casts `source` to the type that its kind expects.
 */
package ui.search;

import android.database.Cursor;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

import com.fennotro.reports.MemberTransactionHistory;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.MyCommission;

import app.util.DownlineDetails;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.MemberAdapter;
import app.listeners.ReportListAdapter;

import app.adapter.AccountEntry;
import app.adapter.OperatorCommission;

public final class ItemFilter extends Filter {

    /**
     * Selects the branch taken in all three overridden methods: 0 for suggestions, 1 for members,
     * 2 for downline details, 5 for account entries, and 6 or any other unlisted value for the
     * default commission branch.
     */
    public int kind;
    /**
     * Held as Object so that cursor adapters and list adapters share one field; each branch casts
     * it back.
     */
    public final Object source;

    public ItemFilter(ArrayAdapter source, int kind) {
        super();
        this.kind = kind;
        this.source = (Object) source;
    }

    /**
     * Kind 1 searches the adapter's `members` maps by member name, mobile number or business name.
     */
    public ItemFilter(MemberAdapter adapter) {
        this((ArrayAdapter) adapter, 1);
        this.kind = 1;
    }

    /**
     * Kind 2 searches `DownlineDetails` items and republishes them on a `MemberTransactionHistory`
     * screen.
     */
    public ItemFilter(ReportListAdapter adapter) {
        this((ArrayAdapter) adapter, 2);
        this.kind = 2;
    }

    /**
     * Kind 5 searches `AccountEntry` items and republishes them on a `FundTransfer` screen; this
     * overload is chosen by its extra int argument.
     */
    public ItemFilter(ReportListAdapter adapter, int variant) {
        this((ArrayAdapter) adapter, 5);
        this.kind = 5;
    }

    /**
     * Kind 6 reaches the default branches, searching `OperatorCommission` items by operator name
     * for a `MyCommission` screen.
     */
    public ItemFilter(ReportListAdapter adapter, Object marker) {
        this((ArrayAdapter) adapter, 6);
        this.kind = 6;
    }

    /**
     * Does not chain to the list constructors, because a suggestions adapter is not an
     * ArrayAdapter.
     */
    public ItemFilter(SearchSuggestionsAdapter adapter) {
        super();
        this.kind = 0;
        this.source = adapter;
    }

    /**
     * For suggestions, the adapter turns the chosen cursor row into text. Every other kind uses
     * `Filter`'s default, which gives the value's `toString()`, or an empty string for null.
     */
    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        switch (this.kind) {
            case 0:
                return ((SearchSuggestionsAdapter) this.source).convertToString((Cursor) resultValue);
            default:
                return super.convertResultToString(resultValue);
        }
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        switch (this.kind) {
            case 0:
                SearchSuggestionsAdapter suggestionsAdapter = (SearchSuggestionsAdapter) this.source;
                // A null constraint becomes an empty string, so the query below always receives a
                // string.
                String newConstraint = constraint == null ? "" : constraint.toString();
                Cursor cursor = null;
                // Only query while the search view is actually shown.
                if (suggestionsAdapter.w.getVisibility() == 0 && suggestionsAdapter.w.getWindowVisibility() == 0) {
                    try {
                        // Any RuntimeException from the query is caught below, logged, and treated
                        // as no cursor, so a failing query shows no suggestions rather than
                        // crashing the filter.
                        cursor = suggestionsAdapter.g(suggestionsAdapter.x_3, newConstraint);
                        if (cursor != null) {
                            // The count is discarded; the call only makes the cursor do its
                            // counting work now, on the filtering thread, instead of later when
                            // results are published.
                            cursor.getCount();
                        }
                    } catch (RuntimeException e) {
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                        cursor = null;
                    }
                }

                // When the view is hidden or the query failed, this yields count 0 with null
                // values, which `publishResults` then ignores.
                FilterResults filterResults_0 = new FilterResults();
                if (cursor != null) {
                    filterResults_0.count = cursor.getCount();
                    filterResults_0.values = cursor;
                } else {
                    filterResults_0.count = 0;
                    filterResults_0.values = null;
                }

                return filterResults_0;
            case 1:
                FilterResults filterResults_1 = new FilterResults();
                // Names and business names are compared lower-cased, but the mobile number is
                // compared as typed. For example, "ra" matches the member name "Ravi" and the
                // business name "Krafts", and "98" matches any number containing those digits.
                if (constraint != null && constraint.length() > 0) {
                    ArrayList filterArray = new ArrayList<>();

                    for (int i = 0; i < ((MemberAdapter) this.source).members.size(); ++i) {
                        HashMap hashMap_1 = (HashMap) ((MemberAdapter) this.source).members.get(i);
                        String memberName = (String) hashMap_1.get("member_name");
                        String mobleNumber = (String) hashMap_1.get("mobile_number");
                        String businessName = (String) hashMap_1.get("business_name");
                        if (memberName.toLowerCase().contains(constraint.toString().toLowerCase()) || mobleNumber.contains(constraint.toString()) || businessName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filterArray.add(hashMap_1);
                        }
                    }

                    filterResults_1.count = filterArray.size();
                    filterResults_1.values = filterArray;
                } else {
                    // With no constraint, the adapter's own list itself is returned rather than a
                    // copy, so every member is shown again.
                    ArrayList hashMap = ((MemberAdapter) this.source).members;
                    filterResults_1.values = hashMap;
                    filterResults_1.count = hashMap.size();
                }

                return filterResults_1;
            case 2:
                FilterResults filterResults_2 = new FilterResults();
                if (constraint != null && constraint.length() > 0) {
                    ArrayList filterArray = new ArrayList<>();

                    for (int i = 0; i < ((ReportListAdapter) this.source).items.size(); ++i) {
                        DownlineDetails downlineDetails = (DownlineDetails) ((ReportListAdapter) this.source).items.get(i);
                        // A match on any one of the five fields is enough to keep the item; as in
                        // kind 1, only the mobile number is matched case-sensitively.
                        if (downlineDetails.firstName.toLowerCase().contains(constraint.toString().toLowerCase()) || downlineDetails.lastName.toLowerCase().contains(constraint.toString().toLowerCase()) || downlineDetails.displayId.toLowerCase().contains(constraint.toString().toLowerCase()) || downlineDetails.businessName.toLowerCase().contains(constraint.toString().toLowerCase()) || downlineDetails.mobileNumber.contains(constraint.toString())) {
                            filterArray.add(downlineDetails);
                        }
                    }

                    filterResults_2.count = filterArray.size();
                    filterResults_2.values = filterArray;
                } else {
                    ArrayList downlineDetails_1 = ((ReportListAdapter) this.source).items;
                    filterResults_2.values = downlineDetails_1;
                    filterResults_2.count = downlineDetails_1.size();
                }

                return filterResults_2;
            case 3:
                return null;
            case 4:
                return null;
            case 5:
                FilterResults filterResults_3 = new FilterResults();
                if (constraint != null && constraint.length() > 0) {
                    ArrayList filterArray = new ArrayList<>();

                    for (int i = 0; i < ((ReportListAdapter) this.source).items.size(); ++i) {
                        AccountEntry entry = (AccountEntry) ((ReportListAdapter) this.source).items.get(i);
                        // Applies the same five-field test as kind 2, but to `AccountEntry` items.
                        if (entry.firstName.toLowerCase().contains(constraint.toString().toLowerCase()) || entry.lastName.toLowerCase().contains(constraint.toString().toLowerCase()) || entry.displayId.toLowerCase().contains(constraint.toString().toLowerCase()) || entry.businessName.toLowerCase().contains(constraint.toString().toLowerCase()) || entry.mobileNumber.contains(constraint.toString())) {
                            filterArray.add(entry);
                        }
                    }

                    filterResults_3.count = filterArray.size();
                    filterResults_3.values = filterArray;
                } else {
                    ArrayList accountEntry = ((ReportListAdapter) this.source).items;
                    filterResults_3.values = accountEntry;
                    filterResults_3.count = accountEntry.size();
                }

                return filterResults_3;
            default:
                FilterResults filterResults = new FilterResults();
                if (constraint != null && constraint.length() > 0) {
                    ArrayList filterArray = new ArrayList<>();

                    for (int i = 0; i < ((ReportListAdapter) this.source).items.size(); ++i) {
                        OperatorCommission operatorCommission = (OperatorCommission) ((ReportListAdapter) this.source).items.get(i);
                        // Commission rows are matched on operator name alone; for example, "air"
                        // matches any operator whose name contains "Air" in any case.
                        if (operatorCommission.operatorName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filterArray.add(operatorCommission);
                        }
                    }

                    filterResults.count = filterArray.size();
                    filterResults.values = filterArray;
                } else {
                    ArrayList operatorCommission = ((ReportListAdapter) this.source).items;
                    filterResults.values = operatorCommission;
                    filterResults.count = operatorCommission.size();
                }

                return filterResults;
        }
    }

    /**
     * Runs after `performFiltering` and reads `results.values` as a cursor for kind 0 or a list
     * for the other kinds.
     */
    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch (this.kind) {
            case 0:
                SearchSuggestionsAdapter suggestionsAdapter = (SearchSuggestionsAdapter) this.source;
                Cursor oldCursor = ((CursorAdapter) suggestionsAdapter).getCursor();
                // A null result, or the same cursor again, leaves the current cursor in place.
                // Otherwise `CursorAdapter.changeCursor` installs the new cursor and closes the
                // old one.
                if (results.values != null && results.values != oldCursor) {
                    suggestionsAdapter.changeCursor((Cursor) results.values);
                    return;
                }

                return;
            case 1: {
                ArrayList members = (ArrayList) results.values;
                // The filtered list goes into a new adapter built from the source adapter's
                // `report`, and that new adapter replaces the one on `membersList`. The source
                // adapter and its full `members` list are left unchanged.
                MemberAdapter adapter = new MemberAdapter(((MemberAdapter) this.source).report, ((MemberAdapter) this.source).report, members);
                ((MemberAdapter) this.source).report.membersList.setAdapter(adapter);
                break;
            }
            case 2: {
                ArrayList members = (ArrayList) results.values;
                // The owning activity is cast to `MemberTransactionHistory`; a source adapter
                // attached to any other activity would fail this cast. The new adapter uses
                // `member_list_view` with a final argument of 0.
                ReportListAdapter adapter = new ReportListAdapter((MemberTransactionHistory) ((ReportListAdapter) this.source).activity, (MemberTransactionHistory) ((ReportListAdapter) this.source).activity, R.layout.member_list_view, members, 0);
                ((MemberTransactionHistory) ((ReportListAdapter) this.source).activity).listView.setAdapter(adapter);
                break;
            }
            case 3:
            case 4:
                break;
            case 5: {
                ArrayList members = (ArrayList) results.values;
                // Mirrors kind 2, but for a `FundTransfer` screen, using `list_item_fund_transfer`
                // with a final argument of 1.
                ReportListAdapter adapter = new ReportListAdapter((FundTransfer) ((ReportListAdapter) this.source).activity, (FundTransfer) ((ReportListAdapter) this.source).activity, R.layout.list_item_fund_transfer, members, 1);
                ((FundTransfer) ((ReportListAdapter) this.source).activity).memberList.setAdapter(adapter);
                return;
            }
            default: {
                ArrayList members = (ArrayList) results.values;
                // Mirrors kind 2, but for a `MyCommission` screen, using `list_item_commission`
                // with a final argument of 2.
                ReportListAdapter adapter = new ReportListAdapter((MyCommission) ((ReportListAdapter) this.source).activity, (MyCommission) ((ReportListAdapter) this.source).activity, R.layout.list_item_commission, members, 2);
                ((MyCommission) ((ReportListAdapter) this.source).activity).commissionList.setAdapter(adapter);
            }
        }

    }
}
