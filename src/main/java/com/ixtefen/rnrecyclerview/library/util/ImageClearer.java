package com.ixtefen.rnrecyclerview.library.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Walks a row's view tree depth first and collects the views its request matches, so their images
 * can be cleared before the row shows another item.
 */
public class ImageClearer {

    public final ClearImageRequest request;

    public ImageClearer(ClearImageRequest request) {
        this.request = request;
    }

    public void traverse(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (request.matches(child)) {
                request.collectedViews.add(child);
            }
            if (child instanceof ViewGroup) {
                traverse((ViewGroup) child);
            }
        }
    }
}
