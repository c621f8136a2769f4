package com.dalveren.app.ui.image;

import android.graphics.RectF;

import com.dalveren.app.ui.image.bound.BoundPreviewDrawer;
import com.dalveren.app.web.protocol.ImageSearchData;

import java.util.concurrent.Callable;

/**
 * The preview's confirm: the search data of the uploaded image (imageKey) with the bound box as
 * the user left it, mapped from screen pixels back to the image's (x, y, width, height), the
 * inverse of positionPreview. UploadResultContinuation2 hands it back to the page.
 */
public class UploadCallable implements Callable<ImageSearchData> {

    public final ImageSearchView2 view;

    public UploadCallable(ImageSearchView2 view) {
        this.view = view;
    }

    @Override
    public ImageSearchData call() throws Exception {
        ImageSearchData data = new ImageSearchData();
        data.imageId = view.imageKey;
        data.bigImageUri = view.query;
        data.scale = (float) view.scale;
        data.isFromHint = view.allowZoom;
        BoundPreviewDrawer drawer = view.boundPreview.drawer;
        double ratio = view.scale * view.displayRatio;
        if (drawer != null && ratio > 0) {
            RectF box = drawer.getBounds();
            data.boundBox = new int[]{(int) (box.left / ratio), (int) (box.top / ratio),
                    (int) (box.width() / ratio), (int) (box.height() / ratio)};
        }
        if (view.bitmap != null) {
            data.width = view.bitmap.getWidth();
            data.height = view.bitmap.getHeight();
        }
        return data;
    }
}
