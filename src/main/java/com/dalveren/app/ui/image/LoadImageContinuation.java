/*
 * Bolts continuation that runs on the UI thread after LoadMediaCallable and loads the preview
 * image of an ImageSearchView2 into its bitmapTarget. A faulted task logs the error and shows the
 * view's error state. Otherwise, fillScreen chooses between a screen-sized centre crop and a
 * full-width load whose height follows the image's aspect ratio. Always returns null.
 */
package com.dalveren.app.ui.image;

import android.net.Uri;

import bolts.Continuation;
import bolts.Task;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.manager.ImageManager;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;

public class LoadImageContinuation implements Continuation<ImageManager.ImageSize, Object> {

    public final ImageSearchView2 preview;

    public LoadImageContinuation(ImageSearchView2 preview) {
        this.preview = preview;
    }

    @Override
    public Object then(Task<ImageManager.ImageSize> task) throws Exception {
        if (task.isFaulted()) {
            Logger2.logError(task.getError());
            preview.showError();
        } else if (preview.fillScreen) {
            RequestBuilder builder = ImageLoaderFactory.INSTANCE.getImageLoader().with(preview.getContext()).asBitmap();
            builder.url = Uri.parse(preview.query);
            builder.override(AppKitTools.getScreenWidth(), AppKitTools.getScreenHeight());
            builder.scaleType = ScaleType.CENTER_CROP;
            builder.intoTarget(preview.bitmapTarget);
        } else {
            ImageManager.ImageSize size = task.getResult();
            // The ratio is computed in doubles so that, for example, 600/800 gives 0.75 instead of
            // 0.
            double imageHeight = Double.valueOf(size.height);
            double imageWidth = size.width;
            int screenWidth = AppKitTools.getScreenWidth();
            // For a screen 1080 wide and an 800x600 image, the height is 1080 * 0.75 = 810.
            double targetWidth = screenWidth;
            RequestBuilder builder = ImageLoaderFactory.INSTANCE.getImageLoader().with(preview.getContext()).asBitmap();
            builder.url = Uri.parse(preview.query);
            // Keep the image's aspect ratio at full screen width
            builder.override(screenWidth, (int) (targetWidth * (imageHeight / imageWidth)));
            builder.intoTarget(preview.bitmapTarget);
        }
        return null;
    }
}
