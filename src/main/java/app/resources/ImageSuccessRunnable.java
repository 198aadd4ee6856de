/*
 * Wraps one deferred action as a Runnable. The action is chosen by an int kind and given a target
 * and an argument. The constructor only stores the three values. When run() is called, it switches
 * on kind, casts target and argument to the types that case expects, and performs that one action.
 * Most cases hand the pair to a static helper or a callback. Others complete or cancel futures,
 * notify value listeners, walk an observer registry under its lock, or log and rethrow a fragment
 * policy violation. Kind 1, and any value without its own case, falls to the default action.
 */
package app.resources;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.cashfree.pg.base.CFEventBus;
import com.cashfree.pg.core.api.ui.BaseCFWebView;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.hidden.payment.handler.CFUpiIntentPaymentHandler;
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse;
import com.cashfree.pg.ui.api.view.CFCircularNetworkImageView;
import com.cashfree.pg.ui.api.view.CFNetworkImageView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.UPIView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.v1.TraceMetric;

import app.collections.EntryIterator;
import com.google.common.util.concurrent.ListenableFuture;
import app.constraints.ConstraintsLog;
import app.execution.WorkTask;
import app.futures.CancellationMarker;
import app.futures.SettableResult;
import app.invalidation.InvalidationConstants;
import app.invalidation.ObserverWrapper;
import app.invalidation.TableChangeClient;
import androidx.room.InvalidationTracker;
import app.listeners.ValueListener;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import app.tasks.ForwardingTask;
import app.util.AppUtils2;
import androidx.work.ListenableWorker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.ResultKt;

public final class ImageSuccessRunnable implements Runnable {

    // Selects which deferred action run() performs.
    public final int kind;

    /**
     * Receiver for the selected action. Its runtime type must match the cast in the case for kind,
     * or run() fails with ClassCastException.
     */
    public final Object target;

    /**
     * Second value for the action. Its expected type also depends on kind, and for kind 4 it is
     * first passed to ResultKt.throwOnFailure.
     */
    public final Object argument;

    /**
     * Holds worker.r so the read of worker.s and the completion of worker.t happen together for
     * anyone else locking it. When s is true, t gets a retry result and innerFuture is never
     * chained.
     */
    private final void propagateFuture() {
        // Kind 8 requires target to be a ConstraintTrackingWorker and argument to be a
        // ListenableFuture.
        final ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
        final ListenableFuture innerFuture = (ListenableFuture) argument;

        AppUtils2.checkNotNullParameter(worker, "this$0");
        AppUtils2.checkNotNullParameter(innerFuture, "$innerFuture");

        synchronized (worker.r) {
            if (worker.s) {
                SettableResult future = worker.t;
                AppUtils2.checkNotNullWithSuffix(future, "future");
                String str = ConstraintsLog.tag;
                future.set(ListenableWorker.Result.retry());
            } else {
                worker.t.setFuture(innerFuture);
            }
            // Returning inside the synchronized block releases worker.r on the way out.
            return;
        }
    }


