/*
 * Supplies a view's boundary rectangle for a given position and receives attach and detach
 * notifications for views.
 */
package com.dalveren.sz.mediasdk.ui.iview;

import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZViewRect;

public interface ViewRectProvider {

    /**
     * Get view boundary rectangle
     */
    SSZViewRect getViewRect(int actualPosition);

    void onViewAttached(View view);

    void onViewDetached(View view);
}
