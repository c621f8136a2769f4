/*
 * Supplies drawables for <img> tags while Html builds rich text. getDrawable returns a
 * RichTextDrawable wrapper at once, holding and sized to the default chatbot image, and asks
 * ChatBotConfig's image loader to fetch the source into a DrawableTarget. When the loader
 * delivers, the target swaps the real image into the same wrapper and resizes it. It then adds the
 * URL to the shared ChatBotConfig.stringSet and calls ImageLoadCallback. The owner learns through
 * that callback that the text's images have changed.
 */
package com.dalveren.sz.chatbotbase.sip.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.core.imageloader.target.ImageTarget;
import com.dalveren.sz.chatbotbase.ChatBotConfig;

/**
 * <img>标签图片获取、处理计算类
 *
 */
public class RichTextImageGetter implements Html.ImageGetter {

    public Context context;
    public ImageLoadCallback callback;

    public RichTextImageGetter(
        Context context, ImageLoadCallback callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Drawable getDrawable(final String source) {
        // The wrapper is returned even when context is null or an exception is swallowed below; in
        // those cases no inner drawable is assigned.
        final RichTextDrawable richTextDrawable = new RichTextDrawable();
        if (context != null) {
            try {
                Drawable drawable = context
                    .getApplicationContext().getResources()
                    .getDrawable(
                        R.drawable.chatbot_default_image);
                // The placeholder uses its natural size, so the wrapper's bounds give the text a
                // size to lay out before the real image arrives.
                drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
                richTextDrawable.drawable = drawable;
                richTextDrawable.setBounds(drawable.getBounds());
                DrawableTarget target = new DrawableTarget(
                    richTextDrawable,
                    callback, source);
                // Load settings: the source string is used as the URL and scaled with FIT_CENTER;
                // the result reaches DrawableTarget.onResourceReady.
                RequestBuilder request = ChatBotConfig.getImageLoader().with(context).newRequest();
                request.url = source;
                request.scaleType = ScaleType.FIT_CENTER;
                request.intoTarget(target);
            } catch (Throwable e) {
                // ignore
            }
        }
        return richTextDrawable;
    }

    /**
     * Inner (non-static) class, so each target also refers to the enclosing getter. It updates the
     * wrapper created for one URL.
     */
    public class DrawableTarget extends ImageTarget {

        public final RichTextDrawable drawable;
        public ImageLoadCallback callback;
        public String url;

        public DrawableTarget(RichTextDrawable drawable, ImageLoadCallback callback, String url) {
            this.drawable = drawable;
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void onResourceReady(Object resource) {
            // The delivered resource is cast to Drawable. A null resource skips all updates, so
            // the wrapper keeps the placeholder and the callback does not fire.
            Drawable image = (Drawable) resource;
            if (image != null) {
                int w = image.getIntrinsicWidth();
                int h = image.getIntrinsicHeight();
                // Both the image and the wrapper take the image's intrinsic size. For example, a
                // 300x200 image replaces the placeholder bounds with (0,0,300,200) before it
                // becomes the inner drawable.
                image.setBounds(0, 0, w, h);
                if (drawable != null) {
                    drawable.setBounds(0, 0, w, h);
                    drawable.drawable = image;
                }
                if (!TextUtils.isEmpty(url)) {
                    // stringSet is shared by every getter. Additions made here hold the
                    // ChatBotConfig class lock.
                    synchronized (ChatBotConfig.class) {
                        ChatBotConfig.stringSet.add(url);
                    }
                }
                // Fires only after the new image and bounds are in place, so a redraw triggered
                // here sees the final size.
                if (callback != null) {
                    callback.onImageLoaded();
                }
            }
        }
    }

    public interface ImageLoadCallback {
        void onImageLoaded();
    }
}
