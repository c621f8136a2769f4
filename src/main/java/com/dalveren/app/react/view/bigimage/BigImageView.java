/*
 * Shows a remote image through the shared image loader, with a transparent placeholder when no
 * source is given. One setSource overload takes a bare URL and always center-crops. The other
 * takes a config object that can set the decode size, scale type, RGB_565 decoding and skipping
 * the memory cache.
 */
package com.dalveren.app.react.view.bigimage;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.DecodeFormat;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;

public class BigImageView extends AppCompatImageView {
    public BigImageView(Context context) {
        super(context);
    }

    /**
     * Loading a transparent drawable into the view replaces whatever image it showed before.
     */
    public final void showPlaceholder() {
        ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext()).load(R.drawable.sp_transparent).into(this);
    }

    public void setSource(String str) {
        if (TextUtils.isEmpty(str)) {
            showPlaceholder();
            return;
        }
        RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext()).newRequest();
        request.url = str;
        request.scaleType = com.dalveren.core.imageloader.ScaleType.CENTER_CROP;
        request.into(this);
    }

    public void setSource(RNBigImageViewManager.ImageSourceConfig imageSourceConfig) {
        com.dalveren.core.imageloader.ScaleType centerCrop = com.dalveren.core.imageloader.ScaleType.CENTER_CROP;
        com.dalveren.core.imageloader.ScaleType centerInside = com.dalveren.core.imageloader.ScaleType.CENTER_INSIDE;
        if (TextUtils.isEmpty(imageSourceConfig.uri)) {
            showPlaceholder();
            return;
        }
        RequestBuilder load = ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext()).load(imageSourceConfig.uri);
        int configHeight = imageSourceConfig.height;
        int configWidth;
        // Explicit config sizes win only when both are positive. The short-circuit means
        // configWidth is read only if the height is positive.
        if (configHeight > 0 && (configWidth = imageSourceConfig.width) > 0) {
            load.override(configWidth, configHeight);
            // A scale type other than these two strings leaves the loader's default.
            if ("centerInside".equals(imageSourceConfig.scaleType)) {
                load.scaleType = centerInside;
            } else if ("centerCrop".equals(imageSourceConfig.scaleType)) {
                load.scaleType = centerCrop;
            }
        } else {
            // Otherwise the view's own laid-out size is used. For example, a config of 0x0 on a
            // view of 300x200 gives override(300, 200).
            int width = getWidth();
            int height = getHeight();
            // Before layout the width and height are 0, so no override is set and the config's
            // scale type is ignored.
            if (width > 0 && height > 0) {
                load.override(width, height);
                if ("centerInside".equals(imageSourceConfig.scaleType)) {
                    load.scaleType = centerInside;
                } else if ("centerCrop".equals(imageSourceConfig.scaleType)) {
                    load.scaleType = centerCrop;
                }
            }
        }
        // These flags are applied whichever size branch ran, just before the request is sent into
        // the view.
        if (imageSourceConfig.preferRgb565) {
            load.format(DecodeFormat.PREFER_RGB_565);
        }
        if (imageSourceConfig.skipMemoryCache) {
            load.skipMemoryCache(true);
        }
        load.into(this);
    }
}
