/*
 * Builds a multipart/form-data POST that uploads the profile held by the screen, then hands the
 * raw network response back to the caller. When Volley asks for the body, getParams turns the
 * screen's fields into a JSON object and sends it as two text parts: an encrypted copy and a hash
 * of the same string. buildImageParts then adds one JPEG part for each document image that is
 * unlocked and has a drawable. Every part and the closing marker use the one boundary string fixed
 * when the request object is made.
 */
package app.profile.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.fennotro.profile.Profile;

import app.callbacks.ApiConfig;
import com.android.volley.Cache;

import app.work.ActivityHolder;

import app.crypto.HashUtils;

import app.util.AppUtils;
import app.util.NamedBytes;
import com.android.volley.NetworkResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

public final class ProfileUploadRequest extends Request {
    /**
     * Fixed once per request, so the Content-Type header and every delimiter in the body use the
     * same value; a second request made in the same millisecond would get the same boundary.
     */
    public final String boundary = "apiclient-" + System.currentTimeMillis();

    public final Response.Listener successListener;
    public final Response.ErrorListener errorListener;

    public final ActivityHolder screen;

    public ProfileUploadRequest(ActivityHolder screen,
                                String url,
                                Response.Listener successListener,
                                Response.ErrorListener errorListener) {
        // 1 is the POST method
        super(1, url, errorListener);
        this.screen = screen;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    /**
     * An empty map adds no headers of its own; the multipart Content-Type comes from
     * getBodyContentType instead.
     */
    @Override
    public final Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public final String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    /**
     * Parts are written in a set order: text parts first, then image parts, then the closing
     * delimiter. The order within each group follows HashMap iteration order, not insertion order.
     */
    @Override
    public final byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            // Populate text payload
            Map<String, String> params = getParams();
            if (params.size() > 0) {
                // The cast holds because getParams in this class always returns a HashMap.
                writeTextParts(dos, (HashMap<String, String>) params);
            }

            // Populate image payload
            HashMap<String, NamedBytes> fileParams = buildImageParts();
            if (fileParams.size() > 0) {
                writeImageParts(dos, fileParams);
            }

            // Close multipart
            dos.writeBytes("--" + boundary + "--\r\n");

            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when writing to the in-memory stream throws, in which case the request is
        // sent with no body.
        return null;
    }

    /**
     * UnsupportedEncodingException is a kind of IOException, so it is caught first and turned into
     * an unchecked exception; any other IOException is passed up to getBody.
     */
    public final void writeTextParts(DataOutputStream dos, HashMap<String, String> params) throws IOException {
        Iterator<Entry<String,String>> iterator = params.entrySet().iterator();
        Entry<String,String> entry;
        try {
            while (iterator.hasNext()) {
                entry = iterator.next();
                writeTextPart(dos, entry.getKey(), entry.getValue());
            }
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: UTF-8", uee);
        }
    }

    /**
     * writeBytes keeps only the low eight bits of each char, so names and values go out one byte
     * per character, with no multi-byte encoding.
     */
    public final void writeTextPart(DataOutputStream dos, String paramName, String paramValue) throws IOException {
        dos.writeBytes("--" + boundary + "\r\n");
        dos.writeBytes("Content-Disposition: form-data; name=\"" + paramName + "\"\r\n");
        dos.writeBytes("\r\n");
        dos.writeBytes(paramValue + "\r\n");
    }

    /**
     * Each part gets a boundary line, a disposition header that carries the form key and filename,
     * a fixed image/jpeg type, a blank line, the raw bytes and a CRLF.
     */
    public final void writeImageParts(DataOutputStream dos, HashMap<String, NamedBytes> entries) throws IOException {

        Iterator<Entry<String, NamedBytes>> iterator = entries.entrySet().iterator();
        Entry<String, NamedBytes> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            NamedBytes namedBytes = entry.getValue();

            String formKey = entry.getKey();
            String filename = namedBytes.name;

            dos.writeBytes("--" + boundary + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"" + formKey
                    + "\"; filename=\"" + filename + "\"\r\n");
            dos.writeBytes("Content-Type: image/jpeg\r\n");
            dos.writeBytes("\r\n");

            ByteArrayInputStream fileInputStream = new ByteArrayInputStream(namedBytes.data);

            int bytesAvailable = fileInputStream.available();
            // 2097152 is 2 × 1024 × 1024, so the data is copied in chunks of at most 2 MiB.
            int maxBufferSize = 2097152;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            // read image data into buffer of size = bufferSize
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            // Example: 3,145,728 bytes are written as one 2,097,152-byte chunk and then one
            // 1,048,576-byte chunk, after which read returns a value not above zero. Empty data
            // writes nothing between the headers and the CRLF.
            while (bytesRead > 0) {
                // write to byte array
                dos.write(buffer, 0, bufferSize);
                // read remainder of file
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                // read more
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
            // This CRLF ends the part's data, so the next boundary line starts on a fresh line.
            dos.writeBytes("\r\n");
        }
    }

    @Override
    public final void deliverResponse(Object response) {
        // parseNetworkResponse wraps the NetworkResponse itself as the result, so this cast
        // matches the value Volley delivers here.
        successListener.onResponse((NetworkResponse) response);
    }

