/*
 * Posted by positionPreview 200 ms after the bound is drawn, it shows the placeholder image and,
 * only when hintVisible is set, the hint text.
 */
package com.dalveren.app.ui.image;

import android.view.View;

public class PlaceholderRevealRunnable implements Runnable
{
    public final ImageSearchView2 view;

    public PlaceholderRevealRunnable(final ImageSearchView2 view) {
        this.view = view;
    }

    public void run() {
        view.placeholderImage.setVisibility(View.VISIBLE);
        if (view.hintVisible) {
            view.hintText.setVisibility(View.VISIBLE);
        }
    }
}
