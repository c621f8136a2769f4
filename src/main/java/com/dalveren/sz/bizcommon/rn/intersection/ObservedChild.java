/*
 * Tracks one observed RN child view and turns its on-screen overlap with a container area into a
 * visible ratio between 0 and 1. ContainerObserver supplies the container rects, and each
 * ThresholdWatcher built from the observe params receives every ratio with a shared timestamp. The
 * native view is resolved lazily through the child ref's resolver and held weakly, so the child
 * never keeps a removed view alive.
 */
package com.dalveren.sz.bizcommon.rn.intersection;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.bizcommon.logger.AppLogger;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.RnObserveParam;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.Threshold;
import com.dalveren.sz.bizcommon.rn.intersection.view.ChildViewRef;
import com.dalveren.sz.bizcommon.rn.intersection.view.ThresholdWatcher;
import com.dalveren.sz.bizcommon.rn.intersection.view.ViewNotFoundException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ObservedChild implements ThresholdWatcher.ThresholdListener {
    /**
     * Has no methods; ContainerObserver implements it and passes itself in as owner.
     */
    public interface ObserverHost {

    }

    public final ObserverHost owner;
    /**
     * 观察的原始数据
     */
    public final RnObserveParam params;

    /**
     * 待观察的元素 RN 引用
     */
    @Nullable
    public ChildViewRef childView;

    /**
     * 监听器
     */
    public final ContainerObserver.IntersectionEventListener eventListener;

    /**
     * 阈值监听器
     */
    @Nullable
    public ArrayList<ThresholdWatcher> thresholdWatchers;

    /**
     * Per-child scratch buffers reused on every measurement.
     */
    public final int[] location = new int[2];
    public final Rect visibleRect = new Rect();
    public final Rect intersectRect = new Rect();

    /**
     * 更新原生元素可见性
     *
     * @param rootVisibleRect 根元素可见范围
     * @param rootRect        根元素区域
     * @param reason          变更原因
     */
    public void updateVisibility(@NonNull Rect rootVisibleRect, @NonNull Rect rootRect, int reason) {
        // The view is looked up only while no reference is stored. A ViewNotFoundException leaves
        // viewRef null, so the lookup is retried on the next call.
        ChildViewRef ref = this.childView;
        // Resolve the native view lazily on first use
        if (ref.viewRef == null) {
            try {
                View resolved = ref.resolver.resolveView(ref.childId);
                ref.viewRef = new WeakReference<>(resolved);
            } catch (ViewNotFoundException e) {
                AppLogger.info("IntersectionObserverModule cannot resolve child:" + ref.childId);
            }
        }
        WeakReference<View> viewRef = ref.viewRef;
        View view;
        if (viewRef != null) {
            view = viewRef.get();
        } else {
            view = null;
        }
        // If the view was never resolved or has been garbage collected, nothing is dispatched and
        // the watchers keep their last ratio.
        if (view != null) {
            // An empty container area means nothing can be visible, so 0 is reported without
            // measuring the child.
            if (rootVisibleRect.isEmpty()) {
                dispatchRatio(0.0F);
            } else if (ViewCompat.isAttachedToWindow(view)) {
                SdkUtilsKt.getViewRect(view, location, visibleRect);
                if (intersectRect.setIntersect(visibleRect, rootVisibleRect)) {
                    // With reason 2, a child whose rect contains the whole container rect counts
                    // as fully visible, even when it is larger than the container.
                    if (reason == 2 && visibleRect.contains(rootRect)) {
                        dispatchRatio(1.0F);
                    } else {
                        // Ratio is overlap area over the view's full size. A 100x200 view
                        // overlapping the container by 100x50 gives 5000 / 20000 = 0.25.
                        float area = (float) intersectRect.width() * intersectRect.height();
                        int width = view.getWidth();
                        dispatchRatio(area / (view.getHeight() * width));
                    }
                } else {
                    dispatchRatio(0.0F);
                }
            } else {
                dispatchRatio(0.0F);
            }
        }
    }

    /**
     * Builds one ThresholdWatcher per threshold in the given order, each reporting back to this
     * child as its ThresholdListener.
     */
    public ObservedChild(@NonNull ChildViewRef childView, @NonNull ArrayList<Threshold> thresholds, @NonNull RnObserveParam params, @NonNull ContainerObserver.IntersectionEventListener eventListener, @NonNull ObserverHost owner) {
        this.childView = childView;
        this.params = params;
        this.thresholdWatchers = new ArrayList<>(thresholds.size());
        this.eventListener = eventListener;
        this.owner = owner;
        for (Threshold threshold : thresholds) {
            ThresholdWatcher watcher = new ThresholdWatcher(threshold, this);
            thresholdWatchers.add(watcher);
        }
    }

    /**
     * One timestamp is taken per measurement and shared by all watchers, so they see the same
     * ratio at the same time.
     */
    public final void dispatchRatio(float ratio) {
        long time = System.currentTimeMillis();
        for (ThresholdWatcher watcher : thresholdWatchers) {
            watcher.tracker.update(ratio, time);
        }
    }

}
