/*
 * Wraps a bitmap RequestBuilder from the image loader in chainable setters, then starts the load
 * into an ImageView or a BitmapCallback. Each setter changes the shared request in place and
 * returns this, so every option must be set before an into call hands the request to the loader.
 * Both into methods first ask SSZMediaImageLoader.isActivityDestroyed about the stored context and
 * return without loading when it says yes. Errors thrown while starting a load are logged, not
 * passed on. ResultCallbackAdapter turns the loader's bitmap listener into argument-free success
 * and error calls.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalveren.core.imageloader.DecodeFormat;
import com.dalveren.core.imageloader.ImageListener;
import com.dalveren.core.imageloader.Priority;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class SSZMediaRequestBuilder {
    public final Context context;
    public RequestBuilder<Bitmap> request;

    public SSZMediaRequestBuilder(Context context, RequestBuilder<Bitmap> request) {
        this.context = context;
        this.request = request;
    }

    public SSZMediaRequestBuilder centerCrop() {
        request.scaleType = ScaleType.CENTER_CROP;
        return this;
    }

    public SSZMediaRequestBuilder centerInside() {
        request.scaleType = ScaleType.CENTER_INSIDE;
        return this;
    }

    /**
     * The error drawable is reset to null right after the id is set, so this call leaves only the
     * id as the error image it configures.
     */
    public SSZMediaRequestBuilder error(int resId) {
        request.setErrorId(resId);
        request.setErrorDrawable(null);
        return this;
    }

    public SSZMediaRequestBuilder preferConfig(Bitmap.Config config) {
        // Only RGB_565 picks the 565 format; any other config, including ALPHA_8 or null, maps to
        // PREFER_ARGB_8888.
        DecodeFormat format = config == Bitmap.Config.RGB_565
                ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888;
        request.format(format);
        return this;
    }

    public SSZMediaRequestBuilder timeout() {
        // Always passes the fixed value 300; its unit is whatever RequestBuilder.timeout takes.
        request.timeout(300L);
        return this;
    }

    public SSZMediaRequestBuilder placeholder(int resId) {
        // As with error, the placeholder drawable is cleared after the id is set.
        request.setPlaceholderId(resId);
        request.setPlaceholderDrawable(null);
        return this;
    }

    public SSZMediaRequestBuilder priority(SSZMediaImageLoader.Priority priority) {
        Priority requestPriority;
        // Maps by ordinal, not by name: 0 becomes IMMEDIATE, 1 HIGH, 3 LOW, and 2 or any other
        // ordinal NORMAL. Reordering the constants of SSZMediaImageLoader.Priority changes this
        // mapping.
        switch (priority.ordinal()) {
            case 0:
                requestPriority = Priority.IMMEDIATE;
                break;
            case 1:
                requestPriority = Priority.HIGH;
                break;
            case 3:
                requestPriority = Priority.LOW;
                break;
            default:
                requestPriority = Priority.NORMAL;
                break;
        }
        request.priority(requestPriority);
        return this;
    }

    public SSZMediaRequestBuilder resize(int targetWidth, int targetHeight) {
        // Replaces the Integer.MIN_VALUE sizes that SSZMediaRequestManager sets on every new
        // request.
        request.override(targetWidth, targetHeight);
        return this;
    }

    /** With resize, the image is only reduced to the target size and never enlarged. */
    public SSZMediaRequestBuilder onlyScaleDown() {
        request.setOptionEnabled(true);
        return this;
    }

    /** The default look of a plain remote image: fitted inside its view, in ARGB_8888 (guess). */
    public SSZMediaRequestBuilder applyDefaultOptions() {
        centerInside();
        return preferConfig(Bitmap.Config.ARGB_8888);
    }

    public void intoImageView(ImageView imageView, ImageLoadListener callback) {
        // The check runs before the listener is added, so a destroyed context leaves the request
        // untouched.
        if (SSZMediaImageLoader.isActivityDestroyed(context)) {
            MediaUtils.logInfo("SSZMediaRequestBuilder", "into-ImageView: activity is destroyed");
            return;
        }
        if (callback != null) {
            request.addRequestListener(new ResultCallbackAdapter(callback));
        }
        // Throwable is caught so that even an Error from into is only logged; this path never
        // calls the callback, which hears only from the loader.
        try {
            this.request.into(imageView);
        } catch (Throwable e) {
            MediaUtils.logError("SSZMediaRequestBuilder", "into-ImageView: fail to call", e);
        }
    }

    public void intoTarget(BitmapCallback loadTarget) {
        if (SSZMediaImageLoader.isActivityDestroyed(context)) {
            MediaUtils.logInfo("SSZMediaRequestBuilder", "into-IBitmapLoadTarget: activity is destroyed");
        } else {
            // An ImageViewTarget with a view goes through ImageViewBitmapTarget. Any other
            // target, or one whose view is null, falls back to CallbackTarget.
            if (loadTarget instanceof ImageViewTarget) {
                // Reads the target's public imageView field directly; a null view drops to the
                // CallbackTarget path below.
                ImageView imageView = ((ImageViewTarget) loadTarget).imageView;
                if (imageView != null) {
                    try {
                        request.intoTarget(new ImageViewBitmapTarget(this, imageView, imageView, loadTarget));
                    } catch (Throwable e) {
                        MediaUtils.logError("SSZMediaRequestBuilder", "into-IBitmapLoadTarget: SSZImageViewLoadTarget, fail to call", e);
                    }
                    // Returns whether the ImageView path started or threw, so the same request is
                    // never also sent to a CallbackTarget.
                    return;
                }
            }
            try {
                request.intoTarget(new CallbackTarget(this, loadTarget));
            } catch (Throwable e) {
                MediaUtils.logError("SSZMediaRequestBuilder", "into-IBitmapLoadTarget: SimpleTarget, fail to call", e);
            }
        }
    }

    /**
     * Adapts the loader's bitmap listener to ImageLoadListener: the exception and the bitmap are
     * both dropped, and a null listener makes both callbacks do nothing.
     */
    public static final class ResultCallbackAdapter implements  ImageListener<Bitmap> {
        public final ImageLoadListener listener;

        public ResultCallbackAdapter(ImageLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadFailed(Exception exception) {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onResourceReady(Bitmap item) {
            Bitmap bitmap = (Bitmap) item;
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }
}
