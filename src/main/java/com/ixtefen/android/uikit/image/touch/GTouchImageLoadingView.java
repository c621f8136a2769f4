package com.ixtefen.android.uikit.image.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One page of an image browser: a ZoomableImage with a spinner over it while its bitmap loads.
 * showLoading()/resetImage() show the spinner, setImageBitmap() shows the image and hides it.
 * touchImageView and imageView are the same inner image; the loaders keep their pending task in
 * its tag.
 */
public class GTouchImageLoadingView extends FrameLayout {
    public final ZoomableImage touchImageView;
    public final ZoomableImage imageView;
    private final ProgressBar loadingView;
    /** Whether the image is shown whole whatever its ratio (the loaders skip their resize then). */
    private boolean disableRatioLimit;

    public GTouchImageLoadingView(Context context) {
        this(context, null);
    }

    public GTouchImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchImageView = new ZoomableImage(context);
        imageView = touchImageView;
        addView(touchImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setIndeterminate(true);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    /** Shows the bitmap unzoomed; null clears the image. The spinner goes once there is one. */
    public void setImageBitmap(Bitmap bitmap) {
        touchImageView.setImageBitmap(bitmap);
        if (bitmap != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /** Clears the image and shows the spinner, before a new load. */
    public void resetImage() {
        touchImageView.setImageBitmap(null);
        showLoading();
    }

    /** Back to an empty, unzoomed page with the spinner. */
    public void reset() {
        touchImageView.resetZoom();
        resetImage();
    }

    /** The page has become the shown one again: it starts unzoomed. */
    public void onActivated() {
        touchImageView.resetZoom();
    }

    public void setImageOnTapListener(View.OnClickListener listener) {
        touchImageView.setOnClickListener(listener);
    }

    public void setImageOnLongTapListener(View.OnLongClickListener listener) {
        touchImageView.setOnLongClickListener(listener);
    }

    public ImageView getActualImageView() {
        return touchImageView;
    }

    public void setDisableRatioLimit(boolean disableRatioLimit) {
        this.disableRatioLimit = disableRatioLimit;
    }
}
