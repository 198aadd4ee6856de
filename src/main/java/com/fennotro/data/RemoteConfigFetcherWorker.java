/*
 * Fetches and activates Firebase Remote Config as a WorkManager job, blocking the worker thread
 * for up to 60 seconds. A finished fetch returns success; timeouts, interruptions and offline
 * errors return retry, and any other error returns failure.
 */
package com.fennotro.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RemoteConfigFetcherWorker extends Worker {
    public RemoteConfigFetcherWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            // Tasks.await must not run on the main thread, and Worker.doWork runs on a background
            // thread. The returned flag, which says whether new values were activated, is not
            // used, so any finished fetch counts as success.
            Boolean result = Tasks.await(FirebaseRemoteConfig.getInstance().fetchAndActivate(), 60, TimeUnit.SECONDS);
            return new Result.Success(Data.EMPTY);
        } catch (ExecutionException e) {
            e.printStackTrace();
            // A client error caused by an IOException means the device was offline, so it is
            // retried; any other execution error ends the job as failed.
            if (e.getCause() instanceof FirebaseRemoteConfigClientException && e.getCause().getCause() instanceof IOException) {
                return new Result.Retry(); // Retry if offline.
            } else {
                return new Result.Failure();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return new Result.Retry(); // Retry if interrupted.
        } catch (TimeoutException e) {
            e.printStackTrace();
            return new Result.Retry(); // Retry on timeout.
        }
    }
}
