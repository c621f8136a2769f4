/*
 * Bridges an image loader's callbacks into a suspended coroutine: each callback resumes
 * continuation, with a Bitmap on success or with null when loading fails or no drawable arrives,
 * so the awaiting caller gets a nullable bitmap.
 */
package com.dalveren.marketplacecomponents.view.sptext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader;
import com.dalveren.marketplacecomponents.logger.Logger2;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Image load listener that resumes {@link #continuation} with the loaded image, or with null on failure.
 */
public final class LeftIconLoadListener implements ImageLoader.Listener {

    public final CancellableContinuation<Bitmap> continuation;
    public final String                          imageUrl;

    public LeftIconLoadListener(CancellableContinuation<Bitmap> continuation, SPTextView owner, String imageUrl) {
        this.continuation = continuation;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onImageLoadSuccess(final Bitmap bitmap) {
        continuation.resumeWith(bitmap);
    }

    @Override
    public void onImageLoadSuccess(Drawable drawable) {
        if (drawable != null) {
            // Converts the drawable at its intrinsic width and height, so the caller receives a
            // Bitmap whichever success callback fires.
            continuation.resumeWith(androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null));
        } else {
            continuation.resumeWith(null);
        }
    }

    @Override
    public void onImageLoadFailed() {
        // The URL is recorded only in this log; the caller sees just a null result.
        Logger2.INSTANCE.logError("FEATURE_COMPONENTS", "Failed to load leftIcon.\n\tsrc=" + imageUrl);
        continuation.resumeWith(null);
    }
}
