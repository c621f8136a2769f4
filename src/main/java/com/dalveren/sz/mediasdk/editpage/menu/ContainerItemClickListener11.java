/*
 * Debounced click handler that reports menu id 11 to the container's current callback, or drops
 * the click when none is set. Id 11 has no case in MenuEntityFactory.create.
 */
package com.dalveren.sz.mediasdk.editpage.menu;

import android.view.View;

import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

public final class ContainerItemClickListener11 extends DebouncedClickListener {
    public final SSZSMenuContainerView containerView;

    public ContainerItemClickListener11(SSZSMenuContainerView containerView, int interval) {
        super(interval);
        this.containerView = containerView;
    }

    @Override
    public void onSafeClick(View v) {
        MenuCallback callback = this.containerView.getCallback();
        if (callback != null) {
            callback.onMenuClick(11);
        }

    }
}
