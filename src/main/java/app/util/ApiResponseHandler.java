/*
 * Requests one of two server lists and turns the reply into screen state. The constructor fixes
 * kind, which picks both the URL that fetchData sends and the parser that showStatus runs; the
 * handler passes itself to ApiRequest as the StatusCallback. Kind 0 parses circle entries into
 * ChoiceItem objects and hands them to the target as a CirclesCallback. Any other kind scans
 * access codes into four boolean flags, writes them onto the target as a SettingsFragment and
 * repopulates its services. The target therefore has to match the kind, or the cast in showStatus
 * throws.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.widget.ApiRequest;

import com.fennotro.ui.SettingsFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResponseHandler implements StatusCallback {

    /**
     * Kind 0 selects the circles request and parser; every other value, negative ones included,
     * selects the access codes request and parser.
     */
    public final int kind;
    /**
     * Held as a plain Object and cast only inside showStatus, so a target of the wrong type fails
     * when the reply is handled, not at construction.
     */
    public final Object target;
    public final Activity activity;
    public final Context context;

    public ApiResponseHandler(Context context, Activity activity, Object target, int kind) {
        this.kind = kind;
        this.context = context;
        this.target = target;
        this.activity = activity;
    }

    /**
     * Both branches send an empty parameter map and pass this handler as the callback with the
     * same trailing true; only the URL depends on kind.
     */
    public void fetchData() {
        switch (kind) {
            case 0:
                new ApiRequest(context, activity, ApiUrls.CIRCLES_URL, new HashMap<>(), this, true).execute();
                break;
            default:
                new ApiRequest(context, activity, ApiUrls.ACCESS_CODES_URL, new HashMap<>(), this, true).execute();
        }
    }

    /**
     * In both branches an error reply is dropped: when isError is true nothing is parsed and the
     * target is neither called nor changed.
     */
    @Override
    public void showStatus(String response, boolean isError) {
        switch (kind) {
            case 0:
                if (!isError) {
                    ArrayList<ChoiceItem> branches = new ArrayList<>();
                    // An exception keeps the entries parsed before it and still calls the target,
                    // e.g. if the third object lacks circle_name the callback gets the first two;
                    // a reply that is not a JSON array gives an empty list.
                    try {
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String id = jsonObject.getString("circle_id");
                            String name = jsonObject.getString("circle_name");
                            branches.add(new ChoiceItem(id, name));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((CirclesCallback) target).onCirclesLoaded(branches);
                }
                break;
            default:
                if (!isError) {
                    // All four flags start false, so any code absent from the reply, or a reply
                    // that fails to parse, leaves its flag off.
                    boolean isDebitFundEnabled = false, isDebitFundAllowed = false, isPackageCreationEnabled = false, isPackageCreationAllowed = false;
                    // A response of "1" leaves every flag off
                    if (!response.equals("1")) {
                        // As with circles, a failure partway through keeps the flags set by
                        // earlier entries and the fragment is still updated with them.
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                String accessCode = jsonObject.getString("access_code");
                                // Only the first four codes set a flag; the switch-business, BA
                                // account and DMR codes match branches that set nothing, and
                                // unknown codes are skipped.
                                if (accessCode.equals(AccessCodes.DEBIT_FUND_ENABLED.toString())) {
                                    isDebitFundEnabled = true;
                                } else if (accessCode.equals(AccessCodes.DEBIT_FUND_ALLOWED.toString())) {
                                    isDebitFundAllowed = true;
                                } else if (accessCode.equals(AccessCodes.PACKAGE_CREATION_ENABLED.toString())) {
                                    isPackageCreationEnabled = true;
                                } else if (accessCode.equals(AccessCodes.PACKAGE_CREATION_ALLOWED.toString())) {
                                    isPackageCreationAllowed = true;
                                } else if (accessCode.equals(AccessCodes.SWITCH_BUSINESS_ENABLED.toString()) || accessCode.equals(AccessCodes.SWITCH_BUSINESS_ALLOWED.toString())) {

                                } else if (accessCode.equals(AccessCodes.BA_ACCOUNT_ENABLED.toString()) || accessCode.equals(AccessCodes.BA_ACCOUNT_ALLOWED.toString())) {

                                } else if (accessCode.equals(AccessCodes.DMR_TWO_ENABLED.toString())) {

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Target must be a SettingsFragment here; results are applied only while its
                    // servicesGrid exists, otherwise they are discarded.
                    SettingsFragment fragment = (SettingsFragment) target;
                    if (fragment.servicesGrid != null) {
                        fragment.debitFundEnabled = isDebitFundEnabled;
                        fragment.debitFundAllowed = isDebitFundAllowed;
                        fragment.packageCreationEnabled = isPackageCreationEnabled;
                        fragment.packageCreationAllowed = isPackageCreationAllowed;
                        // populateServices is called after all four fields are written, so it sees
                        // the new flags together.
                        fragment.populateServices();
                    }
                }
        }
    }
}
