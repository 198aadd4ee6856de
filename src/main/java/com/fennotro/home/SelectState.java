/*
 * Lets the user pick a state from a list fetched from ApiUrls.STATES, and passes an operator
 * choice made further on back to its own caller. onCreate keeps the "ServiceStatus" and
 * "changeOperator" extras and sends the request. showStatus builds StateItem objects for
 * showStates. onActivityResult forwards an operator id and name returned under request code 8888
 * as this screen's result, then closes the screen.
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
import app.util.ServiceOption;
import app.util.StateItem;
import app.util.StatusCallback;

import in.thedreammoney.R;

import app.recharge.ui.SearchQueryListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectState extends AppCompatActivity implements StatusCallback {

    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;

    public ArrayList states = new ArrayList();
    /**
     * Null unless the intent has "ServiceStatus".
     */
    public ServiceOption serviceStatus = null;

    /**
     * Read only when "ServiceStatus" is also present; otherwise it stays false.
     */
    public Boolean changeOperator = false;

    @Override
    public final void showStatus(String result, boolean flag) {
        if (!flag) {
            // Replaced on every parsed reply. A bad element stops the loop and keeps the states
            // read so far.
            states = new ArrayList();
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String id = object.getString("id");
                    String name = object.getString("name");
                    StateItem stateItem = new StateItem(id, name);
                    states.add(stateItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showStates(states);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 8888 that carries data is forwarded. Cancelled
        // or other results leave this screen open.
        if(requestCode == 8888 && resultCode == RESULT_OK) {
            if (data != null) {
                String operatorId = data.getStringExtra("OperatorID");
                String operatorName = data.getStringExtra("OperatorName");

                // This intent only carries the result: setResult does not start Service, and the
                // caller receives the two extras in its onActivityResult.
                Intent intent = new Intent(SelectState.this, Service.class);
                intent.putExtra("OperatorID", operatorId);
                intent.putExtra("OperatorName", operatorName);
                setResult(RESULT_OK, intent);
                // Closes right after setResult so the caller gets the operator without the user
                // stopping on the state list.
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_state);

        getSupportActionBar().setTitle(R.string.select_state);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        listView = findViewById(R.id.lvState);
        emptyView = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        if(intent.hasExtra("ServiceStatus")) {
            serviceStatus = (ServiceOption) intent.getSerializableExtra("ServiceStatus");

            if(intent.hasExtra("changeOperator")) {
                changeOperator = intent.getBooleanExtra("changeOperator", false);
            }
        }

        searchView.setOnClickListener(new ScreenClickHandler(SelectState.this, 10));

        HashMap<String, String> data = new HashMap<>();
        // The state list is requested with no parameters, whatever extras were passed.
        ApiRequest apiRequest = new ApiRequest(SelectState.this, SelectState.this, ApiUrls.STATES, data, SelectState.this, true);
        apiRequest.execute();
        
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 5));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showStates(ArrayList states) {
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(SelectState.this, SelectState.this, R.layout.state_view, states, 13);
        listView.setAdapter(multiTypeAdapter);
        listView.setEmptyView(emptyView);
    }
}
