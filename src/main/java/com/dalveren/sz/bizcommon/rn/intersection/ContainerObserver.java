/*
 * Computes how much of one container view is on screen and hands that rectangle to every observed
 * child so each can work out its own visible ratio. The container's rect is clipped by an optional
 * parent's rect into intersectRect. Each child is then measured against intersectRect, with the
 * unclipped visibleRect also passed along. All this runs on the main thread: the module calls in
 * through UI blocks, and delayed rechecks are posted to a main-looper Handler. scheduleRefresh
 * queues one delayed recheck, timed by the longest threshold duration among the children. The
 * rects and location array are shared scratch state, so calls must not interleave across threads.
 */
package com.dalveren.sz.bizcommon.rn.intersection;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.bizcommon.rn.intersection.protocol.NativeIntersectionEvent;
import com.dalveren.sz.bizcommon.rn.intersection.view.ObservedViewHolder;
import com.dalveren.sz.bizcommon.rn.intersection.view.ViewNotFoundException;
import com.dalveren.sz.bizcommon.rn.intersection.view.ViewProvider;

/**
 * 容器观察者
 *
 */
public class ContainerObserver implements ViewProvider, ObservedChild.ObserverHost {

    public final long intervalMillis;
    /**
     * Bound to the main looper, so refreshTask always runs on the UI thread, where the views are
     * measured.
     */
    public final Handler handler;

    /**
     * Re-measures all children using the reason stored by the latest scheduleRefresh. It does not
     * repost itself, so each scheduleRefresh yields at most one delayed recheck.
     */
    @NonNull
    public final Runnable refreshTask;

    /**
     * 当前监听的容器
     */
    @NonNull
    public final ObservedViewHolder containerRef;

    /**
     * 当前容器的父容器
     */
    @Nullable
    public final ObservedViewHolder parentRef;

    /**
     * 监测事件回调
     */
    @NonNull
    public final IntersectionEventListener eventListener;

    /**
     * Keyed by child view id. The module's observe puts entries here, and unobserve, constructor
     * and disconnect remove them.
     */
    @NonNull
    public final SparseArray<ObservedChild> childObservations = new SparseArray<>();

    /**
     * 观察元素存储临时变量
     */
    @NonNull
    public final SparseIntArray childDurations = new SparseIntArray();

    public long lastTimeMillis;

    /**
     * 监测上一次触发原因
     */
    public int reason;

    /**
     * Scratch buffers reused on every updateVisibility call. intersectRect ends up as the
     * container rect after parent clipping and is the area children are measured against.
     */
    public final int[] location = new int[2];
    public final Rect visibleRect = new Rect();
    public final Rect intersectRect = new Rect();
    public final Rect parentRect = new Rect();


    /**
     * Registers with both holders through addObserver. A null parentRef means the container rect
     * is used unclipped.
     */
    public ContainerObserver(long intervalMillis, @NonNull ObservedViewHolder containerRef, @Nullable ObservedViewHolder parentRef, @NonNull IntersectionEventListener eventListener) {
        this.intervalMillis = intervalMillis;
        this.containerRef = containerRef;
        this.parentRef = parentRef;
        this.eventListener = eventListener;
        this.handler = new Handler(Looper.getMainLooper());

        this.refreshTask = new Runnable() {
            @Override
            public void run() {
                ContainerObserver.this.updateVisibility(null, reason);
            }
        };

        containerRef.addObserver(this);

        if (parentRef != null) {
            parentRef.addObserver(this);
        }
    }

    /**
     * Picks the largest threshold duration among children and delays the recheck by it. For
     * durations 300 and 800, the refresh runs once after 800 ms. If there are no children or all
     * durations are 0, nothing is posted, and an already pending refresh is left in place.
     */
    public final void scheduleRefresh(int reason) {

        int max = 0;

        for (int i = 0, length = childDurations.size(); i < length; i++) {
            int duration = childDurations.valueAt(i);
            if (duration > max) {
                max = duration;
            }
        }

        if (max > 0) {
            // Cancelling first keeps at most one pending refresh, so repeated calls push the
            // recheck back instead of stacking.
            handler.removeCallbacks(refreshTask);
            // Stored in the field because refreshTask reads it when it runs; a later call
            // overwrites it before that.
            this.reason = reason;
            handler.postDelayed(refreshTask, max);
        }
    }

    /**
     * Skips all work while the container is gone or detached. A null watcher refreshes every
     * child; otherwise only the given child is measured.
     */
    public final void updateVisibility(@Nullable ObservedChild watcher, int reason) {
        View container = containerRef.getView();

        if (container != null && ViewCompat.isAttachedToWindow(container)) {
            SdkUtilsKt.getViewRect(container, location, visibleRect);

            // Without a parent, the full container rect is the observable area.
            if (parentRef == null) {
                intersectRect.set(visibleRect);
            } else {
                // Clip the container's rect by its parent's rect
                View parent = parentRef.getView();
                // If the parent view is missing or detached, intersectRect is not updated and
                // keeps its value from the previous call.
                if (parent != null && ViewCompat.isAttachedToWindow(parent)) {
                    SdkUtilsKt.getViewRect(parent, location, parentRect);
                    // Rect.setIntersect leaves the rect unchanged when the two rects do not
                    // overlap, so it is emptied explicitly. Children then report a ratio of 0.
                    if (!intersectRect.setIntersect(visibleRect, parentRect)) {
                        intersectRect.setEmpty();
                    }

                }
            }

            if (watcher == null) {
                int count = childObservations.size();
                for (int n = 0; n < count; n++) {
                    ObservedChild child = childObservations.valueAt(n);
                    child.updateVisibility(intersectRect, visibleRect, reason);
                }
            } else {
                watcher.updateVisibility(intersectRect, visibleRect, reason);
            }

        }
    }


    /**
     * 目标监测观察者
     */
    public interface IntersectionEventListener extends ViewResolver {

        void notifyObserve(NativeIntersectionEvent intersectionEvent);
    }

    /**
     * 原生元素获取引用
     */
    public interface ViewResolver {
        /**
         * 获取元素
         *
         * @param childId 元素ID
         * @return 元素实例
         */
        View resolveView(int childId) throws ViewNotFoundException;
    }
}
