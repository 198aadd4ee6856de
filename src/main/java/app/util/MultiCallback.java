/*
 * Serves as one callback object for many listener types: section range changes, Volley replies and
 * errors, a Firebase task, a camera file, a dialog action and target matching. Each method casts
 * target to the type it needs. An instance therefore works only for callbacks matching the target
 * it was built with, and a mismatch throws ClassCastException. Only onErrorResponse reads kind.
 * onResponse decrypts a server reply and maps result codes to toasts, logout or the PIN screen;
 * any other reply goes to the request's StatusCallback listener.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.ApiRequest;

import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import app.callbacks.CallbackDispatcher;

import binding.ServiceBinding;

import camera.CameraHolder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fennotro.EnterPIN;
import com.fennotro.profile.PhotoCameraActivity;
import com.fennotro.profile.Profile;
import com.fennotro.settings.EmailVerification;
import com.fennotro.settings.VerifyFirebaseMobileOTP;

import app.work.ActivityContextHolder;
import app.work.ActivityHolder;
import common.DialogHeader;
import common.DialogMessage;

import dialogs.ActionCallback;
import dialog.AlertDialogBuilder;
import dialogs.DialogAction;

import errorlog.NetworkErrorLogger;

import in.thedreammoney.R;

import java.io.File;

import matching.ObjectMatcher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import progress.ProgressCallback;

import com.otaliastudios.cameraview.FileCallback;

import sectionevents.SectionListener;

import sections.Section;
import sections.SectionedAdapter;

import service.ServiceClient;

import buttons.DialogButton;

public final class MultiCallback implements Response.ErrorListener, Response.Listener, ObjectMatcher, ActionCallback, OnCompleteListener, ProgressCallback, FileCallback, SectionListener {
	/**
	 * Its type depends on the callback in use: SectionedAdapter, ActivityHolder, ApiRequest,
	 * VerifyFirebaseMobileOTP, CameraHolder, or a ServiceBinding from the two-argument
	 * constructor.
	 */
	public final Object target;
	/**
	 * 0 makes onErrorResponse ignore errors; any other value makes it treat target as an
	 * ActivityHolder.
	 */
	public final int kind;
	
	public MultiCallback(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}
	/**
	 * All three section callbacks reset positions before they notify. A change always reports
	 * exactly one item at firstItem, and the null payload asks for a full rebind.
	 */
	@Override
	public final void onRangeChanged(Section section, int firstItem) {
		final var adapter = (SectionedAdapter) target;
		adapter.resetPositions();
		adapter.notifyItemRangeChanged(firstItem, 1, null);
	}
	@Override
	public final void onRangeInserted(Section section, int firstItem, int itemCount) {
		final var adapter = (SectionedAdapter) target;
		adapter.resetPositions();
		adapter.notifyItemRangeInserted(firstItem, itemCount);
	}
	@Override
	public final void onRangeRemoved(Section section, int firstItem, int itemCount) {
		final var adapter = (SectionedAdapter) target;
		adapter.resetPositions();
		adapter.notifyItemRangeRemoved(firstItem, itemCount);
	}
	/**
	 * holder.first must be a Dialog or null and is dismissed only while showing. A failing dismiss
	 * is printed, not thrown, so the error is still logged with the Profile in holder.second.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		switch(kind) {
			case 0: {
				return;
			}
			default: {
				ActivityHolder holder = (ActivityHolder) target;
				Dialog dialog = (Dialog) holder.first;
				if (dialog != null && dialog.isShowing()) {
					try {
						((Dialog) holder.first).dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				NetworkErrorLogger.log((Profile) holder.second, error, ApiUrls.profileErrorUrl);
			}
		}
	}
	@Override
	public final void onResponse(Object result) {
		String encrypted = (String) result;
		// Target must be an ApiRequest; the hideProgress call runs before decoding, so it happens on every
		// result.
		final var request = (ApiRequest) target;
		ApiRequest.hideProgress(request);

		// A null result from decrypt marks a reply that could not be decoded, which goes to the
		// Crashlytics branch below.
		String response = AppUtils.decrypt(encrypted);
		if (response != null) {
			// Codes are matched as text; for example, a reply of -11 equals
			// CODE_NEG_11.toString(). Codes 10, -14 and 9 only show a toast and then reach the
			// final showStatus with isError true; every branch that returns skips that call.
			if (response.equals(ResultCodes.CODE_10.toString()) || response.equals(ResultCodes.CODE_NEG_14.toString())) {
				AppUtils.showToast((Context) request.context, ((Context) request.context).getResources().getString(R.string.invalid_request));
			} else if (response.equals(ResultCodes.CODE_9.toString())) {
				AppUtils.showToast((Context) request.context, ((Context) request.context).getResources().getString(R.string.something_went_wrong));
			} else if (response.equals(ResultCodes.CODE_NEG_10.toString())) {
				((StatusCallback) request.listener).showStatus("", true);
				((Context) request.context).startActivity(new Intent((Context) request.context, EnterPIN.class));
				// -10 reports an error to the listener and opens the PIN screen, then returns so
				// the listener is told only once.
				return;
			} else if (response.equals(ResultCodes.CODE_NEG_11.toString())) {
				// -11 and -12 log the user out without notifying the listener.
				AppUtils.showToast((Context) request.context, ((Context) request.context).getResources().getString(R.string.invalid_password));
				AppUtils.logout((Context) request.context);
				return;
			} else if (response.equals(ResultCodes.CODE_NEG_12.toString())) {
				AppUtils.showToast((Context) request.context, ((Context) request.context).getResources().getString(R.string.your_account_has_been_deactivated));
				AppUtils.logout((Context) request.context);
				return;
			} else {
				// -9, -8 and -7 show the ledger error and return, and -5 logs out silently. Any
				// other text counts as success and goes to the listener with isError false.
				if (response.equals(ResultCodes.CODE_NEG_9.toString()) || response.equals(ResultCodes.CODE_NEG_8.toString()) || response.equals(ResultCodes.CODE_NEG_7.toString())) {
					AppUtils.showToast((Context) request.context, ((Context) request.context).getResources().getString(R.string.ledger_error_msg));
					return;
				}

				if (response.equals(ResultCodes.CODE_NEG_5.toString())) {
					AppUtils.logout((Context) request.context);
					return;
				}

				((StatusCallback) request.listener).showStatus(response, false);
				return;
			}
		} else {
			// An undecodable reply logs the URL and the raw reply text to Crashlytics, records an
			// exception and shows an error dialog, then falls through to the error status below.
			FirebaseCrashlytics.getInstance().log((String) request.url);
			FirebaseCrashlytics.getInstance().log(encrypted);
			FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Decryption Error"));

			// The OK and Cancel buttons call back through wrappers around this object.
			new AlertDialogBuilder((Activity) request.activity, new DialogHeader(((Context) request.context).getResources().getString(R.string.error), TextAlignment.CENTER, 17), new DialogMessage(((Context) request.context).getResources().getString(R.string.error_msg)), false, new DialogButton(((Context) request.context).getResources().getString(R.string.ok), R.drawable.ic_baseline_check_30, new app.callbacks.MultiCallback(this, 2), 2), new DialogButton(((Context) request.context).getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24, new CallbackDispatcher(this, 5), 2), -111, null).show();
		}

		((StatusCallback) request.listener).showStatus("", true);
	}
	@Override
	public final void onComplete(Task task) {
		// target must be a VerifyFirebaseMobileOTP. On success the mobile number is passed to
		// EmailVerification and this screen finishes. On failure a toast appears only for invalid
		// credentials; any other failure shows nothing.
		if (task.isSuccessful()) {
			Intent intent = new Intent((VerifyFirebaseMobileOTP)target, EmailVerification.class);
			intent.putExtra("MobileNumber", (((VerifyFirebaseMobileOTP)target)).mobileNumber);
			(((VerifyFirebaseMobileOTP)target)).startActivity(intent);
			(((VerifyFirebaseMobileOTP)target)).finish();
		} else {
			if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
				AppUtils.showToast((((VerifyFirebaseMobileOTP)target)), (((VerifyFirebaseMobileOTP)target)).getResources().getString(R.string.invalid_code));
			}
		}
	}
	@Override
	public final boolean matchesTarget(Object candidate) {
		// True when both refer to the same object, including when both are null, or when a
		// non-null candidate equals target.
		return target == candidate || (candidate != null && candidate.equals(target));
	}
	@Override
	public final void onFileReady(File photo) {
		// Returns the photo's absolute path as file_path, with RESULT_OK, to whoever started
		// PhotoCameraActivity, then closes that activity.
		Intent data = new Intent((PhotoCameraActivity) (((CameraHolder)target)).activity, Profile.class);
		data.putExtra("file_path", photo.getAbsolutePath());

		((PhotoCameraActivity) ((CameraHolder) target).activity).setResult(Activity.RESULT_OK, data);
		((PhotoCameraActivity) ((CameraHolder) target).activity).finish();
	}
	public MultiCallback(ServiceClient client, ActivityContextHolder holder) {
		// Fixes kind at 6 and wraps the client and holder in a ServiceBinding as target.
		this.kind = 6;
		this.target = new ServiceBinding(client, holder);
	}
	@Override
	public final void runAction(DialogAction action) {
		// Only dismisses the action, whichever button triggered it.
		action.dismiss();
	}
}
