/*
 * Gives media screens a shared base: it reads the previous sub-page name from the arguments,
 * provides main-thread and background task helpers, and throttles onScheduledUpdate. Visibility
 * and resume events go through scheduleUpdate, and a 500 ms message from WeakHandler clears
 * updatePending to allow the next update. confirmExit is meant to be overridden and is called once
 * per fragment, from onPause if the activity is finishing, otherwise from onDestroy.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sz.mediasdk.mediautils.bean.MainThreadRunnable;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;

import bolts.Task;

import java.lang.ref.WeakReference;

public abstract class BaseMediaFragment
        extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    public boolean exitHandled;
    public WeakHandler handler;
    public EventTracker tracker;
    public boolean updatePending = false;

    public boolean userVisible = true;
    public String preSubPageName = "";

    /**
     * Holds the fragment only weakly, so a pending delayed message does not keep a destroyed
     * fragment alive; a cleared reference makes the message a no-op.
     */
    public static class WeakHandler
            extends Handler {
        public WeakReference<BaseMediaFragment> fragmentRef;

        public WeakHandler(BaseMediaFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only message 123, sent by scheduleUpdate, reopens the throttle.
            if ((message.what == 123) && (this.fragmentRef.get() != null)) {
                this.fragmentRef.get().updatePending = false;
            }
        }
    }

    public final void runDelayed(Runnable runnable, int delayTime) {
        AppThreads.getInstance().mainHandler.postDelayed(new MainThreadRunnable(runnable), delayTime);
    }

    public final void runOnMainThread(Runnable runnable) {
        // Already on the main looper, the runnable runs synchronously before this method returns,
        // rather than being queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AppThreads.getInstance().mainHandler.post(new MainThreadRunnable(runnable));
        }
    }

    public final Task<Object> runAsync(Runnable runnable) {
        return Task.callInBackground(new RunnableCallable(runnable));
    }

    // Runs the update at most once per 500 ms while the fragment is visible
    public final void scheduleUpdate() {
        if ((!this.updatePending) && (this.userVisible)) {
            // setUserVisibleHint can call this before onCreate has built the handler, so it is
            // created here as needed.
            if (this.handler == null) {
                this.handler = new WeakHandler(this);
            }
            onScheduledUpdate();
            // Example: setUserVisibleHint(true) at 0 ms and onResume at 200 ms run the update
            // once, because the second call finds updatePending true until about 500 ms.
            this.updatePending = true;
            this.handler.sendEmptyMessageDelayed(123, 500L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if ((bundle != null) && (bundle.containsKey("pre_sub_page_name"))) {
            this.preSubPageName = bundle.getString("pre_sub_page_name");
        }
        this.handler = new WeakHandler(this);
        this.tracker = TrackHelper.tracker;
    }

    @Override
    public void onDestroy() {
        // A true result from onPause already marks the exit as handled, so confirmExit is not
        // called a second time here.
        if (!this.exitHandled) {
            this.exitHandled = confirmExit(false);
        }
        super.onDestroy();
        // Drops any pending 123 message so no throttle reset arrives after destruction.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        // Called with true only when the hosting activity is finishing, so the override can tell a
        // closing screen from a plain pause.
        if ((activity != null) && (activity.isFinishing()) && (!this.exitHandled)) {
            this.exitHandled = confirmExit(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleUpdate();
    }

    public void onScheduledUpdate() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        scheduleUpdate();
    }

    /**
     * Default treats the exit as handled; returning false lets onDestroy call it again with false.
     */
    public boolean confirmExit(boolean isFinishing) {
        return true;
    }
}
