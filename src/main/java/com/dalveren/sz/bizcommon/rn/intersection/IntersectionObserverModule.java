/*
 * Exposes intersection observing to React Native JS through a bridge module that keeps one
 * ContainerObserver per container id. Each JS method parses a JSON argument, returns early on a
 * parse failure, and does the rest in a UIBlock, so the map and views are touched on the UI
 * thread. JS calls constructor for a container first; observe and calculate on an unknown
 * container id only log an error. Visibility changes come back through notifyObserve and are
 * emitted to JS as device events from a background pool. resolveView turns RN view tags into
 * native views for the observed children.
 */
package com.dalveren.sz.bizcommon.rn.intersection;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.thread.ThreadTask;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.util.GsonUtil;
import com.dalveren.sz.bizcommon.logger.AppLogger;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.NativeIntersectionEvent;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.RnCalculateParam;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.RnCreateObserverParam;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.RnDisconnectParam;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.RnObserveParam;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.RnUnobserveParam;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.Threshold;
import com.dalveren.sz.bizcommon.rn.intersection.view.ChildViewRef;
import com.dalveren.sz.bizcommon.rn.intersection.view.ObservedViewHolder;
import com.dalveren.sz.bizcommon.rn.intersection.view.ViewNotFoundException;

@ReactModule(name = IntersectionObserverModule.NAME)
public class IntersectionObserverModule extends ReactContextBaseJavaModule implements ContainerObserver.IntersectionEventListener {

    public static final String NAME = "IntersectionObserverModule";

    /**
     * Keyed by container view id. It is read and written only inside UI blocks, so it needs no
     * locking.
     */
    @NonNull
    private final SparseArray<ContainerObserver> mIntersectionObserverList = new SparseArray<>();

    public IntersectionObserverModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    private RCTDeviceEventEmitter getEventEmitter() {
        return getReactApplicationContext().getJSModule(RCTDeviceEventEmitter.class);
    }

    @Nullable
    private UIManagerModule getUIManagerModule() {
        return getReactApplicationContext().getNativeModule(UIManagerModule.class);
    }

    /**
     * addUIBlock queues the block to run on the UI thread after already queued UI operations. If
     * the UIManagerModule is absent, the block is dropped and only an error is logged.
     */
    private void runOnUiThread(@NonNull UIBlock block) {

        UIManagerModule uiManagerModule = getUIManagerModule();

        if (uiManagerModule != null) {
            uiManagerModule.getUIImplementation().addUIBlock(block);
        } else {
            AppLogger.error(new Exception(), "IntersectionObserverModule no UIManagerModule");
        }

    }

