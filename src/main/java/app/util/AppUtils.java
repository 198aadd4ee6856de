/*
 * Static helpers shared across the app. A process-wide session (user name, password, Customer,
 * notification list and token) lives in static fields. Strings are encrypted with AES-CBC under
 * ApiConfig.encryptionKey, and login, language and notification data are kept in SharedPreferences
 * files. Small UI helpers cover images, HTML text, dialogs, toasts and input checks. saveLogin
 * stores credentials through encrypt, so they can be read back only through decrypt with the same
 * key, and logout resets every static field and clears each preference file before relaunching.
 * Most methods catch and print exceptions instead of throwing, so on failure callers get null,
 * false or an unchanged view.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import in.thedreammoney.R;

import app.callbacks.ApiConfig;
import app.cashback.ScratchRevealListener;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtils {
    /**
     * These fields hold session state for the life of the process; logout puts each one back to
     * its starting value.
     */
    public static String userName = "";
    public static String userPassword = "";
    public static Customer session = new Customer();
    public static ArrayList notifications = new ArrayList<>();
    public static String appToken = "";

    /**
     * Reverses encrypt. It Base64-decodes the input, takes bytes 0 to 15 as the CBC IV and
     * decrypts the rest, using the UTF-8 bytes of ApiConfig.encryptionKey as the AES key. Any
     * failure is caught and yields null: a bad key length, malformed Base64, fewer than 16 decoded
     * bytes or a padding error.
     */
    public static String decrypt(String str) {
        String key = ApiConfig.encryptionKey;
        CryptoResult result;
        try {
            // AES accepts only 16, 24 or 32 byte keys, and the key is used as its UTF-8 bytes, so
            // a 16-character ASCII key gives AES-128.
            if (!CryptoResult.isValidKeyLength(key)) {
                throw new Exception("Secret key's length must be 128, 192 or 256 bits");
            }
            // the first 16 bytes of the decoded input are the IV
            byte[] decoded = Base64.decode(str, 0);
            IvParameterSpec ivSpec = new IvParameterSpec(decoded, 0, 16);
            byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, keySpec, ivSpec);
            // Starting at offset 16 skips the IV. A 48-byte decoded input leaves 32 bytes of
            // ciphertext, which is two AES blocks, and the PKCS5 padding is stripped from the last
            // block.
            byte[] plain = cipher.doFinal(decoded, 16, decoded.length - 16);
            String text = new String(plain);
            CryptoResult.bytesToHex(ivSpec.getIV());
            result = new CryptoResult(text);
        } catch (Throwable e) {
            e.printStackTrace();
            Object companion = CryptoResult.Companion;
            e.getMessage();
            result = new CryptoResult(null);
        }
        return result.value;
    }

    /**
     * Encrypts the UTF-8 bytes of str with AES/CBC/PKCS5Padding under ApiConfig.encryptionKey and
     * a fresh IV. It returns Base64 of the IV followed by the ciphertext, which is the layout
     * decrypt reads. Any failure, including a null str, returns null.
     */
    public static String encrypt(String str) {
        String key = ApiConfig.encryptionKey;
        CryptoResult result;
        try {
            if (!CryptoResult.isValidKeyLength(key)) {
                throw new Exception("Secret key's length must be 128, 192 or 256 bits");
            }
            // A new random IV on each call means the same text encrypts to different output every
            // time, so stored values can't be compared as ciphertext.
            SecureRandom random = new SecureRandom();
            byte[] ivSeed = new byte[8];
            random.nextBytes(ivSeed);
            // the hex text of 8 random bytes serves as the 16 byte IV
            byte[] ivBytes = CryptoResult.bytesToHex(ivSeed).getBytes("UTF-8");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, keySpec, ivSpec);
            // Ciphertext length is the plaintext length rounded up to a multiple of 16, with a
            // whole extra block when it is already aligned: a 5-byte string gives 16 bytes and a
            // 16-byte string gives 32.
            byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));
            // output is Base64(IV + ciphertext)
            ByteBuffer buffer = ByteBuffer.allocate(ivBytes.length + encrypted.length);
            buffer.put(ivBytes);
            buffer.put(encrypted);
            // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks; decrypt decodes
            // with the same flag.
            String text = Base64.encodeToString(buffer.array(), 0);
            result = new CryptoResult(text);
        } catch (Throwable e) {
            e.printStackTrace();
            Object companion = CryptoResult.Companion;
            e.getMessage();
            result = new CryptoResult(null);
        }
        return result.value;
    }

    /**
     * Returns the display id's prefix when it is one of eight known prefixes, checked in this
     * order, and "all" otherwise. "RT1042" gives "RT" and "XY9" gives "all". A null display id
     * throws NullPointerException.
     */
    public static String getReportType(Customer customer2) {
        return customer2.customerDisplayId.startsWith("MA") ? "MA" : customer2.customerDisplayId.startsWith("MD") ? "MD" : customer2.customerDisplayId.startsWith("DT") ? "DT" : customer2.customerDisplayId.startsWith("RT") ? "RT" : customer2.customerDisplayId.startsWith("CT") ? "CT" : customer2.customerDisplayId.startsWith("WL") ? "WL" : customer2.customerDisplayId.startsWith("AU") ? "AU" : customer2.customerDisplayId.startsWith("PT") ? "PT" : "all";
    }

    /**
     * Loads the URL through Glide, caching both source and transformed images on disk, and shows
     * the gray background until the image arrives. An empty string sets that background directly.
     * A null str throws inside the try, the exception is only printed, and the view is left
     * unchanged.
     */
    public static void loadImage(Context context, ImageView imageView, String str) {
        try {
            if (!str.equals("")) {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                RequestManager requestManager = Glide.with(context);
                requestManager.as(Drawable.class).load(str).placeholder(R.drawable.gray_background).apply(requestOptions).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.gray_background);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the static session fields first so nothing stays in memory. It then clears eight
     * preference files, using commit so the writes reach disk before the process ends, and
     * restarts the launcher activity in a new task before exit(0). language_pref is not among the
     * cleared files, so the chosen language survives logout.
     */
    public static void logout(Context context) {
        userName = "";
        userPassword = "";
        session = new Customer();
        notifications = new ArrayList<>();
        appToken = "";
        // Mode 0 is Context.MODE_PRIVATE, used for every preference file here.
        SharedPreferences.Editor edit = context.getSharedPreferences("login_pref", 0).edit();
        edit.clear();
        edit.commit();
        SharedPreferences.Editor edit2 = context.getSharedPreferences("notif_pref", 0).edit();
        edit2.clear();
        edit2.commit();
        SharedPreferences.Editor edit3 = context.getSharedPreferences("image_pref", 0).edit();
        edit3.clear();
        edit3.commit();
        SharedPreferences.Editor edit4 = context.getSharedPreferences("pin_pref", 0).edit();
        edit4.clear();
        edit4.commit();
        SharedPreferences.Editor edit5 = context.getSharedPreferences("fingerprint_pref", 0).edit();
        edit5.clear();
        edit5.commit();
        SharedPreferences.Editor edit6 = context.getSharedPreferences("google_login_pref", 0).edit();
        edit6.clear();
        edit6.commit();
        SharedPreferences.Editor edit7 = context.getSharedPreferences("ift_pin_pref", 0).edit();
        edit7.clear();
        edit7.commit();
        SharedPreferences.Editor edit8 = context.getSharedPreferences("login_pin_pref", 0).edit();
        edit8.clear();
        edit8.commit();
        // makeRestartActivityTask clears the existing task, so the app starts again from its
        // launcher activity with the now-empty preferences.
        context.startActivity(Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent()));
        System.exit(0);
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. A null bitmap returns null.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        byte[] byteArray;
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
        } else {
            byteArray = null;
        }
        return byteArray;
    }

    public static Spanned fromHtml(String str) {
        // The flags overload exists from API 24 on; FROM_HTML_MODE_LEGACY keeps the parsing of the
        // one-argument form, so output matches across versions.
        return android.os.Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str);
    }

    /**
     * Linear scan by code that returns the first match's bitmap or null. Every element must be a
     * SerializableBitmapItem, or the cast throws ClassCastException.
     */
    public static Bitmap findBitmap(String str, ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (((SerializableBitmapItem) arrayList.get(i)).code.equals(str)) {
                return ((SerializableBitmapItem) arrayList.get(i)).bitmap;
            }
        }
        return null;
    }

    /**
     * Builds an android.resource URI from the package name and a resource id for each of the three
     * recharge status strings. Any other status gets the same resource as RECHARGE SUCCESS.
     * Matching is exact and case-sensitive.
     */
    public static Uri getStatusImageUri(Context context, String str) {
        return str.equals("RECHARGE SUCCESS") ? Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/2131951620") : str.equals("RECHARGE PENDING") ? Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/2131951619") : str.equals("RECHARGE FAILED") ? Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/2131951616") : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/2131951620");
    }

    public static boolean isAppInForeground(Context context) {
        Boolean bool = false;
        try {
            // Compares the package of the top activity in the most recent task with a fixed
            // package name. Any failure, such as an empty task list, leaves the result false.
            bool = Boolean.valueOf(((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getPackageName().equals("in.thedreammoney"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool.booleanValue();
    }

    /**
     * Each pair's first value is text to find in the check box label, and its second is a
     * View.OnClickListener. A PairClickSpan covers the first occurrence of that text.
     * LinkMovementMethod is what lets the spans receive clicks.
     */
    public static void linkifyCheckBox(CheckBox checkBox, Pair[] pairArr) {
        try {
            SpannableString spannableString = new SpannableString(checkBox.getText());
            for (Pair pair : pairArr) {
                PairClickSpan span = new PairClickSpan(pair);
                // If the text is absent, indexOf returns -1 and setSpan throws. The catch then
                // skips all remaining pairs and the label stays as it was.
                int indexOf = checkBox.getText().toString().indexOf((String) pair.first);
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. For example, "Terms" found at index
                // 8 is spanned from 8 to 13.
                spannableString.setSpan(span, indexOf, ((String) pair.first).length() + indexOf, 33);
            }
            new LinkMovementMethod();
            checkBox.setMovementMethod(LinkMovementMethod.getInstance());
            checkBox.setText(spannableString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void markRequired(TextView textView) {
        // Appends a red asterisk after the trimmed label. Calling this twice adds a second
        // asterisk, because the styled text is read back as plain text.
        String str = textView.getText().toString().trim() + "<font color='#cc0000'>&#42;</font>";
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(str));
        }
    }

    /**
     * Shows the success toast and then stores both credentials encrypted; the encrypted flag marks
     * that readers must pass them through decrypt. If encrypt fails it returns null, and putString
     * with null removes that key.
     */
    public static void saveLogin(Context context, String str, String str2) {
        showToast(context, context.getResources().getString(R.string.login_successful));
        SharedPreferences.Editor edit = context.getSharedPreferences("login_pref", 0).edit();
        edit.putString("username", encrypt(str));
        edit.putString("password", encrypt(str2));
        edit.putBoolean("encrypted", true);
        edit.putBoolean("is_new", true);
        edit.commit();
    }

    public static void setLocale(AppCompatActivity activity, String str) {
        try {
            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            // The code is lowercased, so "HI" becomes Locale("hi"). It is applied both through
            // setLocale and through the legacy locale field, each followed by updateConfiguration.
            // Views already inflated keep their text until they are recreated.
            configuration.setLocale(new Locale(str.toLowerCase()));
            resources.updateConfiguration(configuration, displayMetrics);
            configuration.locale = new Locale(str.toLowerCase());
            resources.updateConfiguration(configuration, displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCashbackDialog(Context context, Activity activity, String str, String str2, int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = LayoutInflater.from(context).inflate(R.layout.cashback_view, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tvTitle);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tvMessage);
        ((ScratchView) inflate.findViewById(R.id.scratch_view)).setRevealListener(new ScratchRevealListener(2));
        textView.setText(str);
        textView2.setText(fromHtml(str2));
        builder.setView(inflate);
        Dialog create = builder.create();
        Window window = create.getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        create.show();
        // mark the notification with the given id as having shown its cashback
        SharedPreferences sharedPreferences = context.getSharedPreferences("notif_pref", 0);
        // Rebuilds the stored JSON array entry by entry, setting is_cashback_shown on entries
        // whose id equals i. A missing notif key skips this step, and a string that can't be
        // parsed is caught before anything is written.
        if (sharedPreferences.contains("notif")) {
            String string = sharedPreferences.getString("notif", "");
            try {
                JSONArray jSONArray = new JSONArray(string);
                JSONArray jSONArray2 = new JSONArray();
                int i2 = 0;
                while (i2 < jSONArray.length()) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    if (jSONObject.getInt("id") == i) {
                        jSONObject.put("is_cashback_shown", true);
                    }
                    jSONArray2.put(jSONObject);
                    String jSONArray3 = jSONArray2.toString();
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("notif", jSONArray3);
                    edit.commit();
                    i2++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    public static Boolean isValidGST(String str) {
        // The whole string must match, 15 characters in all: a state code from 01 to 37, five
        // letters, four digits, a letter, a character from 1-9 or A-Z, Z or z, and then a digit or
        // letter. Lowercase letters fail everywhere except the Z position.
        return Pattern.compile("([0][1-9]|[1-2][0-9]|[3][0-7])([A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}[zZ]{1}[0-9A-Z]{1})").matcher(str).matches();
    }

    public static Boolean isValidMobile(String str) {
        // matches() covers the whole input, so exactly ten digits starting with 6 to 9 are needed.
        // "9876543210" passes, while "+919876543210" and "5876543210" fail.
        return Pattern.compile("[6-9][0-9]{9}").matcher(str).matches();
    }

    /**
     * Opens a date picker on the field's dd/MM/yyyy date (today when it is blank or unreadable) and
     * writes the picked date back in the same format.
     */
    public static void selectBirthDate(Activity activity, EditText editText) {
        Calendar calendar = Calendar.getInstance();
        String text = editText.getText().toString().trim();
        if (!text.equals("")) {
            try {
                // A parse failure is only printed, so the picker opens on today. Parsing is
                // lenient, so "31/02/2020" rolls over to 02/03/2020.
                calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(text));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // Calendar and the picker both use zero-based months, so set needs no adjustment. The
            // time fields keep the current time, but the format drops them.
            picked.set(year, month, day);
            editText.setText(new SimpleDateFormat("dd/MM/yyyy").format(picked.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Keeps the chosen language code in language_pref and applies it to the app's resources.
     */
    public static void setSelectedLanguage(AppCompatActivity activity, String languageCode) {
        SharedPreferences.Editor edit = activity.getSharedPreferences("language_pref", 0).edit();
        edit.putString("language_code", languageCode);
        edit.commit();
        setLocale(activity, languageCode);
    }

    /**
     * The operator with this id in a list of SerializableBitmapItem, or null.
     */
    public static SerializableBitmapItem findOperator(String id, ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            // The first matching code wins. Comparison is case-sensitive, and a null id matches
            // nothing.
            if (((SerializableBitmapItem) arrayList.get(i)).code.equals(id)) {
                return (SerializableBitmapItem) arrayList.get(i);
            }
        }
        return null;
    }

    /**
     * The operator's image file name, or "" when there is no operator.
     */
    public static String getOperatorImage(SerializableBitmapItem operator) {
        return operator == null ? "" : operator.detail;
    }
}
