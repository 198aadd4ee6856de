/*
 * One class whose behaviour is picked by the int variant, with two untyped fields, first and
 * second, that each method casts to the types it needs. Depending on the variant, an instance acts
 * as a bitmap pool strategy, a gRPC subchannel state listener, a Glide encoder that turns a
 * drawable into a bitmap, a crop-screen launcher, a markup serializer that walks nodes, a
 * font-result dispatcher, a cancellable scheduled task, or a holder for work-operation state. The
 * constructor sets the variant and fills the fields with matching objects. No method checks the
 * variant, so calling a method meant for another variant ends in a ClassCastException.
 */
package app.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import org.jsoup.SerializationException;
import androidx.core.provider.FontsContractCompat;
import androidx.lifecycle.MutableLiveData;

import com.fennotro.profile.Profile;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import balancer.RoundRobinBalancer;
import balancer.StateRef;
import base.BasePool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import okio.Buffer;
import okio.ByteString;
import androidx.work.Operation;
import crop.CropOptions;
import app.dispatch.DispatchTask;
import delivery.Outcome;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.google.zxing.common.reedsolomon.GenericGF;
import galois.FieldPolynomial;
import com.google.common.base.Preconditions;
import okhttp3.Headers;
import helpers.KeyPool;
import okhttp3.HttpUrl;
import com.bumptech.glide.util.Util;
import json.JsonEscapes;
import loading.StateSource;
import markup.MarkupNode;
import markup.OutputOptions;
import model.ValueHolder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import pool.PoolStrategy;
import pool.SizeConfigKey;
import com.bumptech.glide.load.engine.Resource;
import io.grpc.Attributes;
import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import rpc.CancellableTask;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.room.RoomDatabase;
import tasks.ErrorCodeTask;
import traverse.NodeWalker;
import app.util.AppUtils2;

import in.thedreammoney.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

/**
 * Each interface method works only on an instance whose fields hold the objects it casts to. For
 * example, get and put need variant 8, and onSubchannelState needs a subchannel in first and a
 * RoundRobinBalancer in second.
 */
public final class ActivityHolder implements StateSource, PoolStrategy, ResourceEncoder, LoadBalancer.SubchannelStateListener, NodeWalker {
    // What the two fields hold depends on the variant.
    public int variant;
    public Object first;
    /**
     * second is final, so each constructor sets it exactly once. first is not final and is public.
     */
    public final Object second;

    /**
     * Variant 8 builds the bitmap strategy from a KeyPool and a LinkedGroupMap. Variant 14 gets an
     * int[4] and a StringBuilder. Any other variant gets a LiveData and a SettableFuture that
     * start out as IN_PROGRESS. marker plays no part in the result.
     */
    public ActivityHolder(int variant, Object marker) {
        this.variant = variant;
        if (variant != 8) {
            if (variant != 14) {
                first = new MutableLiveData();
                this.second = SettableFuture.create();
                // This has to run after both fields are assigned, because setLoadResult casts both
                // of them. IN_PROGRESS is neither SUCCESS nor FAILURE, so the future stays
                // pending.
                setLoadResult(Operation.IN_PROGRESS);
                return;
            }
            first = new int[4];
            this.second = new StringBuilder();
            return;
        }
        first = new KeyPool(0);
        this.second = new LinkedGroupMap(9);
    }

