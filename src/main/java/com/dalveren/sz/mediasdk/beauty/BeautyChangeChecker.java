/*
 * Compares the panel's current per-item default values with the snapshot taken when the reset()
 * slide ends, and calls the animation callback's onAnimStart when they differ. show() runs it on a
 * background thread after its slide ends.
 */
package com.dalveren.sz.mediasdk.beauty;

import java.util.List;

public class BeautyChangeChecker implements Runnable {
    public final BeautyPanelView beautyView;

    public BeautyChangeChecker(BeautyPanelView beautyPanelView) {
        this.beautyView = beautyPanelView;
    }

    @Override
    public void run() {
        StringBuilder validBeauty = new StringBuilder();
        if (beautyView.beautyAdapter != null && beautyView.beautyAdapter.getItems() != null && beautyView.beautyAdapter.getItems().size() > 0) {
            List<BeautyItem> items = beautyView.beautyAdapter.getItems();
            for (BeautyItem item : items) {
                validBeauty.append(item.defaultValue);
            }
        }
        // The string is built the same way as the snapshot in reset(), so defaults 60 and 40 give
        // "6040". Any difference triggers onAnimStart, but only when a callback is set.
        if (!validBeauty.toString().equals(beautyView.selectedIdsBuilder.toString())) {
            if (beautyView.animListener != null) {
                beautyView.animListener.onAnimStart();
            }
        }
    }
}
