/*
 * Packs many unrelated callback roles into one class, with a kind code and a single untyped target
 * deciding what each interface method does. Most methods cast target to the type they need, so the
 * caller has to pair kind and target with the method that will be invoked. The no-argument
 * constructor makes a subscription set (kind 18). The int and Context constructors make an
 * LruCache (kind 12) sized from the device's memory class, and the two-argument constructor takes
 * both values from the caller. runAction, onResponse and apply branch on kind. The other methods
 * rely only on the runtime type of target.
 */
package app.callbacks;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.fragment.app.DialogButtonAction;

import com.squareup.picasso.LruCache;
import cache.Utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.internal.InstallationIdResult;
import com.google.firebase.installations.InstallationTokenResult;
import com.fennotro.EnterPIN;
import com.fennotro.ForgotPassword;
import com.fennotro.VerifyOTP;
import com.fennotro.profile.CameraActivity;
import com.fennotro.profile.Profile;
import com.fennotro.settings.CreatePackage;
import com.fennotro.settings.VerifyFirebaseMobileOTP;
import com.fennotro.ui.ProfileFragment;

import dialogs.ActionCallback;
import dialog.AlertDialogBuilder;
import dialogs.DialogAction;

import app.work.ActivityContextHolder;
import app.work.ActivityHolder;
import common.DialogHeader;
import common.DialogMessage;

import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import app.util.ApiUrls;
import app.util.AppUtils;
import common.ButtonCallback;
import app.util.DefaultValues2;
import app.util.ResultCodes;

import in.thedreammoney.R;

import io.github.florent37.shapeofview.manager.ClipPathManager;
import io.github.florent37.shapeofview.shapes.RoundRectView;

import io.grpc.Metadata;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import camera.CameraHolder;

import session.Session;
import session.Transport;

import text.StringBuilderUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.common.io.BaseEncoding;

import trace.Trace;

import events.Subscription;

import buttons.DialogButton;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import io.reactivex.internal.functions.ObjectHelper;

import operator.ZipFunction;

import tasks.TaskAction;

import shape.ShapeProvider;

import io.reactivex.functions.Function;

import com.otaliastudios.cameraview.FileCallback;

public final class MultiCallback implements OnCompleteListener, Response.Listener, ActionCallback, OnFailureListener, OnSuccessListener, FileCallback, TaskAction, ClipPathManager.ClipPathCreator, ShapeProvider, Function {
    /**
     * Chooses the branch in runAction, onResponse and apply; it is public and not final, so a
     * later change affects calls that follow.
     */
    public int kind;
    /**
     * Set once by a constructor: a Set, an LruCache, or a caller-supplied object such as a
     * Session, an activity, a holder or a view.
     */
    public final Object target;

    /**
     * Kind 18 uses a LinkedHashSet, so subscriptions keep their insertion order; removeListener
     * works on this set.
     */
    public MultiCallback() {
        this.kind = 18;
        this.target = new LinkedHashSet<>();
    }

    /**
     * Kind 12 wraps a memory LruCache of key bytes.
     */
    public MultiCallback(int key) {
        // The int goes straight to LruCache as its maximum size; the Context constructor computes
        // it.
        this.kind = 12;
        this.target = new LruCache(key);
    }

    /**
     * Target must be a Session. The path is built from the session's info path and sent through
     * its transport while that transport's lock is held, so senders on the same transport run one
     * at a time. Trace.end sits in finally, so the trace is closed even if sending throws.
     */
    public final void sendRequest(final Metadata request, final byte[] data) {
        Trace.begin();
        // With info path a/b and data {1, 2, 3} the path becomes /a/b?AQID.
        String path = "/" + ((Session) this.target).info.path;
        // A payload, when given, is encoded into the query string.
        if (data != null) {
            ((Session) this.target).hasBody = true;
            path = StringBuilderUtils.build(path, "?").append(BaseEncoding.base64().encode(data)).toString();
        }
        try {
            synchronized (((Session) this.target).transport.lock) {
                Transport.send(((Session) this.target).transport, request, path);
            }
        }
        finally {
            Trace.end();
        }
    }

    public MultiCallback(final Context context) {
        this(memoryCacheSize(context));
    }