    @Override
    public final void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse nr) {
        try {
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(nr);
            return Response.success(nr, cacheEntry);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public final Map<String, String> getParams() {
        // The JSON is built again from the live views on each call, so the values sent are the
        // ones on screen when the body is produced. Both the encrypted value and the hash come
        // from the same toString output.
        final JSONObject jsonData = getJSONData();
        final String key = AppUtils.encrypt(jsonData.toString());
        final String hash = HashUtils.hash(jsonData.toString());

        Map<String, String> params = new HashMap<>();
        params.put("data", key);
        params.put("hash", hash);
        return params;
    }

    /**
     * Requires screen.second to be a Profile, or the cast throws. A JSONException stops filling
     * the object, and the fields added so far are still returned.
     */
    private JSONObject getJSONData() {
        final Profile activity = (Profile) screen.second;
        final JSONObject data = new JSONObject();

        try {
            data.put("first_name", activity.firstNameInput.getText().toString().trim());
            data.put("last_name", activity.lastNameInput.getText().toString().trim());

            String birthDate;
            try {
                // Converts the entered date to ISO order, for example "05/03/1990" becomes
                // "1990-03-05".
                final Date date = new SimpleDateFormat("dd/MM/yyyy").parse(
                        activity.birthDateInput.getText().toString().trim());

                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                birthDate = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable or empty date is sent as an empty string rather than failing the
                // whole upload.
                birthDate = "";
            }
            data.put("date_of_birth", birthDate);

            data.put("address", activity.addressInput.getText().toString().trim());
            data.put("village", activity.cityInput.getText().toString().trim());
            data.put("pincode", activity.pinCodeInput.getText().toString().trim());
            data.put("taluka", activity.talukaInput.getText().toString().trim());
            data.put("district", activity.districtInput.getText().toString().trim());
            data.put("state", activity.stateInput.getText().toString().trim());
            data.put("aadhaar_number", activity.aadharNumberInput.getText().toString().trim());
            data.put("pan_number", activity.panNumberInput.getText().toString().trim());
            data.put("business_name", activity.businessNameInput.getText().toString().trim());
            data.put("gst_number", activity.gstNumberInput.getText().toString().trim());
            // The email key is left out entirely when the field is blank, instead of being sent
            // empty.
            if (!activity.emailInput.getText().toString().trim().equals("")) {
                data.put("email", activity.emailInput.getText().toString().trim());
            }
            data.put("securityToken", ApiConfig.securityToken);
            data.put("comman_token", AppUtils.userPassword);
            data.put("customer_id", AppUtils.userName);
            data.put("firebase_token", AppUtils.appToken);

            String decrypted_password = "";
            // The password comes from the "pass" entry in google_login_pref if that entry exists,
            // otherwise from "password" in login_pref. If neither exists, an empty string is sent.
            // Either stored value is decrypted before it is added.
            SharedPreferences google_pref = activity.getSharedPreferences("google_login_pref",
                    Context.MODE_PRIVATE);
            if (google_pref.contains("pass")) {
                String encrypted_password = google_pref.getString("pass", "");
                decrypted_password = AppUtils.decrypt(encrypted_password);
            } else {
                SharedPreferences login_pref = activity.getSharedPreferences("login_pref",
                        Context.MODE_PRIVATE);
                if (login_pref.contains("password")) {
                    String encrypted_password = login_pref.getString("password", "");
                    decrypted_password = AppUtils.decrypt(encrypted_password);
                }
            }
            data.put("password", decrypted_password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Each image is added only when its locked flag is false and its view has a drawable. The
     * drawable must be a BitmapDrawable, or the cast throws.
     */
    public final HashMap<String, NamedBytes> buildImageParts() {
        final Profile activity = (Profile) screen.second;

        final HashMap<String, NamedBytes> imageParts = new HashMap<>();
        // One timestamp is shared by every filename in this request, so images built together
        // carry the same number.
        final long timestamp = System.currentTimeMillis();

        // Aadhaar Front image
        if (!activity.aadharLocked && activity.aadhaarImage.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) activity.aadhaarImage.getDrawable()).getBitmap();
            imageParts.put("aadhar_file", new NamedBytes(
                    "aadhar_" + timestamp + ".jpg",
                    Profile.compressBitmap(bitmap)));
        }

        // Aadhaar Back image
        if (!activity.aadhaarBackLocked && activity.aadhaarBackImage.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) activity.aadhaarBackImage.getDrawable()).getBitmap();
            imageParts.put("aadhaar_back_file", new NamedBytes(
                    "aadhar_back" + timestamp + ".jpg",
                    Profile.compressBitmap(bitmap)));
        }

        // PAN image
        if (!activity.panLocked && activity.panImage.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) activity.panImage.getDrawable()).getBitmap();
            imageParts.put("pan_file", new NamedBytes(
                    "pan_" + timestamp + ".jpg",
                    Profile.compressBitmap(bitmap)));
        }

        // Photo image
        if (!activity.photoLocked && activity.photoImage.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) activity.photoImage.getDrawable()).getBitmap();
            imageParts.put("photo_file", new NamedBytes(
                    "photo_" + timestamp + ".jpg",
                    Profile.compressBitmap(bitmap)));
        }

        return imageParts;
    }
}
