package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.view.View;

/**
 * Posted by MediaUtils.postViewState: enables or disables the view on its UI thread.
 */
public class ViewPostTask implements Runnable {

    private final View view;
    private final boolean state;

    public ViewPostTask(View view, boolean state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void run() {
        view.setEnabled(state);
    }
}
