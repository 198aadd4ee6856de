/*
 * Sends a Volley POST whose form body is built at send time. getParams reads a map of encrypted
 * values from source, decrypts each value into a JSON object, and adds a security token, password,
 * tokens and customer id. It then sends that JSON encrypted as data, with a hash of it as hash.
 * kind selects how source is read: 0 always adds the stored user credentials, while any other kind
 * reads an ApiRequest whose URL decides which credentials go in.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.ApiRequest;

import app.callbacks.ApiConfig;

import app.work.ActivityContextHolder;

import app.crypto.HashUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;

public final class EncryptedPostRequest extends StringRequest {
	/**
	 * Cast in getParams according to kind: ActivityContextHolder for 0, ApiRequest otherwise.
	 * Either one must hold its params as a HashMap and a Context.
	 */
	public final Object source;
	public final int kind;

	/**
	 * Volley calls this when it builds the POST body; both branches send only the two fields data
	 * and hash, whatever the source holds.
	 */
	@Override
	public final Map getParams(){
		// Kind 0 reads from an ActivityContextHolder; any other kind reads from an ApiRequest.
		switch(kind) {
			case 0: {
				final var holder = (ActivityContextHolder) source;
				HashMap params = new HashMap();
				JSONObject object = new JSONObject();
				try {
					// Keys are copied unchanged and every value must be a String that decrypt
					// accepts. A value that decrypts to null is dropped, since JSONObject.put with
					// null removes the key.
					for (String key : (Set<String>) ((HashMap) holder.params).keySet()) {
						object.put(key, AppUtils.decrypt((String) ((HashMap) holder.params).get(key)));
					}

					object.put("securityToken", ApiConfig.securityToken);

					// The password is taken from google_login_pref key pass when present,
					// otherwise from login_pref key password, otherwise it stays empty; either
					// stored value is decrypted.
					SharedPreferences pref = ((Context) holder.context).getSharedPreferences("google_login_pref", 0);
					String password = "";
					if (pref.contains("pass")) {
						password = AppUtils.decrypt(pref.getString("pass", ""));
					} else {
						SharedPreferences loginPref = ((Context) holder.context).getSharedPreferences("login_pref", 0);
						if (loginPref.contains("password")){
							password = AppUtils.decrypt(loginPref.getString("password", ""));
						}
					}
					object.put("password", password);

					object.put("comman_token", AppUtils.userPassword);
					object.put("customer_id", AppUtils.userName);
					object.put("firebase_token", AppUtils.appToken);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String data = AppUtils.encrypt(object.toString());
				// The hash is taken over the plaintext JSON, not over the encrypted data string.
				String hash = HashUtils.hash(object.toString());

				params.put("data", data);
				params.put("hash", hash);
				return params;
			}
			default: {
				final var request = (ApiRequest) source;
				HashMap params = new HashMap();
				JSONObject object = new JSONObject();
				try {
					for (String key : (Set<String>) ((HashMap) request.params).keySet()) {
						object.put(key, AppUtils.decrypt((String) ((HashMap) request.params).get(key)));
					}

					object.put("securityToken", ApiConfig.securityToken);

					// Requests to the no-auth URL carry neither customer id nor password
					String commonToken = "2020";
					String customerId = "";
					// Trace: a URL equal to noAuthUrl sends comman_token 2020, an empty
					// customer_id and no password key. A URL equal to noAuthUrlAlt keeps 2020 but
					// adds password and customer_id. Any other URL sends userPassword, the
					// password and userName.
					if (!((String) request.url).equals(ApiUrls.noAuthUrl)) {
						if (!((String) request.url).equals(ApiUrls.noAuthUrlAlt)) {
							commonToken = AppUtils.userPassword;
						}
						String userName = AppUtils.userName;

						SharedPreferences pref = ((Context) request.context).getSharedPreferences("google_login_pref", 0);
						String password = "";
						if (pref.contains("pass")) {
							password = AppUtils.decrypt(pref.getString("pass", ""));
						} else {
							SharedPreferences loginPref = ((Context) request.context).getSharedPreferences("login_pref", 0);
							if (loginPref.contains("password")){
								password = AppUtils.decrypt(loginPref.getString("password", ""));
							}
						}
						object.put("password", password);
						customerId = userName;
					}

					object.put("comman_token", commonToken);
					object.put("customer_id", customerId);
					object.put("firebase_token", AppUtils.appToken);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String data = AppUtils.encrypt(object.toString());
				String hash = HashUtils.hash(object.toString());

				params.put("data", data);
				params.put("hash", hash);
				return params;
			}
		}
	}

	public EncryptedPostRequest(Object source, String url, Response.Listener listener, Response.ErrorListener errorHandler, int kind) {
		// Method 1 is Volley's Request.Method.POST. The fields are set after super, which works
		// because getParams runs only later, when Volley sends the request.
		super(1, url, listener, errorHandler);
		this.kind = kind;
		this.source = source;
	}
}
