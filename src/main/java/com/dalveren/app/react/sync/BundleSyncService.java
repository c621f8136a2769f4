package com.dalveren.app.react.sync;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.ixtefen.reactpush.sync.SyncListener;
import com.dalveren.app.react.ReactApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background work that syncs the React bundles with the server: the work ends in success when the
 * sync completes and asks to be retried when it fails.
 */
public class BundleSyncService extends ListenableWorker {

    /** One sync at a time. */
    public static final Executor syncExecutor = Executors.newSingleThreadExecutor();

    public SyncTask syncTask;

    public BundleSyncService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(new BundleSyncResolver(this));
    }

    @Override
    public void onStopped() {
        SyncTask task = syncTask;
        if (task != null) {
            task.cancel(true);
        }
    }

    /** Runs one sync through the React app's sync queue and waits for its end. */
    public static class SyncTask extends AsyncTask<Void, Void, Void> {
        public final CallbackToFutureAdapter.Completer completer;

        public SyncTask(CallbackToFutureAdapter.Completer completer) {
            this.completer = completer;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Void doInBackground(Void... voids) {
            final CountDownLatch done = new CountDownLatch(1);
            final boolean[] succeeded = {false};
            try {
                ReactApplication.get().component.getReactPushLoader().enqueueSync(new SyncListener() {
                    @Override
                    public void onError(Exception exception) {
                        done.countDown();
                    }

                    @Override
                    public void onComplete(boolean manifestChanged) {
                        succeeded[0] = true;
                        done.countDown();
                    }

                    @Override
                    public void onStart() {
                    }
                });
                done.await();
            } catch (Exception e) {
                succeeded[0] = false;
            }
            completer.set(succeeded[0] ? Result.success() : Result.retry());
            return null;
        }
    }
}
