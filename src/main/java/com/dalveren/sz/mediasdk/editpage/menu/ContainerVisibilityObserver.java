/*
 * Turns an Integer state into container visibility: 0 sets View.VISIBLE (0), 1 sets View.INVISIBLE
 * (4), and null or any other value leaves visibility unchanged.
 */
package com.dalveren.sz.mediasdk.editpage.menu;

import androidx.lifecycle.Observer;

public final class ContainerVisibilityObserver<T> implements Observer {
    public final SSZSMenuContainerView containerView;

    public ContainerVisibilityObserver(SSZSMenuContainerView containerView) {
        this.containerView = containerView;
    }

    @Override
    public void onChanged(Object it) {
        // A non-Integer value throws ClassCastException here.
        Integer state = (Integer) it;
        if (state != null && state == 0) {
            this.containerView.setVisibility(0);
        } else if (state != null && state == 1) {
            this.containerView.setVisibility(4);
        }
    }
}
