/*
 * Bundles many unrelated callback roles into one class. The int kind, set by the constructor, says
 * which role an instance plays, and delegate holds the object that role works on and is cast at
 * each use. Roles include a shared Volley request queue, Reed-Solomon correction of codeword
 * blocks, choosing and building typefaces by style, and Glide loaders and fetchers for byte
 * arrays, assets and content URIs. Others handle task completions for OTP screens and pending
 * jobs, read a referral from a dynamic link and open network settings from a dialog. Calling a
 * method whose role does not match the delegate's type fails with ClassCastException.
 */
package app.util;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import dialogs.ActionCallback;
import dialogs.DialogAction;
import app.work.RechargeSummaryRequest;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.fennotro.CustomerMobileVerification;
import com.fennotro.CustomerVerifyMobileOTP;
import com.fennotro.MainActivity;
import com.fennotro.MobileNumberVerified;
import com.fennotro.UserRegVerifyOTP;
import com.fennotro.UserRegistration;
import com.fennotro.VerifyLoginOTP;

import in.thedreammoney.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

public class ActionHandler implements androidx.appcompat.view.menu.MenuBuilder.Callback, com.bumptech.glide.load.model.ByteArrayLoader.Converter, com.bumptech.glide.load.model.ModelLoaderFactory, com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory, com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory, v3.e0_2, com.bumptech.glide.manager.n_2, m6.a_2, OnCompleteListener, OnSuccessListener, ActionCallback, com.android.volley.Response.Listener{
    /**
     * Set lazily by getInstance and then shared by the whole process.
     */
    public static ActionHandler instance;
    /**
     * Static, so every instance built with a Context overwrites it; getOrCreateComponent reads it
     * when the request queue is created.
     */
    public static Context appContext;

    /**
     * Chooses the behaviour of onComplete, build and toString, and tells the constructors what
     * delegate should hold; for example, kind 15 makes build return an asset loader, and kind 22
     * makes onComplete finish a pending job.
     */
    public final int kind;
    /**
     * Its type depends on kind and on which constructor ran; it is not final because
     * getOrCreateComponent may replace a null value.
     */
    public Object delegate;

    /**
     * Kind 0 instance that owns the Volley queue: delegate is still null when getOrCreateComponent
     * runs, so a new queue is always created here from the application context.
     */
    public ActionHandler(Context appContext) {
        this.kind = 0;
        this.appContext = appContext;
        delegate = getOrCreateComponent();
    }

    public ActionHandler(androidx.biometric.BiometricManager windowDecor) {this.kind = 2; this.delegate = windowDecor;}

    /**
     * Generic form: the caller supplies both the kind and a delegate of the type that kind
     * expects.
     */
    public ActionHandler(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public ActionHandler(z.o_2 cache) {
        this.kind = 5;
        this.delegate = cache;
    }

    /**
     * Kind 9: on API 25 and later delegate is an m0.d_2, and on older releases a g2.t_2, both
     * built from the same URIs and description.
     */
    public ActionHandler(android.net.Uri contentUri, android.content.ClipDescription description, android.net.Uri linkUri) {
        this.kind = 9;
        this.delegate = Build.VERSION.SDK_INT >= 25
                ? new m0.d_2(contentUri, description, linkUri)
                : new g2.t_2(contentUri, description, linkUri, 5, 0);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; after that the context
     * argument is ignored and the existing instance is returned.
     */
    public static synchronized ActionHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ActionHandler(context);
        }

        return instance;
    }

    @Override
    public final void onResponse(Object input) {
        // Assumes delegate is an ActivityContextHolder whose listener is a StringResultCallback;
        // any other delegate here throws ClassCastException.
        String response = (String) input;
        StringResultCallback submit = (StringResultCallback) ((app.work.ActivityContextHolder) delegate).listener;
        // The response is trimmed of surrounding whitespace before the callback sees it.
        submit.onResult(response.trim());
    }

