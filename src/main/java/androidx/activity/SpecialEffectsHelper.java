/*
 * Static helpers that build strings, compare text-field contents and translate between Android
 * View visibility codes and a small integer state scheme, whose log text names the fragment
 * SpecialEffectsController. getViewState reads a view into that scheme through visibilityToState,
 * applyVisibilityChange writes a state back onto a view, and getVisibilityName labels the same
 * numbers. The append helpers write into a StringBuilder the caller owns, so the returned text
 * also holds whatever the builder already contained. Four code-mapping methods raise
 * NullPointerException for codes they don't handle.
 */
package androidx.activity;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzge;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.tasks.zzi;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.fennotro.ui.ReportsFragment;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public abstract class SpecialEffectsHelper {
    public static void logMeasurementWarning(zzge service, String message) {
        service.zzaA().zzd().zza(message);
    }

    /**
     * Trims before comparing, so " abc " matches "abc"; the comparison stays case-sensitive.
     */
    public static boolean isTextEqual(TextInputEditText editText, String expected) {
        return editText.getText().toString().trim().equals(expected);
    }

    /**
     * The call is made on value, so a null value throws NullPointerException rather than returning
     * false.
     */
    public static boolean isResourceString(ReportsFragment fragment, int resId, String value) {
        return value.equals(fragment.getResources().getString(resId));
    }

    public static String concatTwo(String a, String b) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        return sb.toString();
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Maps the View constants VISIBLE (0), INVISIBLE (4) and GONE (8) onto the states 2, 4 and 3
     * that getVisibilityName labels VISIBLE, INVISIBLE and GONE. Any other input throws
     * IllegalArgumentException.
     */
    public static int visibilityToState(int visibility) {
        if (visibility == 0) {
            return 2;
        }
        if (visibility == 4) {
            return 4;
        }
        if (visibility == 8) {
            return 3;
        }
        throw new IllegalArgumentException(concatStringInt("Unknown visibility ", visibility));
    }

    /**
     * Counts characters after trimming, so "  ab " gives 2.
     */
    public static int getTextLength(TextInputEditText editText) {
        return editText.getText().toString().trim().length();
    }

    /**
     * The returned zzi is newly constructed after the handler call and is not taken from that
     * call's result.
     */
    public static zzi executeRequest(zzag handler, String method, Object[] args) {
        handler.zzd(method, args);
        return new zzi();
    }

    public static FieldDescriptor withProtobufTag(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    /**
     * Calls zzh.zzh with the builder's name, size and list before reading the element. list.get
     * throws IndexOutOfBoundsException when index is outside the list.
     */
    public static Object getValidatedItem(zzbl builder, int size, List list, int index) {
        zzh.zzh(builder.name(), size, list);
        return list.get(index);
    }

    // The int argument is the builder's initial capacity, not part of the text.
    public static String concatWithCapacity(int capacity, String tag, int suffix) {
        // For example, (16, "id", 5) gives "id5".
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(tag);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Mutates the caller's builder, and the returned string includes any text the builder held
     * before the appended view details.
     */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder sb) {
        sb.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return sb.toString();
    }

    public static String concatStringInt(String prefix, int suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatStringUri(String prefix, Uri suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatFragmentText(String prefix, Fragment middle, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(middle);
        sb.append(suffix);
        return sb.toString();
    }

    public static String joinStrings(String a, String b) {
        return a + b;
    }

    public static String buildThreeStrings(String a, String b, String c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * The same builder is appended to and kept, so repeated calls accumulate text. The returned
     * string is a snapshot of the whole builder.
     */
    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending. For example,
     * ("a", 1, "b") holds "a1b".
     */
    public static StringBuilder newBuilderIntString(String initialContent, int num, String str) {
        StringBuilder sb = new StringBuilder(initialContent);
        sb.append(num);
        sb.append(str);
        return sb;
    }

    public static StringBuilder newBuilderTwoStrings(String a, String b, String c) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    /**
     * Falls back to the current time, so a failed parse produces "now" instead of propagating the
     * exception.
     */
    public static Date dateOnParseError(ParseException e) {
        e.printStackTrace();
        return new Date();
    }

    public static void setMaxDateAndShow(DatePicker picker, DatePickerDialog dialog) {
        // The maximum is the time of this call, so dates after that moment can't be picked; it is
        // set before show() so the dialog opens already limited.
        picker.setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    public static void requireNull(Object o) {
        // Only null passes; any other object throws ClassCastException.
        if (o != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Codes other than 1 to 3 return the four-character string "null", not a null reference.
     */
    public static String getAnimationStateName(int state) {
        if (state == 1) {
            return "NONE";
        }
        if (state == 2) {
            return "ADDING";
        }
        if (state != 3) {
            return "null";
        }
        return "REMOVING";
    }

    public static String getVisibilityName(int visibility) {
        if (visibility == 1) {
            return "REMOVED";
        }
        if (visibility == 2) {
            return "VISIBLE";
        }
        if (visibility == 3) {
            return "GONE";
        }
        if (visibility != 4) {
            return "null";
        }
        return "INVISIBLE";
    }

    // finalState is 1-based: 1 removed, 2 visible, 3 gone, 4 invisible.
    public static final void applyVisibilityChange(int finalState, View view) {
        // Zero is rejected with a NullPointerException. Values above 4 or below 0 fall through
        // every branch and leave the view unchanged.
        if (finalState == 0) {
            throw null;
        }
        // Shifting to zero-based makes state 0 mean removal, 1 VISIBLE, 2 GONE and 3 INVISIBLE.
        int state = finalState - 1;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state == 3) {
                        if (FragmentManager.isLoggingEnabled(2)) {
                            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                        }
                        view.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                    }
                    view.setVisibility(View.GONE);
                }
            } else {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
            }
        } else {
            // Removal detaches the view from its parent instead of changing its visibility. A view
            // with no parent is left alone without logging.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parent);
                }
                parent.removeView(view);
            }
        }
    }

    public static int getViewState(View view) {
        // A fully transparent view that is still VISIBLE counts as state 4, so
        // applyVisibilityChange(4) later sets it INVISIBLE. Otherwise visibilityToState decides,
        // and it throws on an unknown visibility.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return visibilityToState(view.getVisibility());
    }

    /**
     * Permutes the codes 1→3, 2→1 and 3→2; any other code throws NullPointerException.
     */
    public static int mapSpecialEffectState(int effectState) {
        if (effectState == 1) {
            return 3;
        }
        if (effectState == 2) {
            return 1;
        }
        if (effectState == 3) {
            return 2;
        }
        throw null;
    }

    /**
     * Only states 1 to 3 are mapped; anything else throws NullPointerException. getOtherSizeFlags
     * differs only in the value returned for state 2.
     */
    public static int toSizeFlags(int state) {
        if (state == 1) {
            return 96;
        }
        if (state == 2) {
            return 384;
        }
        if (state == 3) {
            return -1;
        }
        throw null;
    }

    /**
     * States 4 and 5 return true and 1 to 3 return false. Any other value throws
     * NullPointerException instead of returning false.
     */
    public static boolean isTerminalState(int state) {
        if (state == 1) {
            return false;
        }
        if (state == 2) {
            return false;
        }
        if (state == 3) {
            return false;
        }
        if (state == 4) {
            return true;
        }
        if (state == 5) {
            return true;
        }
        throw null;
    }

    public static int getOtherSizeFlags(int state) {
        if (state == 1) {
            return 96;
        }
        if (state == 2) {
            return 512;
        }
        if (state == 3) {
            return -1;
        }
        throw null;
    }

    public static int scaleWithOffset(int i, int j, int k, int offset) {
        // Integer arithmetic multiplies first, then divides with truncation: (7, 3, 2, 1) gives 21
        // / 2 = 10, plus 1 = 11. i * j wraps if it exceeds int range, and k = 0 throws
        // ArithmeticException.
        return (i * j / k) + offset;
    }
}
