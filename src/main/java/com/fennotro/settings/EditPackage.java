/*
 * Loads the details of one commission package, groups the flat list of commission rows by service,
 * and shows the groups in a list where each service can be edited in a separate screen. The
 * package arrives as a serialized StringTriple under the "Package" extra: its first part is sent
 * encrypted as package_id and its second becomes the title. Every API reply comes back through
 * showStatus, and the requestType field decides whether the reply is the fetched rows or an update
 * result. Edited services return through onActivityResult, replace their group's commission list
 * and are recorded in changedServices, which onBackPressed checks before letting the user leave.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.adapter.OperatorPackage;
import app.adapter.PackageSaveCallback;
import app.callbacks.CallbackDispatcher;
import app.callbacks.MultiCallback;
import app.callbacks.MultiTypeAdapter;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.CommissionItem;
import app.util.ResultCodes;
import app.util.ServiceOption;
import app.util.StatusCallback;
import app.util.StringTriple;

import dialog.AlertDialogBuilder;

import common.DialogHeader;
import common.DialogMessage;

import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ViewUtils;

import buttons.DialogButton;

public class EditPackage extends AppCompatActivity implements StatusCallback {

    /**
     * Tells showStatus which request the current reply belongs to. It must be set before each
     * ApiRequest is executed, because this single field is the only record of which request is
     * pending.
     */
    public Integer requestType = 0;
    /**
     * Instance constants compared with requestType through compareTo. A requestType matching
     * neither makes showStatus ignore the reply.
     */
    public final Integer FETCH_REQUEST = 1, UPDATE_REQUEST = 2;
    public static final int STATE_NONE = 0;

    public Button updateButton;
    public ListView servicesList;
    /**
     * Holds one entry per distinct service id in the fetched rows, in the order each service first
     * appears. findServiceIndex searches this list, and its positions are the values stored in
     * changedServices.
     */
    public ArrayList<OperatorPackage> serviceGroups = new ArrayList<>();
    public StringTriple selectedPackage;
    /**
     * Positions in serviceGroups of services that came back edited with RESULT_OK. Duplicates are
     * skipped, and a non-empty list makes back navigation ask for confirmation.
     */
    public final ArrayList<Integer> changedServices = new ArrayList<>();
    public MultiTypeAdapter serviceAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_package);

        getSupportActionBar().setTitle(R.string.edit_package);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        updateButton = (Button) findViewById(R.id.btnUpdate);
        servicesList = (ListView) findViewById(R.id.lvServices);

        Intent intent = getIntent();
        // Without the "Package" extra no request is made, so the list stays empty and the title
        // keeps the generic edit-package string.
        if (intent.hasExtra("Package")) {
            selectedPackage = (StringTriple) intent.getSerializableExtra("Package");
            getSupportActionBar().setTitle(selectedPackage.second);

            HashMap<String, String> params = new HashMap<>();
            // The id is passed through AppUtils.encrypt before it is put in the request, so the
            // plain id is never placed in params.
            params.put("package_id", AppUtils.encrypt(selectedPackage.first));

            // Set before execute so that the reply reaching showStatus is parsed as package rows
            // rather than as an update result.
            requestType = FETCH_REQUEST;
            ApiRequest apiRequest = new ApiRequest(EditPackage.this, this, ApiUrls.GET_PACKAGE_DETAILS, params, EditPackage.this, true);
            apiRequest.execute();
        }

        ViewUtils.applyClickEffect(updateButton);
    }

    /**
     * Receives every API reply for this screen. Error replies are ignored entirely, and a reply is
     * dropped when requestType matches neither request constant.
     */
    @Override
    public final void showStatus(String message, boolean isError) {
        if (!isError) {
            if (requestType.compareTo(FETCH_REQUEST) == 0) {

                // A new list is built on each fetch, so groups never pile up across repeated
                // loads.
                serviceGroups = new ArrayList<>();

                // Any parsing failure, including a required key missing from one row, stops the
                // loop at that row. The groups built so far are still shown, because the adapter
                // is created after the catch.
                try {
                    JSONArray res = new JSONArray(message);
                    for (int i = 0; i < res.length(); i++) {
                        JSONObject jsonObject = res.getJSONObject(i);

                        String detailsId = jsonObject.getString("details_id");
                        String operatorId = jsonObject.getString("operator_id");
                        String packageId = jsonObject.getString("package_id");
                        String operatorName = jsonObject.getString("operator_name");
                        String status = jsonObject.getString("status");
                        String selfCommission = jsonObject.getString("self_commission");
                        String selfType = jsonObject.getString("self_type");
                        String selfFlatPercent = jsonObject.getString("self_flat_percent");
                        String commissionSurcharge = jsonObject.getString("commission_surcharge");
                        String serviceId = jsonObject.getString("service_id");
                        String service = jsonObject.getString("service");
                        String type = jsonObject.getString("type");
                        String isFlatPercent = jsonObject.getString("is_flat_percent");
                        String icon = jsonObject.getString("icon");
                        // image is optional and defaults to empty. Every other key above is
                        // required, and a missing one throws into the catch below.
                        String image = "";
                        if (jsonObject.has("image")) {
                            image = jsonObject.getString("image");
                        }

                        // Only the service part of the row is used for a group header. For a
                        // service id that already has a group, this object is built but not used.
                        ServiceOption services = new ServiceOption(service, true, serviceId, image, "");
                        CommissionItem packageDetails = new CommissionItem(detailsId, operatorName, status, selfCommission, selfType, selfFlatPercent, commissionSurcharge, type, isFlatPercent, icon);

                        // For example, rows with service ids 5, 7, 5: the first row finds -1 and
                        // creates group 0, the second creates group 1, and the third finds index 0
                        // and is appended there. The result is two groups, holding 2 and 1
                        // commissions.
                        int index = findServiceIndex(serviceId);
                        if (index > -1) {
                            OperatorPackage operatorPackages = serviceGroups.get(index);
                            ArrayList<CommissionItem> packageList = operatorPackages.commissions;
                            packageList.add(packageDetails);
                            operatorPackages.commissions = packageList;
                            serviceGroups.set(index, operatorPackages);
                        } else {
                            ArrayList<CommissionItem> packageList = new ArrayList<CommissionItem>();
                            packageList.add(packageDetails);
                            OperatorPackage operatorPackages = new OperatorPackage(services, packageList);
                            serviceGroups.add(operatorPackages);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The adapter is recreated here because serviceGroups now refers to a new list
                // object, and an adapter built earlier would still be holding the old one.
                serviceAdapter = new MultiTypeAdapter(EditPackage.this, EditPackage.this, R.layout.edit_package_view, serviceGroups, 24);
                servicesList.setAdapter(serviceAdapter);

            } else if (requestType.compareTo(UPDATE_REQUEST) == 0) {
                // Only CODE_1 closes the screen. CODE_2 shows a failure toast and keeps the edits,
                // and any other reply does nothing.
                if (message.equals(ResultCodes.CODE_1.toString())) {
                    AppUtils.showToast(EditPackage.this, getResources().getString(R.string.package_updated_successfully));
                    finish();
                } else if (message.equals(ResultCodes.CODE_2.toString())) {
                    AppUtils.showToast(EditPackage.this, getResources().getString(R.string.failed_to_update_package));
                }
            }
        }
    }

    /**
     * Any request code is accepted, but only a RESULT_OK result with non-null data is applied.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<CommissionItem> packageList = (ArrayList<CommissionItem>) data.getSerializableExtra("PackageList");
                String serviceId = data.getStringExtra("ServiceID");
                // The returned ServiceID locates the group. An id that is not in serviceGroups
                // leaves everything unchanged and records no edit.
                int index = findServiceIndex(serviceId);
                if (index > -1) {
                    OperatorPackage operatorPackages = serviceGroups.get(index);

                    operatorPackages.commissions = packageList;
                    serviceGroups.set(index, operatorPackages);

                    // The edit is stored as a position, which matches serviceGroups only as long
                    // as the list is not rebuilt by another fetch.
                    if (!changedServices.contains(index)) {
                        changedServices.add(index);
                    }
                    serviceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Leaves at once when nothing was edited. Otherwise it shows a confirmation dialog, and what
     * Yes and No do is decided by the CallbackDispatcher and PackageSaveCallback objects given to
     * the buttons.
     */
    @Override
    public final void onBackPressed() {
        if (changedServices.size() > 0) {
            DialogHeader dialogHeader = new DialogHeader(getResources().getString(R.string.cancel), TextAlignment.CENTER, Gravity.CENTER);
            DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.unsaved_message));
            DialogButton yesButton = new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new CallbackDispatcher(EditPackage.this, 8), 2);
            DialogButton noButton = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new PackageSaveCallback(EditPackage.this, 0), 2);
            new AlertDialogBuilder(
                    this,
                    dialogHeader,
                    dialogMessage,
                    false,
                    yesButton,
                    noButton,
                    -111,
                    null
            ).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Takes the clicked View, as a layout click handler does. It only shows a confirmation dialog;
     * sending the update is left to the PackageSaveCallback on the Yes button.
     */
    public void onUpdateClick(View view) {
        DialogHeader dialogHeader = new DialogHeader(getResources().getString(R.string.update_package), TextAlignment.CENTER, Gravity.CENTER);

        DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_update));

        DialogButton dialogYesButton = new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new PackageSaveCallback(EditPackage.this, 1), 2);
        DialogButton dialogNoButton = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new MultiCallback(EditPackage.this, 9), 2);

        new AlertDialogBuilder(EditPackage.this, dialogHeader, dialogMessage, false, dialogYesButton, dialogNoButton, -111, null).show();
    }

    /**
     * Compares each group's operator.detailA with id in order and returns the first match. It
     * returns -1 for an empty list or no match; a null id matches nothing, because equals is
     * called on detailA.
     */
    public final int findServiceIndex(String id) {
        for (int j = 0; j < serviceGroups.size(); j++) {
            if (serviceGroups.get(j).operator.detailA.equals(id)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Handles click event on back button.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