    // A seventh of the app's memory class, in bytes.
    private static int memoryCacheSize(final Context context) {
        final StringBuilder sharedBuilder = Utils.sharedBuilder;
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Flag 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP, and when it is set the large memory
        // class is used. The multiply is done in long before dividing, so it cannot overflow.
        // Example: a class of 256 MB gives 256 * 1048576 / 7 = 38347922 bytes.
        return (int)(((((context.getApplicationInfo().flags & 0x100000) != 0x0 ? 1 : 0) != 0x0) ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass()) * 1048576L / 7L);
    }

    /**
     * Target must be a VerifyOTP. On success it opens ForgotPassword with the mobile number and
     * finishes the OTP screen, so Back does not return to it. An invalid-code error shows a toast,
     * and any other failure is ignored.
     */
    @Override
    public final void onComplete(final Task task) {
        if (task.isSuccessful()) {
            final VerifyOTP verifyOTP = (VerifyOTP)this.target;
            final Intent intent = new Intent((Context)verifyOTP, (Class)ForgotPassword.class);
            intent.putExtra("MobileNumber", verifyOTP.mobileNumber);
            verifyOTP.startActivity(intent);
            verifyOTP.finish();
        }
        else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
            final AppCompatActivity activity = (VerifyOTP)this.target;
            final int defaultType = DefaultValues2.DEFAULT_TYPE;
            AppUtils.showToast((Context)activity, activity.getResources().getString(R.string.invalid_code));
        }
    }

    /**
     * Kinds 2, 6 and 9 only dismiss. Kind 8 dismisses and then submits the package on a
     * CreatePackage target. Any other kind treats target as a ProfileFragment: it executes the
     * logout request with an empty parameter map, then calls AppUtils.logout right after execute()
     * returns, without waiting for a result.
     */
    @Override
    public final void runAction(final DialogAction dialogAction) {
        switch (this.kind) {
            case 2: {
                dialogAction.dismiss();
                return;
            }
            case 9: {
                dialogAction.dismiss();
                return;
            }
            case 6: {
                dialogAction.dismiss();
                return;
            }
            case 8: {
                dialogAction.dismiss();
                final CreatePackage createPackage = (CreatePackage)this.target;
                final int defaultType = CreatePackage.DEFAULT_TYPE;
                createPackage.submitPackage();
                return;
            }
            default: {
                dialogAction.dismiss();
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                final ProfileFragment profileFragment = (ProfileFragment)this.target;
                new ApiRequest((Context)profileFragment.requireContext(), profileFragment.requireActivity(), ApiUrls.LOGOUT_URL, hashMap, profileFragment, Boolean.TRUE).execute();
                AppUtils.logout(profileFragment.requireContext());
                return;
            }
        }
    }

    /**
     * Valid only with the set made by the no-argument constructor. The method is synchronized on
     * this instance, and removing a subscription that is not present has no effect.
     */
    public final synchronized void removeListener(final Subscription subscription) {
        ((Set)this.target).remove(subscription);
    }

    /**
     * Kind 1 expects a String and an ActivityContextHolder target. All other kinds expect a
     * NetworkResponse and an ActivityHolder whose activity is a Profile.
     */
    @Override
    public final void onResponse(final Object o) {
        // kind and target are read into locals once; the default branch still reads this.target
        // again in several places.
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            default: {
                final NetworkResponse byteResult = (NetworkResponse)o;
                // ActivityHolder.first holds a dialog that is closed before the response is
                // handled. An exception from dismiss is only printed, so handling continues.
                final Dialog dialog = (Dialog)((ActivityHolder)target).first;
                if (dialog != null && dialog.isShowing()) {
                    try {
                        ((Dialog)((ActivityHolder)this.target).first).dismiss();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                final byte[] data = byteResult.data;
                // The raw bytes are turned into text with the platform default charset before
                // decryption; s is also what gets logged when decryption fails.
                final String s = new String(data);
                final String decrypt = AppUtils.decrypt(s);
                final Object activity = ((ActivityHolder)target).second;
                if (decrypt != null) {
                    // Codes are checked in order. CODE_10 or CODE_NEG_14 gives the invalid-request
                    // toast, CODE_9 gives something-went-wrong, and CODE_NEG_10 opens EnterPIN.
                    // CODE_NEG_11 and CODE_NEG_12 show a toast and then log out, and CODE_NEG_5
                    // only logs out. Any other text is parsed as JSON.
                    if (!decrypt.equals(ResultCodes.CODE_10.toString()) && !decrypt.equals(ResultCodes.CODE_NEG_14.toString())) {
                        if (!decrypt.equals(ResultCodes.CODE_9.toString())) {
                            if (decrypt.equals(ResultCodes.CODE_NEG_10.toString())) {
                                // EnterPIN starts on top of the profile screen, which is not
                                // finished.
                                final Intent intent = new Intent((Context)(Profile)activity, (Class)EnterPIN.class);
                                ((Profile)activity).startActivity(intent);
                                return;
                            }
                            if (decrypt.equals(ResultCodes.CODE_NEG_11.toString())) {
                                final Profile profile = (Profile)activity;
                                final int defaultType = DefaultValues2.DEFAULT_TYPE;
                                AppUtils.showToast((Context)profile, ((Profile)activity).getResources().getString(R.string.invalid_password));
                                AppUtils.logout((Context)profile);
                                return;
                            }
                            if (decrypt.equals(ResultCodes.CODE_NEG_12.toString())) {
                                final Profile profile = (Profile)activity;
                                final int defaultType = DefaultValues2.DEFAULT_TYPE;
                                AppUtils.showToast((Context)profile, ((Profile)activity).getResources().getString(R.string.your_account_has_been_deactivated));
                                AppUtils.logout((Context)profile);
                                return;
                            }
                            if (decrypt.equals(ResultCodes.CODE_NEG_5.toString())) {
                                AppUtils.logout((Context)(Profile)activity);
                                return;
                            }
                            try {
                                // The JSON needs both status and error; a missing key throws
                                // JSONException and ends in the no-response toast below.
                                final JSONObject jsonObject = new JSONObject(decrypt);
                                final String status = jsonObject.getString("status");
                                final JSONArray jsonArray = jsonObject.getJSONArray("error");
                                // A non-empty error array takes precedence, and status is then
                                // ignored.
                                if (jsonArray.length() > 0) {
                                    // All errors are joined into one dialog message.
                                    final StringBuilder sb = new StringBuilder();
                                    // Each entry is the text of its JSON object, separated by
                                    // newlines. Example: two errors {"a":1} and {"b":2} become
                                    // {"a":1}\n{"b":2}.
                                    for (int i = 0; i < jsonArray.length(); ++i) {
                                        if (i > 0) {
                                            sb.append("\n");
                                        }
                                        sb.append(jsonArray.getJSONObject(i).toString());
                                    }
                                    final Profile profile = (Profile)((ActivityHolder)this.target).second;
                                    final String errorTitle = ((Profile)((ActivityHolder)this.target).second).getResources().getString(R.string.error);
                                    final DialogHeader dialogHeader = new DialogHeader(errorTitle, TextAlignment.CENTER, 17);
                                    final DialogMessage dialogMessage = new DialogMessage(sb.toString());
                                    final String okText = ((Profile)((ActivityHolder)this.target).second).getResources().getString(R.string.ok);
                                    // The OK button is a MultiCallback of kind 6, whose runAction
                                    // only dismisses the dialog; the profile screen stays open.
                                    new AlertDialogBuilder((Context)profile, dialogHeader, dialogMessage, false, new DialogButton(okText, R.drawable.ic_baseline_check_30, new MultiCallback(this, 6), 2), new DialogButton(((Profile)((ActivityHolder)this.target).second).getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24, new DialogButtonAction(0), 2), -111, null).show();
                                }
                                else {
                                    // A status equal to CODE_NEG_7 counts as success: the toast
                                    // depends on kycViewMode, and then the profile screen
                                    // finishes. Any other status shows the update-failed toast and
                                    // keeps the screen open.
                                    if (status.equals(ResultCodes.CODE_NEG_7.toString())) {
                                        if (((Profile)((ActivityHolder)this.target).second).kycViewMode) {
                                            final Profile profile = (Profile)((ActivityHolder)this.target).second;
                                            final int defaultType = DefaultValues2.DEFAULT_TYPE;
                                            AppUtils.showToast((Context)profile, ((Profile)((ActivityHolder)this.target).second).getResources().getString(R.string.kyc_view_message));
                                        }
                                        else {
                                            final Profile profile = (Profile)((ActivityHolder)this.target).second;
                                            final int defaultType = DefaultValues2.DEFAULT_TYPE;
                                            AppUtils.showToast((Context)profile, ((Profile)((ActivityHolder)this.target).second).getResources().getString(R.string.profile_updated_successfully));
                                        }
                                        ((Profile)((ActivityHolder)this.target).second).finish();
                                        return;
                                    }
                                    final Profile profile = (Profile)((ActivityHolder)this.target).second;
                                    final int defaultType = DefaultValues2.DEFAULT_TYPE;
                                    AppUtils.showToast((Context)profile, ((Profile)((ActivityHolder)this.target).second).getResources().getString(R.string.profile_update_failed));
                                }
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                                final Profile profile = (Profile)activity;
                                final int defaultType = DefaultValues2.DEFAULT_TYPE;
                                AppUtils.showToast((Context)profile, ((Profile)activity).getResources().getString(R.string.no_response));
                            }
                            return;
                        }
                        final Profile profile = (Profile)activity;
                        final int defaultType = DefaultValues2.DEFAULT_TYPE;
                        AppUtils.showToast((Context)profile, ((Profile)activity).getResources().getString(R.string.something_went_wrong));
                        return;
                    }
                    final Profile profile = (Profile)activity;
                    final int defaultType = DefaultValues2.DEFAULT_TYPE;
                    AppUtils.showToast((Context)profile, ((Profile)activity).getResources().getString(R.string.invalid_request));
                }
                else {
                    // The response could not be decrypted.
                    FirebaseCrashlytics.getInstance().log(ApiUrls.PROFILE_UPDATE_URL);
                    FirebaseCrashlytics.getInstance().log(s);
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Decryption Error"));
                    final Profile profile = (Profile)activity;
                    final String errorTitle = profile.getResources().getString(R.string.error);
                    final DialogHeader dialogHeader = new DialogHeader(errorTitle, TextAlignment.CENTER, 17);
                    final DialogMessage dialogMessage = new DialogMessage(profile.getResources().getString(R.string.error_msg));
                    final String okText = profile.getResources().getString(R.string.ok);
                    final DialogButtonAction okAction = new DialogButtonAction(1);
                    // Cancel hands this callback to ButtonCallback with code 3, while OK uses
                    // DialogButtonAction 1.
                    new AlertDialogBuilder((Context)profile, dialogHeader, dialogMessage, false, new DialogButton(okText, R.drawable.ic_baseline_check_30, okAction, 2), new DialogButton(profile.getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24, new ButtonCallback(this, 3), 2), -111, null).show();
                }
                return;
            }
            // Kind 1 repeats the code checks of the default branch for a String response but goes
            // no further. Any other text, including a JSON body, is ignored, and a null decrypt
            // result does nothing, without the logging the default branch does.
            case 1: {
                final ActivityContextHolder activityContextHolder = (ActivityContextHolder)target;
                final String decrypt = AppUtils.decrypt((String)o);
                if (decrypt != null) {
                    if (decrypt.equals(ResultCodes.CODE_10.toString()) || decrypt.equals(ResultCodes.CODE_NEG_14.toString())) {
                        final Context context = (Context)activityContextHolder.context;
                        final int defaultType = DefaultValues2.DEFAULT_TYPE;
                        AppUtils.showToast(context, context.getResources().getString(R.string.invalid_request));
                        return;
                    }
                    if (!decrypt.equals(ResultCodes.CODE_9.toString())) {
                        if (decrypt.equals(ResultCodes.CODE_NEG_10.toString())) {
                            // The holder's context starts EnterPIN directly, so it has to be able
                            // to start activities.
                            final Intent intent = new Intent((Context)activityContextHolder.context, (Class)EnterPIN.class);
                            ((Context)activityContextHolder.context).startActivity(intent);
                            return;
                        }
                        if (decrypt.equals(ResultCodes.CODE_NEG_11.toString())) {
                            final Context context = (Context)activityContextHolder.context;
                            final int defaultType = DefaultValues2.DEFAULT_TYPE;
                            AppUtils.showToast(context, context.getResources().getString(R.string.invalid_password));
                            AppUtils.logout((Context)activityContextHolder.context);
                            return;
                        }
                        if (decrypt.equals(ResultCodes.CODE_NEG_12.toString())) {
                            final Context context = (Context)activityContextHolder.context;
                            final int defaultType = DefaultValues2.DEFAULT_TYPE;
                            AppUtils.showToast(context, context.getResources().getString(R.string.your_account_has_been_deactivated));
                            AppUtils.logout((Context)activityContextHolder.context);
                            return;
                        }
                        // After CODE_NEG_5, and for every unmatched value, the method simply
                        // returns.
                        if (decrypt.equals(ResultCodes.CODE_NEG_5.toString())) {
                            AppUtils.logout((Context)activityContextHolder.context);
                        }
                        return;
                    }
                    final Context context = (Context)activityContextHolder.context;
                    final int defaultType = DefaultValues2.DEFAULT_TYPE;
                    AppUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
                }
                return;
            }
        }
    }

    @Override
    public final void onResendOtp() {
        // Target must be a VerifyFirebaseMobileOTP; a resend request runs its verifyOtp again.
        final VerifyFirebaseMobileOTP verifyFirebaseMobileOTP = (VerifyFirebaseMobileOTP)this.target;
        final int initialState = VerifyFirebaseMobileOTP.INITIAL_STATE;
        verifyFirebaseMobileOTP.verifyOtp();
    }

    /**
     * Target is a CameraHolder whose activity is a CameraActivity. The saved file's absolute path
     * is returned under file_path with RESULT_OK, and the camera screen finishes, so the caller
     * gets the path in its activity result. setResult does not start Profile; the class only
     * labels the intent.
     */
    @Override
    public final void onFileReady(final File file) {
        final Intent intent = new Intent((CameraActivity)((CameraHolder)this.target).activity, (Class)Profile.class);
        intent.putExtra("file_path", file.getAbsolutePath());
        ((CameraActivity)((CameraHolder)this.target).activity).setResult(Activity.RESULT_OK, intent);
        ((CameraActivity)((CameraHolder)this.target).activity).finish();
    }

    /**
     * Failures are only printed; the user sees nothing.
     */
    @Override
    public final void onFailure(final Exception ex) {
        ex.printStackTrace();
    }

    /**
     * Dismissal needs no handling here, and neither does success below.
     */
    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onSuccess(final Object o) {
    }

    /**
     * Each radius is capped at the smaller side. For example, width 100, height 40 and radius 60
     * gives radius 40.
     */
    @Override
    public final Path createClipPath(final int width, final int height) {
        // Target must be the RoundRectView whose corner radii shape the clip.
        final RoundRectView roundRectView = (RoundRectView)this.target;
        final RectF t = new RectF();
        // The rectangle covers the whole view from 0,0 to width by height.
        t.set(0.0f, 0.0f, (float)width, (float)height);
        // Each corner radius is capped at the smaller side.
        final float min = Math.min(roundRectView.getTopLeftRadius(), Math.min(width, (float)height));
        final float min2 = Math.min(roundRectView.getTopRightRadius(), Math.min(width, (float)height));
        final float min3 = Math.min(roundRectView.getBottomRightRadius(), Math.min(width, (float)height));
        final float min4 = Math.min(roundRectView.getBottomLeftRadius(), Math.min(width, (float)height));
        final Path path = new Path();
        // The array holds an x and y radius for each corner in the order top-left, top-right,
        // bottom-right, bottom-left, so every corner is circular.
        path.addRoundRect(t, new float[] {min, min, min2, min2, min3, min3, min4, min4}, Path.Direction.CW);
        return path;
    }

    @Override
    public final boolean requiresBitmap() {
        // Returns false because the shape is described entirely by the path above.
        return false;
    }

    /**
     * Used for every kind other than 12 and 18. Kind and target have to match the method that will
     * be called, for example (createPackage, 8) with runAction or (profileDialogHolder, 1) with
     * onResponse.
     */
    public MultiCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 15 turns a two-element array into an InstallationIdResult. Any other kind wraps the
     * value in a one-element array and passes it to the target ZipFunction's function.
     */
    @Override
    public final Object apply(final Object o) throws Exception {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 15: {
                final Object[] array = (Object[])o;
                // The array must hold exactly two entries, the installation id first and the token
                // result second; any other length throws before any cast.
                if (array.length != 2) {
                    throw new IllegalArgumentException("Array of size 2 expected but got " + array.length);
                }
                final com.google.firebase.inappmessaging.internal.f_2 host = (com.google.firebase.inappmessaging.internal.f_2)target;
                final Object installationId = array[0];
                final Object tokenResult = array[1];
                // getClass() on the target throws NullPointerException when the target is null, so
                // it acts as a null check.
                host.getClass();
                return InstallationIdResult.create((String)installationId, (InstallationTokenResult)tokenResult);
            }
            default: {
                final Object result = ((Function)((ZipFunction)target).function).apply(new Object[] { o });
                // A null result from the function throws NullPointerException with this message
                // instead of being passed on.
                ObjectHelper.requireNonNull(result, "The zipper returned a null value");
                return result;
            }
        }
    }
}
