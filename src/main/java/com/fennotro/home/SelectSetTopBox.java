/*
 * Fetches the set-top boxes offered for one operator and lists them with a search box. onCreate
 * sends the encrypted "OperatorID" extra to ApiUrls.SET_TOP_BOXES with this activity as the
 * callback. showStatus parses the reply into NameDescriptionItem objects and passes them to
 * showSetTopBoxes, which binds them through a MultiTypeAdapter.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;
import androidx.appcompat.widget.ApiRequest;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import app.recharge.ui.SearchQueryListener;
import app.recharge.ui.NameDescriptionItem;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectSetTopBox extends AppCompatActivity implements StatusCallback {

    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;

    /**
     * Raw list of NameDescriptionItem objects, replaced on each parsed response.
     */
    public ArrayList setTopBoxes = new ArrayList();

    @Override
    public final void showStatus(String result, boolean flag) {
        // Only a false flag leads to parsing and display.
        if (!flag) {
            setTopBoxes = new ArrayList();
            try {
                // Each element of the top-level array must hold string "id", "name" and
                // "description" keys.
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String id = object.getString("id");
                    String name = object.getString("name");
                    String description = object.getString("description");
                    NameDescriptionItem nameDescriptionItem = new NameDescriptionItem(id, name, description);
                    setTopBoxes.add(nameDescriptionItem);
                }
            } catch (Exception e) {
                // A bad element stops the loop but keeps the boxes read before it. If the second
                // of four elements lacks "description", only the first box is shown.
                e.printStackTrace();
            }
            // Called even when parsing fails, so a bad body still replaces the list, possibly with
            // an empty one.
            showSetTopBoxes(setTopBoxes);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_set_top_box);

        getSupportActionBar().setTitle(R.string.select_settop_box);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        listView = findViewById(R.id.lvSetTopBox);
        emptyView = findViewById(R.id.empty_view);

        searchView.setOnClickListener(new ScreenClickHandler(SelectSetTopBox.this, 9));

        Intent intent = getIntent();
        // With no "OperatorID", no request is made and the list stays without an adapter.
        if (intent.hasExtra("OperatorID")) {
            HashMap<String, String> data = new HashMap<>();
            data.put("operator_id", AppUtils.encrypt(intent.getStringExtra("OperatorID")));
            ApiRequest apiRequest = new ApiRequest(SelectSetTopBox.this, SelectSetTopBox.this, ApiUrls.SET_TOP_BOXES, data, SelectSetTopBox.this, true);
            apiRequest.execute();
        }
        
        // The query listener is attached whether or not a request was sent.
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 4));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showSetTopBoxes(ArrayList setTopBoxes) {
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(SelectSetTopBox.this, SelectSetTopBox.this, R.layout.set_top_box_view, setTopBoxes, 12);
        listView.setAdapter(multiTypeAdapter);
        listView.setEmptyView(emptyView);
    }
}