    /**
     * 计算元素
     *
     */
    @ReactMethod
    public void calculate(@NonNull String arg) {
        // A JSON string that fails to parse yields null and the call is ignored without logging.
        RnCalculateParam param = SdkUtilsKt.fromJson(arg, RnCalculateParam.class);

        if (param == null) {
            return;
        }

        runOnUiThread(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                AppLogger.info("IntersectionObserverModule calculate containerId: " + param.containerId);

                // Forces a full re-measure of all children with reason 2, then queues one delayed
                // recheck.
                ContainerObserver observer = mIntersectionObserverList.get(param.containerId);

                if (observer != null) {
                    observer.updateVisibility(null, 2);
                    observer.scheduleRefresh(2);
                } else {
                    AppLogger.error(new Exception(), "IntersectionObserverModule No such IntersectionObserver when calculate:" + param.containerId);
                }
            }
        });
    }

    /**
     * Creates or replaces the observer for containerId. A parentContainerId of 0 means no parent
     * clipping.
     */
    @ReactMethod
    public void constructor(String arg) {
        RnCreateObserverParam param = SdkUtilsKt.fromJson(arg, RnCreateObserverParam.class);

        if (param == null) {
            return;
        }

        runOnUiThread(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                AppLogger.info("IntersectionObserverModule create constructor: " + param.containerId);

                // An existing observer for the same id has its children dropped and its holders
                // destroyed before it is replaced. Any refresh it already posted can still run,
                // but it will find no children.
                ContainerObserver previous = mIntersectionObserverList.get(param.containerId);
                if (previous != null) {
                    previous.childObservations.clear();
                    previous.childDurations.clear();
                    previous.containerRef.destroy();
                    if (previous.parentRef != null) {
                        previous.parentRef.destroy();
                    }
                }

                // The module itself is passed as the resolver that later looks up the view for
                // this id.
                ObservedViewHolder container = SdkUtilsKt.resolveScrollObserver(param.containerId, IntersectionObserverModule.this);

                ObservedViewHolder parent = null;
                if (param.parentContainerId != 0) {
                    parent = SdkUtilsKt.resolveScrollObserver(param.parentContainerId, IntersectionObserverModule.this);
                }

                ContainerObserver observer = new ContainerObserver(
                        param.calculateInterval,
                        container,
                        parent,
                        IntersectionObserverModule.this
                );

                // Overwrites any previous entry for this container id.
                mIntersectionObserverList.put(param.containerId, observer);

            }
        });
    }

    /**
     * Removes the observer for containerId and tears down its children and holders. An unknown id
     * does nothing.
     */
    @ReactMethod
    public void disconnect(String arg) {
        RnDisconnectParam param = SdkUtilsKt.fromJson(arg, RnDisconnectParam.class);

        if (param == null) {
            return;
        }

        runOnUiThread(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                AppLogger.info("IntersectionObserverModule disconnect containerId: " + param.containerId);

                ContainerObserver observer = mIntersectionObserverList.get(param.containerId);

                if (observer != null) {
                    mIntersectionObserverList.remove(param.containerId);
                }

                if (observer != null) {

                    int count1 = observer.childObservations.size();
                    for (int n = 0; n < count1; n++) {
                        ObservedChild child1 = observer.childObservations.valueAt(n);

                        // Clearing the watchers and dropping the view ref detaches each child from
                        // its thresholds and native view.
                        child1.thresholdWatchers.clear();
                        child1.thresholdWatchers = null;

                        child1.childView = null;
                    }
                    observer.childObservations.clear();
                    observer.childDurations.clear();
                    // Destroy intersection observer host
                    observer.containerRef.destroy();
                    // The parent holder exists only when constructor received a non-zero
                    // parentContainerId.
                    if (observer.parentRef != null) {
                        observer.parentRef.destroy();
                    }
                }

            }
        });
    }

    /**
     * 观察元素
     *
     */
    @ReactMethod
    public void observe(@NonNull String arg) {
        final RnObserveParam observeParam = SdkUtilsKt.fromJson(arg, RnObserveParam.class);

        if (observeParam == null) {
            return;
        }

        // Rejected before touching the UI thread; the log message indicates that missing
        // thresholds make the param invalid.
        if (!observeParam.isValid()) {
            AppLogger.error(new Exception(), "IntersectionObserverModule Observe thresholds empty:" + observeParam.containerId);
            return;
        }

        runOnUiThread(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                AppLogger.info("IntersectionObserverModule observe containerId: " + observeParam.containerId + "  childId: " + observeParam.childId);

                ContainerObserver observer = mIntersectionObserverList.get(observeParam.containerId);

                if (observer != null) {
                    // Only the id is kept here. The native view is looked up lazily through
                    // resolveView on the child's first measurement.
                    ChildViewRef viewRef = new ChildViewRef(observeParam.childId, IntersectionObserverModule.this);

                    // The longest threshold duration sets how long scheduleRefresh waits.
                    // Thresholds of 200 and 1000 store 1000 for this child.
                    int maxDuration = 0;
                    for (Threshold t : observeParam.thresholds) {
                        if (t.duration > maxDuration) {
                            maxDuration = t.duration;
                        }
                    }
                    // Remember duration to know how often we should recheck visibility
                    observer.childDurations.put(observeParam.childId, maxDuration);

                    // Observing the same childId again replaces both its duration and its
                    // ObservedChild.
                    ObservedChild child = new ObservedChild(viewRef, observeParam.thresholds, observeParam, observer.eventListener, observer);

                    // Remember new watcher
                    observer.childObservations.put(observeParam.childId, child);
                    // Reason 2 is used when the container has no parent, and 1 when it is clipped
                    // by one. ObservedChild treats only reason 2 as allowing a full-cover ratio of
                    // 1.
                    int reason;
                    if (observer.parentRef == null) {
                        reason = 2;
                    } else {
                        reason = 1;
                    }
                    // Do first visibility check
                    observer.updateVisibility(child, reason);
                    // Schedule a recheck of all observed children
                    observer.scheduleRefresh(reason);
                } else {
                    AppLogger.error(new Exception(), "IntersectionObserverModule No such IntersectionObserver when observe:" + observeParam.containerId);
                }

            }
        });

    }

    @ReactMethod
    public void observeReach(String arg) {
    }

    @ReactMethod
    public void unobserveReach(String arg) {
    }

    /**
     * Serializes the event and emits it to JS as "SSZFIntersectionEvent" on a pool thread, keeping
     * JSON work off the UI thread. Nothing is sent if the JS emitter is unavailable.
     */
    @Override
    public void notifyObserve(@NonNull NativeIntersectionEvent intersectionEvent) {
        ThreadExecutors.instance.pool.executor.execute(new ThreadTask(new Runnable() {
            @Override
            public void run() {
                RCTDeviceEventEmitter eventEmitter = getEventEmitter();
                if (eventEmitter != null) {
                    // If Gson throws, the exception is logged and the event is still emitted with
                    // this empty payload.
                    String data = "";
                    try {
                        data = GsonUtil.GSON.toJson(intersectionEvent);
                    } catch (Exception e) {
                        AppLogger.error(e, "GSON.toJson exception");
                    }
                    eventEmitter.emit("SSZFIntersectionEvent", data);
                }
            }
        }));
    }

    /**
     * Converts RN's IllegalViewOperationException, and a missing UIManagerModule, into
     * ViewNotFoundException. ObservedChild catches that and retries on its next measurement.
     */
    @Override
    public View resolveView(final int childId) throws ViewNotFoundException {
        UIManagerModule uiManagerModule = getUIManagerModule();

        if (uiManagerModule != null) {
            try {
                return uiManagerModule.resolveView(childId);
            } catch (IllegalViewOperationException e) {
                throw new ViewNotFoundException("IntersectionObserverModule resolveView view not found: " + childId);
            }
        } else {
            throw new ViewNotFoundException("IntersectionObserverModule UIManagerModule not set: " + childId);
        }
    }

    /**
     * Stops observing one child. An unknown container or child id is ignored.
     */
    @ReactMethod
    public void unobserve(@NonNull String arg) {

        RnUnobserveParam param = SdkUtilsKt.fromJson(arg, RnUnobserveParam.class);

        if (param == null) {
            return;
        }

        runOnUiThread(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                AppLogger.info("IntersectionObserverModule unobserve containerId: " + param.containerId + "  childId: " + param.childId);

                ContainerObserver observer = mIntersectionObserverList.get(param.containerId);

                if (observer != null) {
                    ObservedChild child1 = observer.childObservations.get(param.childId);

                    if (child1 != null) {

                        child1.thresholdWatchers.clear();
                        child1.thresholdWatchers = null;

                        child1.childView = null;

                        // Remove observed child from child observations collection
                        observer.childObservations.remove(param.childId);

                        // Keeps childDurations in step with childObservations, so the removed
                        // child no longer stretches the refresh delay.
                        observer.childDurations.delete(param.childId);
                    }
                }

            }
        });

    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