    /**
     * Builds an okio.Options matcher from the names, each written as a JSON string without its
     * opening quote but with its closing quote, so a match also consumes the closing quote. The
     * result has variant 4 and keeps a copy of the names array in first, so later changes to the
     * caller's array do not reach it.
     */
    public static ActivityHolder of(String... names) {
        try {
            // keeps the IOException handler below reachable
            if (false) {
                throw (IOException) null;
            }
            ByteString[] encodedNames = new ByteString[names.length];
            Buffer buffer = new Buffer();
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                String[] replacements = JsonEscapes.REPLACEMENT_CHARS;
                // writes the name as a quoted, escaped JSON string
                buffer.writeByte(34);
                int length = name.length();
                int last = 0;
                for (int index = 0; index < length; index++) {
                    char c = name.charAt(index);
                    String replacement;
                    // Characters below 0x80 are looked up in the replacement table, and a null
                    // entry leaves the character as it is. At or above 0x80, only U+2028 and
                    // U+2029 are rewritten as escapes. Every other character is copied raw.
                    if (c < '\u0080') {
                        replacement = replacements[c];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (c == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (c != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    // Runs of unchanged characters are copied in one write before each
                    // replacement. For a three-character name with U+2028 at index 1, and no table
                    // entries for the other two characters, the code writes name[0,1), then the
                    // six characters of the escape, sets last to 2, and the tail write after the
                    // loop copies name[2,3).
                    if (last < index) {
                        buffer.writeUtf8(name, last, index);
                    }
                    buffer.writeUtf8(replacement, 0, replacement.length());
                    last = index + 1;
                }
                if (last < length) {
                    buffer.writeUtf8(name, last, length);
                }
                buffer.writeByte(34);
                // drops the opening quote
                buffer.readByte();
                // readByteString drains the buffer, so the next name starts from an empty buffer.
                encodedNames[i] = buffer.readByteString();
            }
            // This call matches the (int, Object, Object) constructor, so the names land in first
            // and the matcher in second.
            return new ActivityHolder(4, (String[]) names.clone(), okio.Options.of(encodedNames));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        // A key is taken from the KeyPool in first and filled with the requested size and config,
        // then used to look up the grouped map in second.
        SizeConfigKey key = (SizeConfigKey) ((KeyPool) first).acquire();
        key.width = width;
        key.height = height;
        key.config = config;
        return (Bitmap) ((LinkedGroupMap) second).get(key);
    }

    /**
     * The bitmap is stored under a key made from its own width, height and config, so a later get
     * with those same three values looks up the same group.
     */
    @Override
    public final void put(Bitmap bitmap) {
        BasePool pool = (KeyPool) this.first;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        SizeConfigKey key = (SizeConfigKey) pool.acquire();
        key.width = width;
        key.height = height;
        key.config = config;
        ((LinkedGroupMap) second).put(key, bitmap);
    }

    @Override
    public final void onSubchannelState(ConnectivityStateInfo stateInfo) {
        RoundRobinBalancer balancer = (RoundRobinBalancer) this.second;
        LoadBalancer.Subchannel subchannel = (LoadBalancer.Subchannel) this.first;
        HashMap subchannels = balancer.subchannels;
        EquivalentAddressGroup addressGroup = subchannel.getAddresses();
        if (subchannels.get(new EquivalentAddressGroup(addressGroup.getAddresses(), Attributes.EMPTY)) == subchannel) {
            ConnectivityState newState = stateInfo.getState();
            ConnectivityState failure = ConnectivityState.TRANSIENT_FAILURE;
            ConnectivityState idle = ConnectivityState.IDLE;
            // Both TRANSIENT_FAILURE and IDLE ask the helper to re-resolve names. IDLE also asks
            // the subchannel to connect again.
            if (newState == failure || newState == idle) {
                balancer.helper.refreshNameResolution();
            }
            ConnectivityState state = stateInfo.getState();
            if (state == idle) {
                subchannel.requestConnection();
            }
            StateRef stateRef = RoundRobinBalancer.getStateRef(subchannel);
            // A subchannel whose stored state is TRANSIENT_FAILURE keeps that state while it
            // passes through CONNECTING or IDLE. Any other change is stored, and the balancing
            // state is then recomputed. For example, if the stored state is TRANSIENT_FAILURE, a
            // new CONNECTING state is ignored, but a new READY state is stored and triggers
            // updateBalancingState.
            if (!((ConnectivityStateInfo) stateRef.value).getState().equals(failure) || !state.equals(ConnectivityState.CONNECTING) && !state.equals(idle)) {
                stateRef.value = stateInfo;
                balancer.updateBalancingState();
            }
        }
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        Resource resource = (Resource) data;
        return ((ResourceEncoder) this.second).encode(
                new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) first), file, options);
    }

    /**
     * postValue lets this be called from any thread. SUCCESS completes the future with the state,
     * and FAILURE completes it with the state's throwable. Every other state leaves the future as
     * it is.
     */
    public final void setLoadResult(Operation.State loadResult) {
        ((MutableLiveData) first).postValue(loadResult);
        boolean loaded = loadResult instanceof Operation.State.SUCCESS;
        Object tracker = this.second;
        if (loaded) {
            ((SettableFuture) tracker).set((Operation.State.SUCCESS) loadResult);
        } else if (loadResult instanceof Operation.State.FAILURE) {
            Operation.State.FAILURE failed = (Operation.State.FAILURE) loadResult;
            ((SettableFuture) tracker).setException(failed.getThrowable());
        }
    }

    public final void dispatchEvent(Outcome outcome) {
        int code = outcome.code;
        Object handler = this.second;
        // Code 0 means success, so the value goes to a DispatchTask. Any other code goes to an
        // ErrorCodeTask. Either task is posted to the Handler in second, so the callback in first
        // runs on that handler's thread.
        if (code == 0) {
            FontsContractCompat.FontRequestCallback callback = (FontsContractCompat.FontRequestCallback) this.first;
            ((Handler) handler).post(new DispatchTask(this, callback, outcome.value, 0));
        } else {
            FontsContractCompat.FontRequestCallback callback = (FontsContractCompat.FontRequestCallback) this.first;
            ((Handler) handler).post(new ErrorCodeTask(this, callback, code));
        }
    }

    /**
     * Packs the source Uri from first and the options from second into a bundle for
     * CropImageActivity. The result comes back to the activity's onActivityResult under request
     * code 203.
     */
    public final void start(Activity activity) {
        CropOptions options = (CropOptions) this.second;
        options.validate();
        options.validate();
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", (Uri) first);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        activity.startActivityForResult(intent, 203);
    }

    @Override
    public final String toString() {
        // Only variants 8, 19 and 21 have their own text. Variant 19 expects first to be a String.
        // Every other variant falls back to Object.toString.
        switch (variant) {
            case 8:
                return "AttributeStrategy:\n  " + (LinkedGroupMap) second;
            case 19:
                return (String) first;
            case 21:
                return "Request{url=" + (HttpUrl) first + "}";
            default:
                return super.toString();
        }
    }

    /**
     * A generic constructor with no setup. The order is variant, first, second, which is the
     * reverse of the (Object, Object, int) constructor below.
     */
    public ActivityHolder(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    /**
     * Variant 18 is a crop request with default CropOptions. disableOption and setAspectRatio
     * change these options, so call them before start.
     */
    public ActivityHolder(Uri source) {
        variant = 18;
        this.first = source;
        second = new CropOptions();
    }

    public ActivityHolder(Uri uri, int defaultsMask) {
        this(uri);
    }

    /**
     * Variant 17 passes the profile to Dialog as its Context and shows a progress dialog at once.
     * The dialog cannot be cancelled and has a transparent window background.
     */
    public ActivityHolder(Profile profile) {
        variant = 17;
        second = profile;
        if ((Dialog) first == null) {
            Dialog dialog = new Dialog(profile);
            first = dialog;
            dialog.setContentView(R.layout.progress_dialog);
            ((Dialog) first).setCancelable(false);
            ((Dialog) first).getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        ((Dialog) first).show();
    }

    /**
     * Variant 21 keeps the URL in first for toString and builds the final Headers from the builder
     * in parts.second.
     */
    public ActivityHolder(RequestParts parts) {
        variant = 21;
        first = (HttpUrl) parts.first;
        Headers.Builder headers = (Headers.Builder) parts.second;
        this.second = headers.build();
    }

    public ActivityHolder(RequestParts parts, int defaultsMask) {
        this(parts);
    }

    /**
     * Variant 13 keeps the field in first. The list in second starts with a single polynomial
     * whose only coefficient is 1.
     */
    public ActivityHolder(GenericGF field) {
        variant = 13;
        this.first = field;
        second = new ArrayList<>();
        ((ArrayList) second).add(new FieldPolynomial(field, new int[]{1}));
    }

    public ActivityHolder(CancellableTask task, ScheduledFuture future) {
        variant = 20;
        this.first = task;
        // A null future fails here with a NullPointerException whose message is "future".
        Preconditions.checkNotNull(future, "future");
        this.second = future;
    }

    public ActivityHolder(CancellableTask task, ScheduledFuture future, int defaultsMask) {
        this(task, future);
    }

    /**
     * The argument order is second, first, variant, so a mix-up with the constructor above
     * silently swaps the fields.
     */
    public ActivityHolder(Object second, Object first, int variant) {
        this.variant = variant;
        this.second = second;
        this.first = first;
    }

    public ActivityHolder(String text, ValueHolder holder) {
        // This resolves to the (int, Object, Object) constructor, so first gets the text and
        // second gets the holder.
        this(5, text, holder);
    }

    public ActivityHolder(StringBuilder output, OutputOptions options) {
        variant = 23;
        this.first = output;
        this.second = options;
        // The encoder is prepared before any head or tail call writes with these options.
        options.prepareEncoder();
    }

    public ActivityHolder(RoomDatabase database, int variant) {
        this.variant = variant;
        // Variant 2 keeps an identity-based set, where entries are compared with == rather than
        // equals. Any other variant wraps the database in a StatementAdapter.
        if (variant != 2) {
            this.first = database;
            second = new StatementAdapter(this, database, 3);
            return;
        }
        AppUtils2.checkNotNullParameter(database, "database");
        this.first = database;
        Set set = Collections.newSetFromMap(new IdentityHashMap<>());
        AppUtils2.checkNotNullExpressionValue(set, "newSetFromMap(IdentityHashMap())");
        second = set;
    }

    /**
     * For example, 100, 50 and ARGB_8888 give "[100x50], ARGB_8888".
     */
    public static String describeBitmapSize(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    @Override
    public final String formatBitmap(int width, int height, Bitmap.Config config) {
        return describeBitmapSize(width, height, config);
    }

    @Override
    public final void head(MarkupNode node, int depth) {
        try {
            node.writeHead((Appendable) first, depth, (OutputOptions) second);
        } catch (IOException e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public final void tail(MarkupNode node, int depth) {
        // Text nodes get no closing output, so tail writes nothing for them.
        if (!node.nodeName().equals("#text")) {
            try {
                node.writeTail((Appendable) first, depth, (OutputOptions) second);
            } catch (IOException e) {
                throw new SerializationException(e);
            }
        }
    }

    @Override
    public final int getBitmapSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public final String describeBitmap(Bitmap bitmap) {
        return describeBitmapSize(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    /**
     * The flag is set before the future is cancelled. cancel(false) does not interrupt a run that
     * has already started, so the flag is what a running task can see.
     */
    public final void cancelFuture() {
        ((CancellableTask) first).cancelled = true;
        ((ScheduledFuture) second).cancel(false);
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(Options options) {
        return ((ResourceEncoder) second).getEncodeStrategy(options);
    }

    /**
     * With no ArrayPool in second, a new array is allocated. Otherwise the array comes from the
     * pool.
     */
    public final byte[] allocateBuffer(int size) {
        Object arrayPool = this.second;
        if ((ArrayPool) arrayPool == null) {
            return new byte[size];
        }
        return (byte[]) ((ArrayPool) arrayPool).get(size, byte[].class);
    }

    public final void disableOption() {
        ((CropOptions) second).optionEnabled = false;
    }

    public final void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        CropOptions options = (CropOptions) this.second;
        options.aspectRatioX = aspectRatioX;
        options.aspectRatioY = aspectRatioY;
    }

    @Override
    public final Bitmap removeLast() {
        return (Bitmap) ((LinkedGroupMap) second).removeLast();
    }
}