    @Override
    public final void run() {
        // Every case ends in a return except case 2, which always throws; case 3 also leaves only
        // through the return inside its loop, so no case falls through into the next.
        switch (this.kind) {

            case 12: {
                CFUpiIntentPaymentHandler.a((CFUpiIntentPaymentHandler) this.target, (PaymentResponse) this.argument);
                return;
            }

            // Cancels the argument future with mayInterruptIfRunning set to true only when the
            // owner's result value is a CancellationMarker; otherwise nothing happens.
            case 5: {
                final WorkTask owner = (WorkTask) this.target;
                final var future = (ListenableFuture) this.argument;
                final boolean isInstance = (owner.resultFuture.value instanceof CancellationMarker);
                if (isInstance) {
                    future.cancel(true);
                }
                return;
            }

            // delegate.start() is called only when the result value is not a CancellationMarker.
            // Otherwise the argument future is cancelled and the delegate is never started.
            case 7: {
                final var owner = (ForwardingTask) this.target;
                final var future = (SettableResult) this.argument;
                final boolean isInstance = (owner.result.value instanceof CancellationMarker);
                if (!isInstance) {
                    future.setFuture(owner.delegate.start());
                } else {
                    future.cancel(true);
                }
                return;
            }

            // Passing false for needsReschedule reports the job as done without asking
            // JobScheduler to run it again.
            case 16: {
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                return;
            }

            // Works on a copy of the tables array, so the caller's array is not touched by
            // anything downstream.
            case 3: {
                final var owner = (TableChangeClient) this.target;
                final var tables = (String[]) this.argument;
                final int defaultValue = InvalidationConstants.defaultValue;

                AppUtils2.checkNotNullParameter(owner, "this$0");
                AppUtils2.checkNotNullParameter(tables, "$tables");

                final var wrapper = owner.registry;
                final var tables2 = tables.clone();

                wrapper.getClass();

                AppUtils2.checkNotNullParameter(tables2, "tables");

                // The registry's observers collection is iterated while its own lock is held, so
                // concurrent changes to it wait until the walk ends.
                synchronized (wrapper.observers) {
                    Iterator it = wrapper.observers.iterator();
                    while (true) {
                        // The iterator must be an EntryIterator, and each element must be a
                        // Map.Entry of observer to ObserverWrapper, or the casts throw.
                        EntryIterator entries = (EntryIterator) it;
                        if (!entries.hasNext()) {
                            return;
                        }
                        Object next = entries.next();
                        AppUtils2.checkNotNullWithSuffix(next, "(observer, wrapper)");
                        Map.Entry entry = (Map.Entry) next;
                        InvalidationTracker.Observer observer = (InvalidationTracker.Observer) entry.getKey();
                        ObserverWrapper wrapper2 = (ObserverWrapper) entry.getValue();
                        observer.getClass();
                    }
                }
            }

            // If argument is a failed Kotlin Result, throwOnFailure throws its exception here and
            // command never runs.
            case 4: {
                final var command = (Runnable) this.target;
                final var ex = this.argument;

                ResultKt.throwOnFailure(ex);
                AppUtils2.checkNotNullParameter(command, "$command");
                AppUtils2.checkNotNullParameter(ex, "this$0");

                // command runs synchronously on the thread executing this Runnable.
                command.run();
                return;
            }

            // Reached for kind 1 and for any kind value that has no case of its own.
            default: {
                AppStartTrace.e((AppStartTrace) this.target, (TraceMetric.Builder) this.argument);
                return;
            }

            case 13: {
                CFCircularNetworkImageView.invokeSuccessOnUi((CFCircularNetworkImageView) this.target, (byte[]) this.argument);
                return;
            }

            case 14: {
                CFNetworkImageView.invokeSuccessOnUi((CFNetworkImageView) this.target, (byte[]) this.argument);
                return;
            }

            // target must be a List whose elements are all ValueListener instances, and argument
            // must be a ConstraintTracker.
            case 6: {
                final var listeners = (List<?>) this.target;
                final var viewModel = (ConstraintTracker) this.argument;

                AppUtils2.checkNotNullParameter(listeners, "$listenersList");
                AppUtils2.checkNotNullParameter(viewModel, "this$0");

                // The state is re-read per listener, so if one listener changes it, later
                // listeners get the new value.
                for (Object next : listeners) {
                    final var listener = (ValueListener) next;
                    final var clone = viewModel.getState();

                    // lastValue is stored before onChanged is called, so the listener already
                    // holds the new state during its own callback.
                    listener.lastValue = clone;
                    Object receiver = listener.receiver;
                    listener.onChanged(receiver, clone);
                }

                return;
            }

            case 11: {
                CFUPIUtil.a((Context) this.target, (CFUPIUtil.UPIAppsCallback) this.argument);
                return;
            }

            case 15: {
                UPIView.b((UPIView) this.target, (ArrayList) this.argument);
                return;
            }

            case 10: {
                BaseCFWebView.a((BaseCFWebView) this.target, (String) this.argument);
                return;
            }

            case 9: {
                CFEventBus.a((CFEventBus) this.target, this.argument);
                return;
            }

            case 0: {
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            }

            // target is the text named in the log message, and argument is the Violation that will
            // be thrown.
            case 2: {
                final var tag = (String) this.target;
                final var violation = (Violation) this.argument;
                final var logger = FragmentStrictMode.INSTANCE.getDefaultPolicy();

                AppUtils2.checkNotNullParameter(violation, "$violation");

                String takeMessage = "Policy violation with PENALTY_DEATH in " + tag;

                Log.e("FragmentStrictMode", takeMessage, violation);

                // The Violation is rethrown after logging, so it propagates out of run() to the
                // executing thread instead of being swallowed.
                throw violation;
            }

            case 8: {
                propagateFuture();
                return;
            }

            case 17: {
                DeviceCacheManager.a((DeviceCacheManager) this.target, (Context) this.argument);
                return;
            }
        }
    }

    /**
     * Values are stored without checks, so a wrong type only shows up when run() casts it.
     */
    public ImageSuccessRunnable(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
