/*
 * Exposes player queries and controls to React Native as promise-based methods, plus a version
 * constant. Each method builds a task and hands it to UiThreadUtil so the work runs on the UI
 * thread. Most tasks receive this module, the view tags, the promise id and the promise, while
 * getSpeed hands over only the promise. The nested Jsonable classes are payload shapes for a
 * bandwidth estimate, an SDK type and video info.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.navigator.Jsonable;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@ReactModule(name = RnMmsPlayerViewModule.NAME)
public class RnMmsPlayerViewModule extends ReactBaseModule<RnMmsPlayerViewModule.ModuleHelper> {
    public static final String NAME = "SSZMMSPlayerViewModule";
    /**
     * Exported to JavaScript as the version constant by getConstants.
     */
    private static final String SDK_VERSION_FOR_RN = "1.6";

    public RnMmsPlayerViewModule(ReactApplicationContext context) {
        super(context);
    }

    /** The current activity, for the UI-thread tasks (getCurrentActivity is protected). */
    public android.app.Activity currentActivity() {
        return getCurrentActivity();
    }

    @Override
    public RnMmsPlayerViewModule.ModuleHelper initHelper(ActivityHolder h) {
        return new RnMmsPlayerViewModule.ModuleHelper();
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @Override
    public String getName() {
        return NAME;
    }


    @Override
    public Map<String, Object> getConstants() {
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("version", SDK_VERSION_FOR_RN);
        return constants;
    }

    /**
     * Bandwidth payload built from a single speed sample, so average, maximum and minimum all hold
     * the same value.
     */
    public static final class RnBandwidthEstimate extends Jsonable implements Serializable {

        private long avg_speed;
        private long max_speed;
        private long min_speed;

        public RnBandwidthEstimate(long speed) {
            avg_speed = speed;
            max_speed = speed;
            min_speed = speed;
        }

    }

    /**
     * Wraps an SDK type code as a Jsonable payload.
     */
    public static final class SdkType extends Jsonable implements Serializable {

        private int sdkType;

        public SdkType(int type) {
            sdkType = type;
        }
    }

    @ReactMethod
    public void getSpeed(int reactTag, int viewId, Promise promise) {
        final SpeedTask task = new SpeedTask(promise);
        UiThreadUtil.runOnUiThread(task);
    }

    @ReactMethod
    public void getSdkType(int reactTag, int viewId, String promiseId, Promise promise) {
        // All arguments and this module go into the task, which is then run on the UI thread; the
        // following methods follow the same pattern.
        final GetSdkTypeTask task = new GetSdkTypeTask(this, reactTag, viewId, promiseId, promise);
        UiThreadUtil.runOnUiThread(task);
    }

    @ReactMethod
    public void getVideoInfo(int reactTag, int viewId, String promiseId, Promise promise) {
        final GetVideoInfoTask task = new GetVideoInfoTask(this, reactTag, viewId, promiseId, promise);
        UiThreadUtil.runOnUiThread(task);
    }

    @ReactMethod
    public void getDuration(int reactTag, int viewId, String promiseId, Promise promise) {
        final GetDurationTask task = new GetDurationTask(this, reactTag, viewId, promiseId, promise);
        UiThreadUtil.runOnUiThread(task);
    }

    @ReactMethod
    public void getCurrentPosition(int reactTag, int viewId, String promiseId, Promise promise) {
        final GetCurrentPositionTask task = new GetCurrentPositionTask(this, reactTag, viewId, promiseId, promise);
        UiThreadUtil.runOnUiThread(task);
    }

    @ReactMethod
    public void destroy(int reactTag, int viewId, String promiseId, Promise promise) {
        final DestroyTask task = new DestroyTask(this, reactTag, viewId, promiseId, promise);
        UiThreadUtil.runOnUiThread(task);
    }

    @ReactMethod
    public void pause(int reactTag, int viewId, String promiseId, Promise promise) {
        final PauseTask task = new PauseTask(this, reactTag, viewId, promiseId, promise);
        UiThreadUtil.runOnUiThread(task);
    }

    @ReactMethod
    public void play(int reactTag, int viewId, String promiseId, Promise promise) {
        final PlayTask task = new PlayTask(this, reactTag, viewId, promiseId, promise);
        UiThreadUtil.runOnUiThread(task);
    }

    @ReactMethod
    public void seekTo(int reactTag, int viewId, String promiseId, Promise promise) {
        // No position argument is passed here; only the tags, promise id and promise reach the
        // task.
        final SeekToTask task = new SeekToTask(this, reactTag, viewId, promiseId, promise);
        UiThreadUtil.runOnUiThread(task);
    }

    /**
     * Video info payload whose format field holds a UrlResult.
     */
    public static final class VideoInfo extends Jsonable implements Serializable {

        public UrlResult format;

        /**
         * Built by GetVideoInfoTask, in this package.
         */
        VideoInfo() {
        }
    }

    /**
     * Empty helper type that parameterizes ReactBaseModule for this module.
     */
    public static class ModuleHelper extends BaseHelper {
    }
}
