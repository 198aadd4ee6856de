// Stands in for androidx.core's TypefaceCompatUtil under a shrunk name (app.util.ActionHandler's font roles): each call
// hands on to androidx.core.graphics.TypefaceCompatUtil.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.graphics.TypefaceCompatUtil;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

public final class c_2 {
    private c_2() {
    }

    public static void k(Closeable closeable) {
        TypefaceCompatUtil.closeQuietly(closeable);
    }

    public static File B(Context context) {
        return TypefaceCompatUtil.getTempFile(context);
    }

    public static boolean p(InputStream is, File file) {
        return TypefaceCompatUtil.copyToFile(file, is);
    }

    public static boolean o(File file, Resources resources, int id) {
        return TypefaceCompatUtil.copyToFile(file, resources, id);
    }
}
