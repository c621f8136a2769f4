/*
 * A square grid cell that shows one GalleryItem. bind picks how to load the thumbnail: the video
 * thumbnail fetcher for videos, a file URI when the path exists locally, or the raw path string
 * otherwise. For videos it also shows the formatted duration. It then syncs the checkbox and the
 * disabled overlay. The child-view fields are assigned from outside, by InjectedGalleryItemView
 * after inflation, so they must be set before bind or setCheckedChangeListener runs.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.cropimage.library.Md5Util2;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.VideoThumbnailFetcher;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;

import java.io.File;

public class GalleryItemView extends FrameLayout implements Bindable<GalleryItem> {
    /**
     * Thumbnail decode size is a sixth of the screen width, truncated to int; for example, 1080 px
     * gives 1080 / 3 * 0.5 = 180 px on each side.
     */
    public static final int thumbnailSize = (int) (AppKitTools.getScreenWidth() / 3.0F * 0.5F);
    public ImageView thumbnail;
    public CheckBox checkBox;
    public ViewGroup videoDetails;
    public TextView durationText;
    public View disableOverlay;
    public final boolean hideCheckBox;
    public Drawable placeholder;
    /**
     * Kept so that bind can detach the listener while setting the checked state and then re-attach
     * the same one.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public GalleryItemView(Context context, boolean hideCheckBox) {
        super(context);
        this.hideCheckBox = hideCheckBox;
        // Shown as the error drawable whenever a thumbnail fails to load.
        placeholder = new ColorDrawable(
                AppKitTools.getColor(R.color.secondary));
    }

    @Override
    public void bind(final GalleryItem model) {
        ScaleType scaleType = ScaleType.CENTER_CROP;
        File path = new File(model.path);

        if (model.isVideo) {
            RequestBuilder<Drawable> request = ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext())
                    .load(Uri.parse("video://" + model.path));
            request.setModelLoader(VideoThumbnailFetcher.INSTANCE);
            request.error(placeholder);
            request.override(thumbnailSize, thumbnailSize);
            request.scaleType = scaleType;
            request.into(thumbnail);
            videoDetails.setVisibility(View.VISIBLE);
            // Duration is in milliseconds and is split into h/m/s. For example, 3,725,000 ms gives
            // 3725 s, 62 min, 1 h, then 2 min and 5 s after the modulo steps.
            long seconds = model.duration / 1000;//convert to seconds
            long minutes = seconds / 60;
            long hours = minutes / 60;
            minutes = minutes % 60;
            seconds = seconds % 60;
            String timeText;
            String hh = Md5Util2.padTwoDigits(hours);
            String mm = Md5Util2.padTwoDigits(minutes);
            String ss = Md5Util2.padTwoDigits(seconds);
            StringBuilder sb = new StringBuilder();
            if (hours > 0) {
                sb.append(hh).append(":");
            }
            // The hour part is added only when hours > 0, so 125,000 ms shows minutes and seconds
            // only, while 3,725,000 ms also shows the hour.
            timeText = sb.append(mm).append(":").append(ss).toString();
            durationText.setText(timeText);
        } else {
            // A path that exists on disk loads as a file URI; any other path string, such as a
            // remote address, goes to the loader as is.
            if (path.exists()) {
                RequestBuilder<Drawable> request = ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext())
                        .load(Uri.fromFile(path));
                request.error(placeholder);
                request.override(thumbnailSize, thumbnailSize);
                request.scaleType = scaleType;
                request.into(thumbnail);
            } else {
                RequestBuilder<Drawable> request = ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext())
                        .load(model.path);
                request.error(placeholder);
                request.override(thumbnailSize, thumbnailSize);
                request.scaleType = scaleType;
                request.into(thumbnail);
            }
        }

        // Detach the listener before setChecked so that rebinding a recycled cell does not fire it
        // and change the picker's selected count for a different item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(model.selected);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        disableOverlay.setVisibility(model.disabled ? View.VISIBLE : View.GONE);
        // Disabled items hide the checkbox even when hideCheckBox is false, so they can't be
        // selected from the cell.
        checkBox.setVisibility((hideCheckBox || model.disabled) ? GONE : VISIBLE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the cell exactly as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * checkBox must already be assigned; the listener is also stored so that later bind calls keep
     * re-attaching it.
     */
    public void setCheckedChangeListener(final CompoundButton.OnCheckedChangeListener l) {
        this.checkedChangeListener = l;
        checkBox.setOnCheckedChangeListener(l);
    }
}
