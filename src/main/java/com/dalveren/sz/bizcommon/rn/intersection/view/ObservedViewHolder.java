package com.dalveren.sz.bizcommon.rn.intersection.view;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalveren.sz.bizcommon.rn.intersection.ContainerObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A scrollable container (or a container's parent) that observers watch. A scroll of the view
 * rechecks every observer's children, at most once per observer's interval, and schedules the
 * follow-up refresh.
 */
public abstract class ObservedViewHolder {

    /** The reason a check made on scrolling passes on: the measured area ratio is reported. */
    public static final int REASON_SCROLL = 1;

    @Nullable
    protected WeakReference<View> viewRef;

    protected final ArrayList<ContainerObserver> observers = new ArrayList<>();

    protected ObservedViewHolder(@Nullable View view) {
        this.viewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Nullable
    public View getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public void addObserver(ContainerObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        if (observers.size() == 1) {
            View view = getView();
            if (view != null) {
                startListening(view);
            }
        }
    }

    /** Stops listening to the view and forgets every observer. */
    public void destroy() {
        View view = getView();
        if (view != null) {
            stopListening(view);
        }
        observers.clear();
    }

    /** Called by the scroll listener of each kind of view. */
    protected final void onScrolled() {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < observers.size(); i++) {
            ContainerObserver observer = observers.get(i);
            if (now - observer.lastTimeMillis >= observer.intervalMillis) {
                observer.lastTimeMillis = now;
                observer.updateVisibility(null, REASON_SCROLL);
            }
            observer.scheduleRefresh(REASON_SCROLL);
        }
    }

    protected abstract void startListening(View view);

    protected abstract void stopListening(View view);
}
