/*
 * Fills an ImageView with a circular image. It first sets a local placeholder synchronously, then
 * starts a request through the shared image loader from the configured source. Callers set the
 * public fields before calling loadImage or loadCachedImage, and both methods read them at call
 * time. loadImage tries imageUrl first, then a thumbnail URL built from imageKey, and sizes,
 * center-crops and rounds every request it makes. loadCachedImage reads the thumbnail for imageKey
 * from a local file path and applies only the circular transform.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.RequestManager;
import com.dalveren.core.imageloader.ScaleType;

import java.io.File;

public class ImageLoadHelper2 {
    public Context context;
    public String imageKey;
    public String imageUrl;
    /**
     * -1 means no explicit placeholder. In that case useAvatarPlaceholder chooses between the
     * avatar image and the default background.
     */
    public int placeholderResId = -1;
    /**
     * Width and height each loadImage request is overridden to, so every request is square.
     */
    public int placeholderSize = ScreenSize.standardSize;
    /**
     * Passed into every CircularTransformation. In loadImage it also chooses the cover-scrim
     * placeholder request when there is no source.
     */
    public boolean showCoverScrim = false;
    public boolean useAvatarPlaceholder;

    public ImageLoadHelper2(Context context) {
        this.context = context;
    }

    public void loadImage(ImageView imageView) {
        ScaleType scaleType = ScaleType.CENTER_CROP;
        int placeholderResId = this.placeholderResId;
        if (placeholderResId != -1) {
            imageView.setImageResource(placeholderResId);
        } else if (this.useAvatarPlaceholder) {
            imageView.setImageResource(R.drawable.com_ixtefen_shopee_img_avatar_default_s);
        } else {
            // Set as the background rather than the image, so any image loaded later draws over
            // it.
            imageView.setBackgroundResource(R.drawable.default_avatar);
        }
        if (!TextUtils.isEmpty(this.imageUrl)) {
            RequestBuilder load = ImageLoaderFactory.INSTANCE.getImageLoader().with(this.context).load(this.imageUrl);
            int size = this.placeholderSize;
            load.override(size, size);
            load.scaleType = scaleType;
            load.transform(new CircularTransformation(this.showCoverScrim));
            load.into(imageView);
        } else if (!TextUtils.isEmpty(this.imageKey)) {
            // imageKey is used only when imageUrl is empty, and the key gets a _tn suffix for the
            // thumbnail.
            RequestBuilder keyLoad = ImageLoaderFactory.INSTANCE.getImageLoader().with(this.context).load("http://images.example/file/" + this.imageKey + "_tn");
            int size = this.placeholderSize;
            keyLoad.override(size, size);
            keyLoad.scaleType = scaleType;
            keyLoad.transform(new CircularTransformation(this.showCoverScrim));
            keyLoad.into(imageView);
        } else if (!this.useAvatarPlaceholder) {
            if (this.showCoverScrim) {
                RequestBuilder placeholder = ImageLoaderFactory.INSTANCE.getImageLoader().with(this.context).newRequest().placeholder((int) R.drawable.com_ixtefen_shopee_img_cover_scrim);
                int size = this.placeholderSize;
                placeholder.override(size, size);
                placeholder.scaleType = scaleType;
                placeholder.transform(new CircularTransformation(this.showCoverScrim));
                placeholder.into(imageView);
                return;
            }
            // A null source still passes through the loader with the same size, scale and
            // transform.
            RequestBuilder emptyLoad = ImageLoaderFactory.INSTANCE.getImageLoader().with(this.context).load((String) null);
            int size = this.placeholderSize;
            emptyLoad.override(size, size);
            emptyLoad.scaleType = scaleType;
            emptyLoad.transform(new CircularTransformation(this.showCoverScrim));
            emptyLoad.into(imageView);
        }
    }

    public void loadCachedImage(ImageView imageView) {
        int placeholderResId = this.placeholderResId;
        if (placeholderResId != -1) {
            imageView.setImageResource(placeholderResId);
        } else if (this.useAvatarPlaceholder) {
            imageView.setImageResource(R.drawable.com_ixtefen_shopee_img_avatar_default_s);
        } else {
            imageView.setBackgroundResource(R.drawable.default_avatar);
        }
        if (!TextUtils.isEmpty(this.imageKey)) {
            RequestManager requestManager = ImageLoaderFactory.INSTANCE.getImageLoader().with(this.context);
            String imageKey = this.imageKey;
            // Looks up the local path for the key's _tn thumbnail. imageUrl is ignored here, and
            // no size override or scale type is set.
            File file = new File(BBPathManager.getInstance().getFilePath(imageKey + "_tn"));
            RequestBuilder request = requestManager.newRequest();
            request.url = file;
            request.transform(new CircularTransformation(this.showCoverScrim));
            request.into(imageView);
        } else if (!this.useAvatarPlaceholder) {
            // Unlike loadImage, this null request gets no size, scale or transform.
            ImageLoaderFactory.INSTANCE.getImageLoader().with(this.context).load((String) null).into(imageView);
        }
    }
}
