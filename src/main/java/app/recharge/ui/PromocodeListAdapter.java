/*
 * Filters a list of promocode maps down to those usable for the host screen's operator and
 * recharge amount, and shows each as a row. The filter runs before the adapter exists, so
 * ArrayAdapter only ever holds the applicable rows, while the field keeps the full input. Tapping
 * a row puts that code's id, text and description into a result intent and closes the host, so the
 * opener receives them as its activity result.
 */
package app.recharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.home.SelectPromocode;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import ui.ViewUtils;

/**
 * The promocodes that apply here: those of the screen's operator (or of no operator in particular)
 * whose minimum amount the recharge amount reaches, when the opener passed one. A tapped code goes
 * back to the confirm screen (promocode_id, promocode, description).
 */
public final class PromocodeListAdapter extends ArrayAdapter {
    public final Activity context;
    public final SelectPromocode host;
    public final ArrayList promocodes;

    public PromocodeListAdapter(Activity context, SelectPromocode host, ArrayList promocodes) {
        // applicable is static and takes host as a parameter because nothing of this object can be
        // used before super returns.
        super(context, R.layout.promocode_view, applicable(host, promocodes));
        this.context = context;
        this.host = host;
        this.promocodes = promocodes;
    }

    /**
     * Keeps a row only when both tests pass, and a test whose data is missing or unreadable counts
     * as passed; for example, a code without min_amount is kept for any amount.
     */
    public static ArrayList applicable(SelectPromocode host, ArrayList promocodes) {
        ArrayList list = new ArrayList();
        for (Object o : promocodes) {
            HashMap<String, String> map = (HashMap<String, String>) o;
            boolean forOperator = true;
            try {
                JSONArray operators = new JSONArray(map.get("operators"));
                // With no operator on the host, or an empty operators array, the code applies to
                // every operator. Otherwise one matching id is enough: ["3","7"] with operatorId
                // "7" passes.
                if (host.operatorId != null && operators.length() > 0) {
                    forOperator = false;
                    for (int i = 0; i < operators.length(); i++) {
                        forOperator |= operators.getString(i).equals(host.operatorId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean reachesMinimum = true;
            try {
                if (host.rechargeAmount != null) {
                    // compareTo ignores scale, so "100" reaches "100.00", while "99.5" against
                    // "100" gives -1 and drops the code. If either text is missing or does not
                    // parse, the exception skips the assignment and the code stays.
                    reachesMinimum = new BigDecimal(host.rechargeAmount).compareTo(new BigDecimal(map.get("min_amount"))) >= 0;
                }
            } catch (Exception ignored) {
            }
            if (forOperator && reachesMinimum) {
                list.add(map);
            }
        }
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.promocode_view, parent, false);
        // Each element must be a HashMap of strings, as in applicable; the click lambda below
        // captures this row's map.
        final HashMap<String, String> map = (HashMap<String, String>) getItem(position);
        ((TextView) view.findViewById(R.id.tvPromocode)).setText(map.get("promocode"));
        ((TextView) view.findViewById(R.id.tvDescription)).setText(map.get("description"));
        ((TextView) view.findViewById(R.id.tvMinAmount)).setText(context.getResources().getString(R.string.promocode_min_amount, map.get("min_amount")));
        view.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("promocode_id", map.get("promocode_id"));
            intent.putExtra("promocode", map.get("promocode"));
            intent.putExtra("description", map.get("description"));
            // The result has to be set before finish so that it reaches the opener.
            host.setResult(Activity.RESULT_OK, intent);
            host.finish();
        });
        ViewUtils.applyClickEffect(view);
        return view;
    }
}