    /**
     * Kind 8 picks a j0 implementation by SDK level (30 and up, 29, or older). Kind 20 holds a
     * Reed-Solomon decoder over MAXICODE_FIELD_64 for correctErrors. Every other kind gets an
     * empty ConcurrentHashMap, which createTypeface fills.
     */
    public ActionHandler(int kind) {
        this.kind = kind;
        if (kind != 8) {
            if (kind != 20) {
                this.delegate = new ConcurrentHashMap<>();
                return;
            }
            this.delegate = new com.google.zxing.common.reedsolomon.ReedSolomonDecoder(com.google.zxing.common.reedsolomon.GenericGF.MAXICODE_FIELD_64);
            return;
        }
        int ver = android.os.Build.VERSION.SDK_INT;
        this.delegate = ver >= 30
                ? new j0.w1_2()
                : ver >= 29
                ? new j0.v1_2()
                : new j0.u1_2();
    }

    public final com.android.volley.RequestQueue getOrCreateComponent() {
        // Creates the queue only while delegate is null, so repeated calls return the same
        // RequestQueue.
        if ((com.android.volley.RequestQueue)delegate == null) {
            delegate = com.android.volley.toolbox.Volley.newRequestQueue(appContext.getApplicationContext());
        }

        return (com.android.volley.RequestQueue)delegate;
    }

    /**
     * Picks the candidate closest to the requested style. Bit 1 of style asks for weight 700
     * instead of 400, and bit 2 asks for italic. The score is twice the distance of getters.j from
     * the target weight, plus 1 when getters.l differs from the italic wish; the lowest score wins
     * and ties keep the earlier item. Example: style 3 wants 700 italic, so a 700 upright entry
     * scores 1 and beats a 600 italic one scoring 200. An empty array returns null.
     */
    public static Object selectBestMatch(Object[] all, int style, a0.s_2 getters) {
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;

        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object item : all) {
            int score = Math.abs(getters.j(item) - targetWeight) * 2  +  (getters.l(item) == targetItalic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = item;
                bestScore = score;
            }
        }

