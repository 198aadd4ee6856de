/*
 * Handles a popup-menu choice by finding the JSON entry whose "value" matches the item title. That
 * entry's "name" goes into the row's tvParameterID and its "value" into the field. The field and
 * the ServiceParameter holding the JSON list come from the helper's extra and holder fields.
 */
package app.recharge.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.util.ActionClickListener;
import app.util.ServiceParameter;

import in.thedreammoney.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OperatorMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ActionClickListener helper;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ActionClickListener parent = this.helper;
        TextView tvParameterID = null;
        try {
            // The id view of the clicked field's own row.
            tvParameterID = ((View) ((EditText) parent.extra).getParent()).findViewById(R.id.tvParameterID);
            String clickedSubItem = menuItem.getTitle().toString();
            // Starts empty so that unparseable listValues just match nothing.
            JSONArray json = new JSONArray();
            try {
                json = new JSONArray(((ServiceParameter) parent.holder).listValues);
            } catch (Exception ec) {
                ec.printStackTrace();
            }
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.getJSONObject(i);
                // Menu titles are compared with the "value" strings, and the first matching entry
                // wins.
                if (clickedSubItem.equals(jsonObject.getString("value"))) {
                    tvParameterID.setText(jsonObject.getString("name"));
                    ((EditText) parent.extra).setText(jsonObject.getString("value"));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    public OperatorMenuListener(ActionClickListener parent) {
        this.helper = parent;
    }
}
