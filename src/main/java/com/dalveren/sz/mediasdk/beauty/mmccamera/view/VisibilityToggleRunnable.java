/*
 * Swaps a beauty view between content and loading: hidden true sets the pager and reset layout
 * GONE and shows the loading view, and false reverses all three.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import android.view.View;

public class VisibilityToggleRunnable implements Runnable {

    public final MmcBeautyView2 host;
    public final boolean hidden;

    public VisibilityToggleRunnable(MmcBeautyView2 host, boolean hidden) {
        this.host = host;
        this.hidden = hidden;
    }

    @Override
    public void run() {
        host.viewPager.setVisibility(hidden ? View.GONE : View.VISIBLE);
        host.resetLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        host.loadingView.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }
}