        return best;
    }

    // Reed-Solomon correction of a codeword block; mode 0 corrects all codewords, 1 and 2 only the odd or even ones
    public final void correctErrors(byte[] codewords, int start, int dataCount, int ecCount, int mode) throws com.google.zxing.ChecksumException {
        int total = dataCount + ecCount;
        int divisor;
        if (mode == 0) {
            divisor = 1;
        } else {
            divisor = 2;
        }
        // In modes 1 and 2 only half the codewords are used, so the buffer and the
        // error-correction count are both halved; for example, 10 data plus 10 EC codewords in
        // mode 1 give a 10-entry buffer decoded with 5 EC codewords.
        int[] ints = new int[total / divisor];
        int index = 0;
        for (int i = 0; i < total; i++) {
            // Mode 1 takes positions 0, 2, 4 and so on, mode 2 positions 1, 3, 5 and so on, both
            // packed densely by halving the index.
            if (mode == 0 || i % 2 == mode - 1) {
                ints[i / divisor] = codewords[i + start] & 0xff;
            }
        }
        try {
            ((com.google.zxing.common.reedsolomon.ReedSolomonDecoder) delegate).decode(ints, ecCount / divisor);
        } catch (com.google.zxing.common.reedsolomon.ReedSolomonException e) {
            // Any decode failure is reported as the shared ChecksumException, so callers see one
            // exception type for a block that cannot be corrected.
            throw com.google.zxing.ChecksumException.getChecksumInstance();
        }
        // Only the data codewords are written back; the corrected error-correction values stay in
        // the buffer, and the input keeps its old bytes there.
        for (; index < dataCount; index++) {
            if (mode == 0 || index % 2 == mode - 1) {
                codewords[index + start] = (byte) ints[index / divisor];
            }
        }
    }

    @Override
    public final boolean onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item) {
        // Returning false leaves the item to other handlers.
        return false;
    }

    @Override
    public final void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder menu) {
        // While the overflow menu is showing, a mode change reports the panel with feature 108 as
        // closed; otherwise the panel is prepared and reported as opened only if onPreparePanel
        // returns true.
        if (((androidx.appcompat.app.o0_2)delegate).a.a.isOverflowMenuShowing()) {
            ((androidx.appcompat.app.o0_2)delegate).b.onPanelClosed(108, menu);
        } else if (((androidx.appcompat.app.o0_2)delegate).b.onPreparePanel(0, null, menu)) {
            ((androidx.appcompat.app.o0_2)delegate).b.onMenuOpened(108, menu);
        }
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object convert(byte[] bytes) {
        // ByteArrayInputStream reads the given array directly, without copying it.
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final com.bumptech.glide.load.model.ModelLoader build(com.bumptech.glide.load.model.MultiModelLoaderFactory multiFactory) {
        // Kind 15 expects delegate to be an AssetManager and uses this instance as the asset
        // fetcher factory; every other kind builds a byte-array loader with this instance as the
        // converter.
        switch (kind) {
            case 15:
                return new com.bumptech.glide.load.model.AssetUriLoader((AssetManager) delegate, this);
            default:
                return new com.bumptech.glide.load.model.ByteArrayLoader(this);
        }
    }

    @Override
    public final void teardown() {
        // The loaders built above hold nothing that needs releasing.
    }

    @Override
    public final com.bumptech.glide.load.data.DataFetcher build(Uri uri) {
        // Requires delegate to be a ContentResolver, which opens the URI as a stream.
        return new com.bumptech.glide.load.data.StreamLocalUriFetcher((ContentResolver) delegate, uri);
    }

    @Override
    public final com.bumptech.glide.load.data.DataFetcher buildFetcher(AssetManager assetManager, String path) {
        // Uses the AssetManager passed in rather than delegate.
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, path);
    }

    /**
     * Picks the family entry closest to style and loads it through a0.l_2.a.i; on success it puts
     * the result in a0.l_2.b under a key built from resources, resource id, file name and style.
     * Returns null when the family has no entries.
     */
    public Typeface createTypeface(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontFamily, Resources resources, int style) {
        FontResourcesParserCompat.FontFileResourceEntry entry = (FontResourcesParserCompat.FontFileResourceEntry)selectBestMatch(fontFamily.getEntries(), style, new c3.a_2(this, 7));
        if (entry == null) {
            return null;
        }
        int cookie = entry.getResourceId();
        String filePath = entry.getFileName();
        Typeface typeface = a0.l_2.a.i(context, resources, cookie, filePath, style);
        if (typeface != null) {
            String memoryCacheKey = a0.l_2.b(resources, cookie, filePath, 0, style);
            a0.l_2.b.put(memoryCacheKey, typeface);
        }

        long key = 0;
        if (typeface != null) {
            try {
                // The handle is read from the private native_instance field by reflection; if the
                // field is missing or inaccessible, the error is logged, key stays 0 and the
                // typeface is still returned.
                Field f = Typeface.class.getDeclaredField("native_instance");
                f.setAccessible(true);
                key = ((Number) f.get(typeface)).longValue();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }
        // A non-zero handle is mapped to its font family in the ConcurrentHashMap held in
        // delegate, so this path needs an instance built with a kind that creates that map.
        if (key != 0) {
            ((ConcurrentHashMap)(delegate)).put(Long.valueOf(key), fontFamily);
        }

        return typeface;
    }

    public Typeface createFromFontInfo(Context context, FontsContractCompat.FontInfo[] fonts, int style) {
        // An empty font list yields null before anything is opened.
        if (fonts.length < 1) {
            return null;
        }

        FontsContractCompat.FontInfo bestFont = selectFont(style, fonts);
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(bestFont.getUri());
            // An IOException while opening or reading gives null, and the finally block closes the
            // stream in every case.
            return createFromStream(context, is);
        } catch (IOException e) {
            return null;
        } finally {
            androidx.core.graphics.TypefaceCompatUtil.closeQuietly(is);
        }
    }

    public Typeface createFromStream(Context context, InputStream is) {
        // The font is copied to a temporary file because Typeface.createFromFile takes a path.
        // Null comes back when no temp file is available, when the copy fails or when creation
        // throws a RuntimeException; once the file exists it is deleted on every exit.
        File tmpFile = androidx.core.graphics.TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            try {
                if (!androidx.core.graphics.TypefaceCompatUtil.copyToFile(tmpFile, is)) {
                    return null;
                }
                return Typeface.createFromFile(tmpFile.getPath());
            } catch (RuntimeException e) {
                return null;
            }
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Same temp-file route as createFromStream, but it copies from the resource id instead of a
     * stream.
     */
    public Typeface createFromResource(Context context, Resources resources, int id, String path, int i) {
        File tmpFile = androidx.core.graphics.TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            try {
                if (!androidx.core.graphics.TypefaceCompatUtil.copyToFile(tmpFile, resources, id)) {
                    return null;
                }
                return Typeface.createFromFile(tmpFile.getPath());
            } catch (RuntimeException e) {
                return null;
            }
        } finally {
            tmpFile.delete();
        }
    }

    public FontsContractCompat.FontInfo selectFont(int style, FontsContractCompat.FontInfo[] fonts) {
        // Scores the fonts through selectBestMatch with the u2.c_2 getters; fonts must be
        // non-empty for a non-null result.
        u2.c_2 setHeaderRenderConstraints = new u2.c_2(this, 6);
        return (FontsContractCompat.FontInfo) selectBestMatch(fonts, style, setHeaderRenderConstraints);
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 22: {
                Exception exception = task.getException();
                if (exception != null) {
                    // Logs the failure, lets the callback see it when the job's reportErrors flag is set,
                    // then fails the job's completion source.
                    state.TaskRunner.logger.w(((state.PendingTask) ((g0.a_2)delegate).n).name.toUpperCase(), "- Finished with ERROR.", exception);
                    g0.a_2 jobHolder = (g0.a_2) delegate;
                    state.PendingTask job = (state.PendingTask) jobHolder.n;
                    if (job.reportErrors) {
                        m6.a_2 callback = ((state.TaskRunner) jobHolder.p).owner;
                        engine.SimpleTextWatcher.report((engine.SimpleTextWatcher) ((ActionHandler) callback).delegate, exception, false);
                    }
                    ((state.PendingTask) ((g0.a_2)delegate).n).completion.trySetException(exception);
                } else if (!task.isCanceled()) {
                    // A task that neither failed nor was cancelled passes its result on, while a
                    // cancelled one fails the completion with CancellationException. The trySet
                    // calls leave an already-completed source unchanged instead of throwing.
                    state.TaskRunner.logger.i(((state.PendingTask) ((g0.a_2)delegate).n).name.toUpperCase(), "- Finished.");
                    ((state.PendingTask) ((g0.a_2)delegate).n).completion.trySetResult(task.getResult());
                } else {
                    state.TaskRunner.logger.i(((state.PendingTask) ((g0.a_2)delegate).n).name.toUpperCase(), "- Finished because ABORTED.");
                    ((state.PendingTask) ((g0.a_2)delegate).n).completion.trySetException(new CancellationException());
                }

                // Removes the finished job from its owner while holding the owner's lock.
                synchronized (((state.TaskRunner)((g0.a_2)delegate).p).lock) {
                    // Reached after every outcome, so the owner drops the job whether it
                    // succeeded, failed or was aborted.
                    state.TaskRunner.finishTask((state.TaskRunner) ((g0.a_2)delegate).p, (state.PendingTask) ((g0.a_2)delegate).n);
                }
                break;
            }

            // Kind 25: a verified code opens MobileNumberVerified with the mobile number and refer
            // code, then closes the OTP screen. On failure a toast appears only for an
            // invalid-credentials error; other failures leave the screen as it is, with no
            // message.
            case 25:
                if (task.isSuccessful()) {
                    Intent intent = new Intent((CustomerVerifyMobileOTP)delegate, MobileNumberVerified.class);
                    intent.putExtra("MobileNumber", ((CustomerVerifyMobileOTP)delegate).mobileNumber);
                    intent.putExtra("ReferCode", ((CustomerVerifyMobileOTP)delegate).referCode);
                    ((CustomerVerifyMobileOTP)delegate).startActivity(intent);
                    ((CustomerVerifyMobileOTP)delegate).finish();
                } else {
                    Exception exception = task.getException();
                    if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                        AppUtils.showToast((CustomerVerifyMobileOTP)delegate, ((CustomerVerifyMobileOTP)delegate).getResources().getString(R.string.invalid_code));
                    }
                }
                break;

            // Kind 27: on success the screen returns RESULT_OK with an intent naming
            // UserRegistration and closes; failures are handled as for kind 25.
            case 27:
                if (task.isSuccessful()) {
                    Intent intent = new Intent((UserRegVerifyOTP)delegate, UserRegistration.class);
                    ((UserRegVerifyOTP)delegate).setResult(Activity.RESULT_OK, intent);
                    ((UserRegVerifyOTP)delegate).finish();
                } else {
                    Exception exception = task.getException();
                    if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                        AppUtils.showToast((UserRegVerifyOTP)delegate, ((UserRegVerifyOTP)delegate).getResources().getString(R.string.invalid_code));
                    }
                }
                break;

            // Every other kind treats delegate as VerifyLoginOTP: saves the login and then
            // continues with RechargeSummaryRequest.
            default:
                // The login is saved first, and then a RechargeSummaryRequest runs with the screen
                // in both argument positions; failures only toast on an invalid code.
                if (task.isSuccessful()) {
                    AppUtils.saveLogin((VerifyLoginOTP)delegate, ((VerifyLoginOTP)delegate).mobileNumber, ((VerifyLoginOTP)delegate).password);
                    RechargeSummaryRequest recharge = new RechargeSummaryRequest(Boolean.TRUE, Boolean.FALSE);
                    recharge.execute((VerifyLoginOTP)delegate, ((VerifyLoginOTP)delegate));
                } else {
                    Exception exception = task.getException();
                    if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                        AppUtils.showToast((VerifyLoginOTP)delegate, ((VerifyLoginOTP)delegate).getResources().getString(R.string.invalid_code));
                    }
                }
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // A null PendingDynamicLinkData, meaning there is no link, leaves the screen unchanged.
        PendingDynamicLinkData pendingDynamicLinkData = (PendingDynamicLinkData) result;
        Uri deepLink = null;
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
        }

        // getBooleanQueryParameter is true only when the parameter exists and is neither "false"
        // nor "0", so such values are skipped; otherwise the raw value becomes the refer code
        // shown in the message.
        if (deepLink != null && deepLink.getBooleanQueryParameter("referrer", false)) {
            String referrer = deepLink.getQueryParameter("referrer");
            if (referrer != null) {
                ((CustomerMobileVerification)delegate).referCode = referrer;
                ((CustomerMobileVerification)delegate).referMessage.setText(String.format(((CustomerMobileVerification)delegate).getResources().getString(R.string.refer_code_applied), ((CustomerMobileVerification)delegate).referCode));
                ((CustomerMobileVerification)delegate).referLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 18:
                // Kind 18 appends the fragment held in delegate.
                return super.toString() + "{fragment=" + ((com.bumptech.glide.manager.SupportRequestManagerFragment) delegate) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void runAction(DialogAction dialogAction) {
        // On API 29 and later the internet connectivity panel opens while the dialog stays up.
        // Older releases dismiss the dialog first, then open wireless settings (API 26 and up) or
        // general settings for a result with request code 101.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
            ((MainActivity)delegate).startActivity(intent);
        } else {
            dialogAction.dismiss();
            Intent intent = new Intent((android.os.Build.VERSION.SDK_INT >= 26) ? Settings.ACTION_WIRELESS_SETTINGS: Settings.ACTION_SETTINGS);
            ((MainActivity)delegate).startActivityForResult(intent, 101);
        }
    }
}
