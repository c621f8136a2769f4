/*
 * Abstract base for the media SDK's screens, built on FragmentActivity. On creation it pushes
 * itself onto the shared ActivityStack, reads the previous sub-page name from the intent, takes
 * the lifecycle listener and navigator from the module registry, locks portrait and registers with
 * EventBus; finish pops it from the stack again. setContentView wraps every subclass layout in a
 * base layout that holds a notch container and a content container. Lifecycle callbacks are
 * forwarded to activityLifecycle, page time is tracked from onStart until a finishing onPause, and
 * tryRelease runs in a finishing onPause or in onDestroy, guarded by cleanupDone. Permission
 * results and the return from the settings page go to PermissionHelper's current request.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.ImageLoader;
import com.dalveren.core.imageloader.RequestManager;
import com.dalveren.core.imageloader.target.Target;
import com.dalveren.core.imageloader.target.ViewTarget;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.ui.lifecycle.ActivityLifecycleListener;
import com.dalveren.sdk.modules.ui.navigator.Navigator;
import com.dalveren.sdk.modules.ui.navigator.interfaces.ClassNameProvider;
import com.dalveren.sdk.modules.ui.navigator.interfaces.NavigatorListener;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.callbackframework.CallbackKeyed;
import com.dalveren.sz.mediasdk.event.MediaActivityFinishEvent;
import com.dalveren.sz.mediasdk.mediautils.bean.MainThreadRunnable;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionSettingsHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FragmentActivity
        implements ClassNameProvider, NavigatorListener {
    public Context context;
    public ActivityLifecycleListener activityLifecycle;
    public Navigator navigator;
    /**
     * Set to tryRelease's result; once true, onDestroy skips the release that a finishing onPause
     * already did, and while false onDestroy tries again.
     */
    public boolean cleanupDone;

    /**
     * Empty unless the starting intent carries "pre_sub_page_name"; trackPage passes it with the
     * page name to TrackPageUtils.getPrePageTag.
     */
    public String subPageName = "";
    public AudioManager audioManager;

    /**
     * Both containers stay null until either setContentView override runs initContainers.
     */
    public FrameLayout notchContainer;
    public FrameLayout contentContainer;

    public abstract String getPageName();

    /**
     * Passed to startPageTime as the tracking id; the default null can be overridden by
     * subclasses.
     */
    public String getTrackingId() {
        return null;
    }

    @Override
    public String getClassName() {
        return this.getClass().getSimpleName();
    }

    public final Map<String, CallbackKeyed> callbacks = new HashMap<>();

    /**
     * A null or empty list is ignored and null elements are skipped.
     */
    public void registerCallbacks(List<CallbackKeyed> callbacks) {
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }

        for (CallbackKeyed callback : callbacks) {
            if (callback != null) {
                // The key joins the callback's class name and its getKey value, so a later
                // callback of the same class with the same key replaces the earlier one in the
                // map.
                String key = callback.getClass().getName() + callback.getKey();
                this.callbacks.put(key, callback);
            }
        }
    }

    @Override
    public void onNavigationEvent(int i, String s, JsonObject jsonObject) {

    }

    /**
     * On the main looper the callback runs synchronously before this returns; from any other
     * thread it is wrapped in MainThreadRunnable and posted to the AppThreads handler, so it runs
     * later.
     */
    public final void runOnMainThread(Runnable callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
            return;
        }
        AppThreads threadManager = AppThreads.getInstance();
        MainThreadRunnable mainThreadRunnable = new MainThreadRunnable(callback);
        threadManager.handler.post(mainThreadRunnable);
    }

    /**
     * The task runs on the bolts background executor; exceptions are printed and swallowed, the
     * Task result is always null, and the caller gets no handle to wait on.
     */
    public final void runInBackground(final Runnable task) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Android accepts requestWindowFeature only before content is added, so this must be called
     * before setContentView.
     */
    public void setFullscreenWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public abstract boolean isActivityReady();

    /**
     * Default reports the release as done; onPause passes true when finishing and onDestroy passes
     * false.
     */
    public boolean tryRelease(boolean doInBackground) {
        return true;
    }

    /**
     * Starts the page timer with the page name, tracking id and previous-page tag; a finishing
     * onPause stops it and uploads the time.
     */
    public void trackPage(String pageName) {
        TimeStatisticsRecorder.Holder.INSTANCE.startPageTime(pageName, getTrackingId(), TrackPageUtils.getPrePageTag(pageName, subPageName));
    }

    /**
     * Finishes only when the media job count is zero or less and the activity is not already
     * finishing; returns true only when finish was called here.
     */
    public boolean finishIfIdle() {
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0 && !isFinishing()) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Delivered on the main thread; the activity finishes only when the event's page name is
     * non-empty and equals getPageName, so events for other pages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMediaActivityFinishMsg(MediaActivityFinishEvent mediaActivityFinishEvent) {
        if(mediaActivityFinishEvent!=null && !TextUtils.isEmpty(mediaActivityFinishEvent.pageName) && mediaActivityFinishEvent.pageName.equals(getPageName()))
            finish();
    }

    @Override
    public void finish() {
        // Removes this activity from the shared stack before the platform finish, so the stack no
        // longer lists a finishing activity.
        ActivityStack.Holder.INSTANCE.popActivity(this);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 16057: returning from the app settings page opened for a permanently denied permission
        if (requestCode == 16057) {
            // Below Android M this request code is swallowed: nothing runs and super is not
            // called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionHelper.PermissionRequest request = PermissionHelper.currentRequest;
                if (request != null) {
                    Activity activity = request.activityRef.get();
                    if (activity != null) {
                        // After returning from settings, every requested permission is checked
                        // again; one still denied gives onDenied(false) without reopening
                        // settings, and only when all are granted is onGranted called.
                        boolean anyDenied = false;
                        for (String permission : request.permissions) {
                            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                                anyDenied = true;
                                break;
                            }
                        }
                        if (anyDenied) {
                            request.onDenied(false);
                            return;
                        }
                        request.onGranted();
                        return;
                    }
                    // Reached only when the request's activity reference returns null.
                    request.cancel();
                }
            }
        } else {
            // Other request codes get the default handling and are then passed to the navigator,
            // which is assigned in onCreate.
            super.onActivityResult(requestCode, resultCode, data);
            navigator.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared stack is created lazily and this activity is pushed before super.onCreate, so
        // it is already on the stack during the rest of creation.
        ActivityStack activityStack = ActivityStack.Holder.INSTANCE;
        if (activityStack.activityStack == null) {
            activityStack.activityStack = new Stack<>();
        }
        MediaUtils.logInfo(ActivityStack.TAG, "pushActivity: activity = " + getClass().getSimpleName());
        activityStack.activityStack.add(this);

        if (getIntent().hasExtra("pre_sub_page_name")) {
            subPageName = getIntent().getStringExtra("pre_sub_page_name");
            MediaUtils.logInfo("BaseActivity", " BaseActivity onCreate routeSubPageName = " + subPageName);
        }

        // Used in onResume to request audio focus while music is playing.
        audioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Sets a black navigation bar on Lollipop and later.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.media_sdk_black));
        }

        super.onCreate(savedInstanceState);

        // The listener and navigator are taken from the registry here, and the lifecycle, result
        // and pause callbacks below rely on them being set.
        ModuleRegistry modules = SdkUtilsKt.moduleRegistry;
        activityLifecycle = modules.uiLifecycle;
        navigator = modules.navigator;
        activityLifecycle.onActivityCreated(this);
        // A failing orientation request is logged and creation continues.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            MediaUtils.logError("BaseActivity", "setRequestedOrientation error", e);
        }
        context = this;

        // With a null list registerCallbacks returns at once, so the callbacks map stays as it
        // was.
        registerCallbacks(null);

        // Registration lets OnMediaActivityFinishMsg receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        // The base layout is set in place of the given one, and the given layout is then inflated
        // with attachToRoot true, so its root becomes a child of the content container.
        super.setContentView(R.layout.media_sdk_activity_base);
        initContainers();
        LayoutInflater.from(this).inflate(layoutResId, contentContainer, true);
    }

    public final void initContainers() {
        // These lookups only work after the base layout is set; the tag lets other code find the
        // notch container by tag.
        notchContainer = findViewById(R.id.notch_container);
        notchContainer.setTag("notch_container");
        contentContainer = findViewById(R.id.content_container);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.media_sdk_activity_base);
        initContainers();
        // The supplied view is added as the content container's child rather than as the window
        // content.
        contentContainer.addView(view);
    }

    @Override
    public void onDestroy() {
        // A release that already succeeded in onPause is not repeated; otherwise it runs here in
        // the foreground.
        if (!cleanupDone) {
            cleanupDone = tryRelease(false);
        }
        super.onDestroy();
        activityLifecycle.onActivityDestroyed(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hook for subclasses: return true to consume the back key.
     */
    public boolean onBackPressedHandled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the hook returns true; every other key, and an unhandled
        // back, goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (onBackPressedHandled()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        activityLifecycle.onActivityPaused(this);
        // Only when finishing: page time is uploaded and the release runs with doInBackground set
        // to true.
        if (isFinishing()) {
            TimeStatisticsRecorder.Holder.INSTANCE.stopAndUploadPageTime(getPageName());
            if (!cleanupDone) {
                cleanupDone = tryRelease(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 16056: result of a runtime permission request started by PermissionHelper
        if (requestCode == 16056) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionHelper.PermissionRequest request = PermissionHelper.currentRequest;
                if (request != null) {
                    Activity activity = request.activityRef.get();
                    if (activity == null) {
                        request.cancel();
                    } else {
                        // Each denied permission is classified: permanently denied when the system
                        // shows no rationale now and rationaleBeforeRequest held none (a missing
                        // entry counts as false), otherwise merely denied. With two permissions,
                        // one granted and one denied whose rationale is false both now and before,
                        // the denied one lands in the permanent list.
                        int length = permissions.length;
                        ArrayList<String> deniedPermissions = new ArrayList<>(4);
                        ArrayList<String> permanentlyDeniedPermissions = new ArrayList<>(4);
                        for (int i = 0; i < length; i++) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                boolean showRationale = activity.shouldShowRequestPermissionRationale(permissions[i]);
                                Boolean rationaleState = request.rationaleBeforeRequest.get(permissions[i]);
                                boolean hadRationale = rationaleState != null ? rationaleState.booleanValue() : false;
                                if (!showRationale && !hadRationale) {
                                    permanentlyDeniedPermissions.add(permissions[i]);
                                } else {
                                    deniedPermissions.add(permissions[i]);
                                }
                            }
                        }
                        // Permanent denials take priority over plain ones. When request.requesting
                        // is set, settings open with code 16057 so the return comes back to
                        // onActivityResult, and onDenied(false) is called if opening fails;
                        // otherwise onDenied(true) is called. reportResult gets 1 here, 2 for
                        // plain denials and 3 when everything is granted.
                        if (permanentlyDeniedPermissions.size() > 0) {
                            if (request.requesting) {
                                if (!PermissionSettingsHelper.openSettings(activity, 16057)) {
                                    request.onDenied(false);
                                }
                            } else {
                                request.onDenied(true);
                            }
                            request.reportResult(1, request.rationaleBeforeRequest, permanentlyDeniedPermissions);
                        } else if (deniedPermissions.size() > 0) {
                            request.onDenied(false);
                            request.reportResult(2, request.rationaleBeforeRequest, deniedPermissions);
                        } else if (length == 0) {
                            request.onDenied(false);
                        } else {
                            request.onGranted();
                            request.reportResult(3, request.rationaleBeforeRequest, null);
                        }
                    }
                }
            }
        } else {
            // Other request codes get the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activityLifecycle.onActivityResumed(this);
        isActivityReady();
        // While music plays, transient focus is requested on the music stream with a null
        // listener, so no focus-change callbacks arrive.
        if (audioManager != null && audioManager.isMusicActive()) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        activityLifecycle.onActivityStarted(this);
        // Tracking starts only when the page name is non-empty.
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            trackPage(pageName);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        activityLifecycle.onActivityStopped(this);
        // Image requests are cleared only when the activity is finishing, not on an ordinary stop.
        if (isFinishing()) {
            // Clears the image requests whose targets belong to this activity
            synchronized (SSZMediaImageLoader.class) {
                // Each early exit only logs, and the whole block holds the SSZMediaImageLoader
                // class lock.
                if (SSZMediaImageLoader.imageLoader == null) {
                    MediaUtils.logInfo("SSZMediaImageLoader",
                            "clearImageRequests: sImageLoader == null, context = " + this);
                } else if (SSZMediaImageLoader.isActivityDestroyed(this)) {
                    MediaUtils.logInfo("SSZMediaImageLoader",
                            "clearImageRequests: activity is destroyed");
                } else {
                    try {
                        MediaUtils.logInfo("SSZMediaImageLoader",
                                "clearImageRequests: context = " + this);
                        // The engine and its referenceMap are read through private fields by
                        // reflection; any failure, including a missing field or a failed cast, is
                        // caught as a Throwable and logged, so stopping continues.
                        Field engineField = ImageLoader.class.getDeclaredField("a");
                        engineField.setAccessible(true);
                        Object loaderEngine = engineField.get(SSZMediaImageLoader.imageLoader);
                        if (loaderEngine != null) {
                            Field referenceMapField = loaderEngine.getClass().getDeclaredField("referenceMap");
                            referenceMapField.setAccessible(true);
                            Object referenceMapObj = referenceMapField.get(loaderEngine);
                            if (referenceMapObj != null) {
                                WeakHashMap<?, ?> referenceMap = (WeakHashMap<?, ?>) referenceMapObj;
                                // Iteration runs over a copy, so changes made to the engine's own
                                // map while requests are cancelled cannot disturb this iterator.
                                WeakHashMap<Object, Object> snapshot = new WeakHashMap<>(referenceMap);
                                int cachedTargetCount = snapshot.size();
                                // Requests are cancelled through the request manager obtained for
                                // this activity.
                                RequestManager requestManager = SSZMediaImageLoader.imageLoader.with(this);
                                Iterator<Map.Entry<Object, Object>> iterator = snapshot.entrySet().iterator();
                                int clearedTargetCount = 0;
                                while (iterator.hasNext()) {
                                    Map.Entry<Object, Object> entry = iterator.next();
                                    if (entry != null) {
                                        // Each key is cast to Target; a key of another type
                                        // throws, which ends the loop through the outer catch.
                                        Target target = (Target) entry.getKey();
                                        if (target != null) {
                                            boolean shouldClear;
                                            View targetView;
                                            // Only a ViewTarget whose view belongs to this
                                            // activity is cleared. Non-view targets, view targets
                                            // with a null view, and views of other contexts are
                                            // kept. For example, with 5 cached targets of which 2
                                            // are views of this activity, clearedTargetCount ends at 2.
                                            if (target instanceof ViewTarget
                                                    && (targetView = ((ViewTarget) target).getView()) != null
                                                    && targetView.getContext() == this) {
                                                shouldClear = true;
                                            } else {
                                                shouldClear = false;
                                            }
                                            if (shouldClear) {
                                                requestManager.cancelRequest(target);
                                                clearedTargetCount++;
                                            }
                                        }
                                    }
                                }
                                // Logs how many targets were cached and how many of them were
                                // cancelled.
                                MediaUtils.logInfo("SSZMediaImageLoader",
                                        "clearImageRequests: finish clearing, cachedTargetCount = " + cachedTargetCount
                                        + " clearedTargetCount = " + clearedTargetCount);
                            } else {
                                MediaUtils.logInfo("SSZMediaImageLoader",
                                        "clearImageRequests: referenceMapObj == null");
                            }
                        } else {
                            MediaUtils.logInfo("SSZMediaImageLoader",
                                    "clearImageRequests: loaderEngine == null");
                        }
                    } catch (Throwable e) {
                        MediaUtils.logError("SSZMediaImageLoader",
                                "clearImageRequests: fail to clear", e);
                    }
                }
            }
        }
    }
}
