/*
 * Static helpers that support the rest of the app, plus abstract hooks that subclasses implement
 * for a gRPC load balancer. The null checks and the lateinit check build an exception and pass it
 * through throwArgNull before throwing it, so the reported stack trace begins at the caller rather
 * than inside this class. drawableToBitmap renders a Glide drawable into a bitmap resource. The
 * emoji helpers find a system emoji font provider and read the emoji metadata table from a mapped
 * font file. The coroutine helpers route uncaught exceptions to a handler and run a block without
 * dispatching. The three static fields are shared by every caller and are never reassigned after
 * class initialization.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;
import io.grpc.LoadBalancer;
import io.grpc.SynchronizationContext;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import bitmap.Resetter;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import coroutines.Entry;
import kotlin.coroutines.CoroutineContext;
import kotlin.ExceptionsKt;
import factories.ObjectFactory;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.core.provider.FontRequest;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import jobs.CompletedWithError;
import kotlinx.coroutines.CoroutineExceptionHandler;
import jobs.JobStates;
import jobs.UncaughtHandling;
import kotlin.UninitializedPropertyAccessException;
import app.work.ActivityContextHolder;
import sync.SizedPool;
import kotlin.jvm.internal.TypeIntrinsics;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.Lock;
import text.StringBuilderUtils;

public abstract class AppUtils2 {

    /**
     * One shared pool passed into every cache that createBitmapCache builds, so all those caches
     * draw from the same pool.
     */
    public static final Resetter arrayPool;
    /**
     * Shared zero-length array; it has no elements to change, so one instance can serve every
     * caller.
     */
    public static final Entry[] EMPTY_ARRAY;
    /**
     * Given to a BitmapResource whose bitmap was not drawn into a bitmap taken from the caller's
     * pool, so that bitmap is never put back into that pool.
     */
    public static final BitmapPoolAdapter fallbackPool;

    static  {
        arrayPool = new Resetter(14);
        EMPTY_ARRAY = new Entry[0];
        fallbackPool = new BitmapPoolAdapter();
    }

    /**
     * Throws a NullPointerException with no message when value is null; otherwise does nothing.
     * The other check methods follow the same pattern and differ only in how they build the
     * message.
     */
    public static void checkNotNull(Object value) {
        if(value == null) {
            NullPointerException exception = new NullPointerException();
            AppUtils2.throwArgNull(AppUtils2.class.getName(), exception);
            throw exception;
        }
    }

    public static void checkNotNullWithMessage(Object value, String msg) {
        if(value == null) {
            NullPointerException exception = new NullPointerException(msg);
            AppUtils2.throwArgNull(AppUtils2.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * msg is only read when value is null, but in that case it must itself be non-null, because
     * concat is called on it. For example, ("x", "name") does nothing, and (null, "name") throws
     * "name must not be null".
     */
    public static void checkNotNullWithSuffix(Object value, String msg) {
        if(value == null) {
            NullPointerException exception = new NullPointerException(msg.concat(" must not be null"));
            AppUtils2.throwArgNull(AppUtils2.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * This check uses string +, so a null expression gives the message "null must not be null"
     * instead of a second NullPointerException.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if(value == null) {
            NullPointerException exception = new NullPointerException(expression + " must not be null");
            AppUtils2.throwArgNull(AppUtils2.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Adds the caller's method name to the message through nullParameterMessage. fillNulls calls
     * it with "<this>" for its array argument.
     */
    public static void checkNotNullParameter(Object value, String msg) {
        if(value == null) {
            NullPointerException exception = new NullPointerException(AppUtils2.nullParameterMessage(msg));
            AppUtils2.throwArgNull(AppUtils2.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Returns a Glide BitmapResource for the drawable's current frame. A BitmapDrawable's own
     * bitmap is reused, Animatable drawables give no bitmap, and any other drawable is drawn into
     * a bitmap taken from bitmapPool. Only a drawn bitmap is tied back to bitmapPool.
     */
    public static BitmapResource drawableToBitmap(BitmapPool bitmapPool, Drawable drawable, int outWidth, int outHeight) {
        Bitmap bitmap;
        // only bitmaps drawn here may be returned to the caller's pool
        boolean recyclable = false;
        // getCurrent resolves container drawables, such as state lists, to the drawable that is
        // showing now, so the type checks below test that child.
        Drawable current = drawable.getCurrent();
        if(current instanceof BitmapDrawable) {
            // This bitmap belongs to the drawable, so recyclable stays false and the pool can
            // never reclaim it while the drawable still uses it.
            bitmap = ((BitmapDrawable)current).getBitmap();
        }
        else if(current instanceof Animatable) {
            // Animated drawables are not drawn into a single still frame.
            bitmap = null;
        }
        else {
            // 0x80000000 is Integer.MIN_VALUE, the sentinel that the log text calls
            // Target.SIZE_ORIGINAL. Drawing at original size needs a positive intrinsic size to
            // use instead.
            if(outWidth == 0x80000000 && current.getIntrinsicWidth() <= 0) {
                // Log level 5 is Log.WARN, so the message string is only built when warnings are
                // enabled for this tag.
                if(Log.isLoggable("DrawableToBitmap", 5)) {
                    StringBuilder message = new StringBuilder("Unable to draw ");
                    message.append(current);
                    message.append(" to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width");
                    Log.w("DrawableToBitmap", message.toString());
                }

                bitmap = null;
            }
            else if(outHeight == 0x80000000 && current.getIntrinsicHeight() <= 0) {
                if(Log.isLoggable("DrawableToBitmap", 5)) {
                    StringBuilder message = new StringBuilder("Unable to draw ");
                    message.append(current);
                    message.append(" to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height");
                    Log.w("DrawableToBitmap", message.toString());
                }

                bitmap = null;
            }
            else {
                // Each positive intrinsic dimension replaces the requested one. For example, a
                // request of 100x100 for a drawable that is 48 wide with no intrinsic height (-1)
                // draws at 48x100.
                if(current.getIntrinsicWidth() > 0) {
                    outWidth = current.getIntrinsicWidth();
                }

                if(current.getIntrinsicHeight() > 0) {
                    outHeight = current.getIntrinsicHeight();
                }

                // Glide's shared drawing lock is held while the bitmap is fetched and drawn, and
                // the finally block releases it even if drawing throws.
                Lock lock = TransformationUtils.getBitmapDrawableLock();
                lock.lock();
                bitmap = bitmapPool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(bitmap);
                    current.setBounds(0, 0, outWidth, outHeight);
                    current.draw(canvas);
                    // Detaches the bitmap from the canvas before it is handed out.
                    canvas.setBitmap(null);
                }
                finally {
                    lock.unlock();
                }
            }

            recyclable = true;
        }

        // When bitmap is null, which happens in the Animatable case and both no-intrinsic-size
        // cases, Glide's obtain returns null, so callers must handle a null resource.
        return BitmapResource.obtain(bitmap, recyclable ? bitmapPool : AppUtils2.fallbackPool);
    }

    /**
     * Builds an emoji config that downloads the font from the first content provider handling the
     * emoji font action that belongs to a system app. Returns null if there is no such provider or
     * its package cannot be read.
     */
    public static FontRequestEmojiCompatConfig createEmojiConfig(Context context) {
        DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper emojiCompat;
        // Picks the helper for the running API level. The two helpers differ in how
        // getSigningSignatures reads a package's signatures.
        if(Build.VERSION.SDK_INT >= 28) {
            emojiCompat = new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28();
        }
        else {
            emojiCompat = new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API19();
        }

        PackageManager packageManager = context.getPackageManager();
        androidx.core.util.Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // Flags 0 means no extra match filtering, and the providers are checked in the order the
        // package manager returns them.
        Iterator<ResolveInfo> iter = packageManager.queryIntentContentProviders(intent, 0).iterator();
        // first provider that belongs to a system app
        ProviderInfo providerInfo = null;
        while(iter.hasNext()) {
            ProviderInfo candidate = iter.next().providerInfo;
            if(candidate != null) {
                ApplicationInfo applicationInfo = candidate.applicationInfo;
                if(applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                    providerInfo = candidate;
                    break;
                }
            }
        }

        FontRequest fontQuery;
        if(providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signs = emojiCompat.getSigningSignatures(packageManager, packageName);
                // FontRequest takes a list of certificate sets, so all of the provider's signature
                // bytes go into one inner list, wrapped as the single entry of the outer list.
                ArrayList<byte[]> byteList = new ArrayList<byte[]>();
                int len = signs.length;
                for(int index = 0; index < len; ++index) {
                    byteList.add(signs[index].toByteArray());
                }
                List signList = Collections.singletonList(byteList);
                fontQuery = new FontRequest(authority, packageName, "emojicompat-emoji-font", signList);
            }
            catch(PackageManager.NameNotFoundException ex) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", ex);
                fontQuery = null;
            }
        }
        else {
            fontQuery = null;
        }

        return fontQuery != null ? new FontRequestEmojiCompatConfig(context, fontQuery) : null;
    }

    /**
     * Passes ex to the CoroutineExceptionHandler in the context if there is one and returns. If
     * there is none, or looking up or running the handler throws, UncaughtHandling receives the
     * exception instead.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable ex) {
        try {
            CoroutineExceptionHandler exceptionHandler1 = (CoroutineExceptionHandler)context.get(CoroutineExceptionHandler.Key);
            if(exceptionHandler1 != null) {
                exceptionHandler1.handleException(context, ex);
                return;
            }
        }
        catch(Throwable handlerError) {
            // If the handler simply rethrew ex, ex goes on unchanged. Otherwise the handler's
            // failure becomes the cause of a new exception that carries ex as a suppressed
            // exception, so neither error is lost.
            if(ex != handlerError) {
                RuntimeException exception = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                ExceptionsKt.addSuppressed(exception, ex);
                ex = exception;
            }
        }

        UncaughtHandling.handle(context, ex);
    }

    /**
     * Reads the font's table directory (a 16-bit table count, then 16-byte records of tag,
     * checksum, offset and length), finds the table tagged meta, and then finds its emoji entry.
     * That entry's data is read as a FlatBuffers MetadataList. Any lookup that fails ends in
     * IOException.
     */
    public static MetadataList readEmojiMetadata(MappedByteBuffer buffer) throws IOException {
        // Works on a duplicate, which has its own position and byte order (big-endian by default),
        // so the caller's buffer position is left untouched.
        ByteBuffer bytesBuff1 = buffer.duplicate();
        androidx.emoji2.text.v_2 bufferWrapper = new androidx.emoji2.text.v_2(bytesBuff1);
        bufferWrapper.c(4);
        // Masking with 0xFFFF reads the count as unsigned, so 0x8000 gives 32768 and not a
        // negative number.
        int shortNumber = bytesBuff1.getShort() & 0xFFFF;
        // More than 100 tables is treated as a corrupt header and rejected at once.
        if(shortNumber <= 100) {
            bufferWrapper.c(6);
            long metadataTableOffset = -1;
            for(int tableIndex = 0; tableIndex < shortNumber; ++tableIndex) {
                int tableType = bufferWrapper.a.getInt();
                bufferWrapper.c(4);
                long tableOffset = bufferWrapper.b();
                bufferWrapper.c(4);
                // "meta" table tag
                if(1835365473 == tableType) {
                    metadataTableOffset = tableOffset;
                    break;
                }
            }

            if(metadataTableOffset != -1) {
                // The table offset is absolute, so the move is relative to the current position.
                // For example, an offset of 400 reached at position 76 moves forward by 324.
                bufferWrapper.c((int)(metadataTableOffset - bytesBuff1.position()));
                bufferWrapper.c(12);
                long entryCount = bufferWrapper.b();
                // entryCount is a long, so the int index is compared after being widened.
                for(int entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
                    int metadataFlag = bufferWrapper.a.getInt();
                    long metadataValueOffset = bufferWrapper.b();
                    bufferWrapper.b();
                    // "Emji" or "emji" entry tag
                    if(1164798569 == metadataFlag || 1701669481 == metadataFlag) {
                        // Entry offsets count from the start of the meta table. For example, a
                        // table at 400 and an entry value offset of 40 position the buffer at 440.
                        bytesBuff1.position((int)(metadataValueOffset + metadataTableOffset));
                        MetadataList metadata = new MetadataList();
                        // The header is big-endian, but FlatBuffers data is little-endian, so the
                        // order is switched before the root offset is read.
                        bytesBuff1.order(ByteOrder.LITTLE_ENDIAN);
                        // The absolute getInt does not move the position. The root table sits
                        // rootOffset bytes past the data start: a start of 440 and a rootOffset of
                        // 12 give 452.
                        int rootOffset = bytesBuff1.getInt(bytesBuff1.position());
                        metadata.__assign(bytesBuff1.position() + rootOffset, bytesBuff1);
                        return metadata;
                    }
                }
            }

            // Reached when no meta table exists or when no entry in it has either emoji tag.
            throw new IOException("Cannot read metadata.");
        }

        throw new IOException("Cannot read metadata.");
    }

    /**
     * Clears indices from (inclusive) to to (exclusive). For example, (2, 5, a) nulls a[2], a[3]
     * and a[4]. If from is greater than or equal to to, nothing changes.
     */
    public static final void fillNulls(int from, int to, Object[] array) {
        AppUtils2.checkNotNullParameter(array, "<this>");
        while(from < to) {
            array[from] = null;
            ++from;
        }
    }

    /**
     * Calls block on the current thread with scopeState and completed, and turns any throwable it
     * raises into a CompletedWithError. If block suspends, COROUTINE_SUSPENDED is returned as is.
     */
    public static final Object runUndispatched(kotlinx.coroutines.internal.s_2 completed, kotlinx.coroutines.internal.s_2 scopeState, Function2 block) {
        Object parentStateValue;
        try {
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            parentStateValue = block.invoke(scopeState, completed);
        }
        catch(Throwable error) {
            parentStateValue = new CompletedWithError(error, false);
        }

        Object parentStateValue1 = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Only a result that did not suspend is passed to completed.
        if(parentStateValue != parentStateValue1) {
            Object state = completed.B(parentStateValue);
            // A COMPLETING_WAITING state leaves COROUTINE_SUSPENDED as the return value.
            if(state != JobStates.COMPLETING_WAITING) {
                if(state instanceof CompletedWithError) {
                    // A failed state is rethrown as its original cause, even a checked one; any
                    // other state is unboxed into the plain result.
                    throw AppUtils2.<RuntimeException>sneakyThrow(((CompletedWithError)state).cause);
                }

                parentStateValue1 = JobStates.unboxState(state);
            }
        }

        return parentStateValue1;
    }

    /**
     * Each call makes a new SizedPool of the given size, but every returned holder shares the
     * static arrayPool.
     */
    public static ActivityContextHolder createBitmapCache(int size, ObjectFactory sizeOf) {
        SizedPool cacheMap = new SizedPool(size);
        return new ActivityContextHolder(cacheMap, sizeOf, AppUtils2.arrayPool, 20);
    }

    /**
     * Never returns normally. For a property name of "adapter", it throws "lateinit property
     * adapter has not been initialized", with this class's frames removed from the stack trace.
     */
    public static void throwUninitialized(String propertyName) {
        String message = StringBuilderUtils.concat("lateinit property ", propertyName, " has not been initialized");
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        AppUtils2.throwArgNull(AppUtils2.class.getName(), exception);
        throw exception;
    }

    /**
     * Null-safe equality: null only equals null, and otherwise the result comes from a.equals(b).
     * For example, ("x", null) is false and (null, null) is true.
     */
    public static boolean equal(Object a, Object b) {
        if(a == null) {
            return b == null;
        }

        return a.equals(b);
    }

    /**
     * A capacity of 0 gives an empty array. A negative capacity throws IllegalArgumentException
     * before any allocation is attempted.
     */
    public static final Object[] createObjectArray(int capacity) {
        int nonNegative = 1;
        if(capacity < 0) {
            nonNegative = 0;
        }

        if(nonNegative == 0) {
            throw new IllegalArgumentException("capacity must be non-negative.".toString());
        }

        return new Object[capacity];
    }

    /**
     * Reads the class and method name from the frame at index 4 of the current thread's stack, so
     * the name depends on how many calls sit between this method and the method being reported.
     */
    public static String nullParameterMessage(String parameterName) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return "Parameter specified as non-null is null: method " + stackTrace[4].getClassName() + '.' + stackTrace[4].getMethodName() + ", parameter " + parameterName;
    }

    // drops the stack frames up to and including the last one of the given class
    public static void throwArgNull(String className, RuntimeException exception) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int len = stackTrace.length;
        // Stays -1 if no frame matches, so the whole trace is kept. For frames
        // [AppUtils2.checkNotNull, Caller.run, Main.main], index 0 matches and the trace becomes
        // [Caller.run, Main.main].
        int lastIndex = -1;
        for(int index = 0; index < len; ++index) {
            if(className.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }
        }

        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, len));
    }

    /**
     * Puts the prefix first. For example, (5, "n=") gives "n=5", and a null value gives "n=null".
     */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    /**
     * Abstract hooks that subclasses implement; none of the static helpers in this class call
     * them.
     */
    public abstract LoadBalancer.Subchannel newCall(LoadBalancer.CreateSubchannelArgs args);

    public abstract SynchronizationContext getDispatcher();

    public abstract ScheduledExecutorService getScheduler();

    public abstract ChannelLogger getEventListener();

    public abstract void flush();

    public abstract void dispatchRequest(ConnectivityState event, LoadBalancer.SubchannelPicker picker);

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast does nothing and the throwable leaves unchanged.
        // The RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
