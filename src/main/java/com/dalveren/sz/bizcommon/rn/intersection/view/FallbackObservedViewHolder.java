package com.dalveren.sz.bizcommon.rn.intersection.view;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.dalveren.sz.bizcommon.rn.intersection.ContainerObserver;

import java.lang.ref.WeakReference;

/**
 * For a container that was not found yet or is no known scrollable: the view is resolved again by
 * its tag on each getView() until found, and any scroll in its window counts as its scroll.
 */
public class FallbackObservedViewHolder extends ObservedViewHolder
        implements ViewTreeObserver.OnScrollChangedListener {

    public final int viewId;
    public final ContainerObserver.ViewResolver resolver;

    public FallbackObservedViewHolder(@Nullable View view, int viewId, ContainerObserver.ViewResolver resolver) {
        super(view);
        this.viewId = viewId;
        this.resolver = resolver;
    }

    @Nullable
    @Override
    public View getView() {
        View view = super.getView();
        if (view == null) {
            try {
                view = resolver.resolveView(viewId);
                viewRef = new WeakReference<>(view);
                if (!observers.isEmpty()) {
                    startListening(view);
                }
            } catch (ViewNotFoundException e) {
                return null;
            }
        }
        return view;
    }

    @Override
    public void onScrollChanged() {
        onScrolled();
    }

    @Override
    protected void startListening(View view) {
        ViewTreeObserver treeObserver = view.getViewTreeObserver();
        treeObserver.removeOnScrollChangedListener(this);
        treeObserver.addOnScrollChangedListener(this);
    }

    @Override
    protected void stopListening(View view) {
        view.getViewTreeObserver().removeOnScrollChangedListener(this);
    }
}
