package com.dalveren.app.ui.image;

import android.net.Uri;

import com.dalveren.app.manager.ImageManager;

import java.util.concurrent.Callable;

/**
 * Runs once the preview bitmap has arrived: reads the original image's size and sets the view's
 * displayRatio, the screen pixels per original image pixel that positionPreview maps bounds with
 * (the preview is shown at the screen's width).
 */
public class BitmapLoadedCallable implements Callable<Object> {

    public final ImageSearchView2 view;

    public BitmapLoadedCallable(ImageSearchView2 view) {
        this.view = view;
    }

    @Override
    public Object call() throws Exception {
        ImageManager.ImageSize size = ImageManager.getImageSize(Uri.parse(view.query));
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        view.displayRatio = size.width > 0 ? (double) screenWidth / size.width : 1.0;
        return null;
    }
}
