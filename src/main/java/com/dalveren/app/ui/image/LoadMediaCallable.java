/*
 * Background step for the search preview that measures the query image and, on the same thread,
 * sets the view's fillScreen flag; the measured size becomes the input of LoadImageContinuation.
 */
package com.dalveren.app.ui.image;

import android.net.Uri;

import com.dalveren.app.manager.ImageManager;

import java.util.concurrent.Callable;

public class LoadMediaCallable implements Callable {

    public final ImageSearchView2 preview;

    public LoadMediaCallable(ImageSearchView2 preview) {
        this.preview = preview;
    }

    @Override
    public Object call() throws Exception {
        // Any exception thrown here faults the Bolts task, which sends LoadImageContinuation into
        // its error branch.
        ImageManager.ImageSize size = ImageManager.getImageSize(Uri.parse(preview.query));
        ImageSearchView2 view = preview;
        // A camera shot takes the primary setting value, a picked image the secondary one.
        view.fillScreen = view.fromCamera ? view.imageSearchStore.primarySetting.getValue() : view.imageSearchStore.secondarySetting.getValue();
        return size;
    }
}
