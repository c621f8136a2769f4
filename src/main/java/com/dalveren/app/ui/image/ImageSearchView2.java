/*
 * Shows the image being searched and the result region on it. A bitmap arriving through
 * bitmapTarget goes into the preview and starts background work. showProgress and showError report
 * progress and failure. showResult stores the returned key, scale and bounds, resizes the preview
 * to the bitmap's aspect ratio and, 200 ms later, hides progress and draws the bound.
 * positionPreview maps the bounds from image pixels to screen pixels and clamps them to the
 * preview. The error dialog either cancels, which tracks an event and finishes the activity, or
 * retries the search with the current query.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.JsonObject;
import com.dalveren.app.data.store.ImageSearchStore;
import com.dalveren.app.domain.interactor.ImageSearchInteractor;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.image.bound.BoundPreview;
import com.dalveren.app.ui.image.bound.BoundPreviewDrawer;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.imageloader.target.ImageTarget;
import com.dalveren.core.imageloader.target.ImageTarget2;

public class ImageSearchView2 extends ImageSearchBaseView {

    /**
     * Applied after scale when mapping bounds onto the preview; it is not set within this view.
     */
    public double displayRatio;
    public Rect previewBounds;
    public double scale;
    public String imageKey;
    public String query;
    public Bitmap bitmap;
    /**
     * Read by PlaceholderRevealRunnable; the hint text appears only when this is true. It starts
     * false.
     */
    public boolean hintVisible;
    public ImageSearchStore imageSearchStore;
    public FileStorage fileStorage;
    public BiTracker biTracker;
    public ImageSearchPresenter presenter;
    public ActivityScope activityScope;
    public ImageView progressImage;
    public CircularProgressIndicator progressIndicator;
    public TextView progressText;
    public ImageView overlayImage;
    public ImageView placeholderImage;
    public ImageView previewImage;
    public TextView hintText;
    public BoundPreview boundPreview;
    public boolean autoLoad;
    public boolean allowZoom;
    /** When set, the image loads center-cropped to the whole screen instead of at screen width. */
    public boolean fillScreen;
    public Activity activity;
    public final boolean showBounds;
    public final boolean fromCamera;
    /**
     * A null bitmap from the loader is reported through showError rather than shown.
     */
    public ImageTarget<Bitmap> bitmapTarget;

    public ImageSearchView2(final Context context, final String query, final boolean fromCamera, final boolean showBounds, final Rect previewBounds, final String imageKey, final double scale, final boolean autoLoad, final boolean allowZoom) {
        super(context);
        this.hintVisible = false;
        this.bitmapTarget = new ImageTarget() {
            @Override
            public void onResourceReady(final Object resource) {
                final Bitmap bitmap = (Bitmap) resource;
                if (bitmap != null) {
                    ImageSearchView2.this.bitmap = bitmap;
                    ImageSearchView2.this.previewImage.setImageBitmap(bitmap);
                    // The callable runs on a background thread, and its continuation runs on the
                    // UI thread.
                    bolts.Task.callInBackground(new BitmapLoadedCallable(ImageSearchView2.this)).continueWith(new BitmapLoadedContinuation(ImageSearchView2.this), bolts.Task.UI_THREAD_EXECUTOR, null);
                } else {
                    showError();
                }
            }
        };
        ((ImageBrowserComponent)((ValueProvider)context).get()).injectTarget(this);
        this.query = query;
        this.fromCamera = fromCamera;
        this.showBounds = showBounds;
        this.previewBounds = previewBounds;
        this.imageKey = imageKey;
        this.scale = scale;
        this.autoLoad = autoLoad;
        this.allowZoom = allowZoom;
    }

    /**
     * Bounds are multiplied by scale and then by displayRatio. With a width of 100, scale 2 and
     * displayRatio 1.5, the drawn width is 300 px, and both centres are mapped the same way.
     */
    public static void positionPreview(final ImageSearchView2 imageSearchView2) {
        double boundWidth = imageSearchView2.previewBounds.width();
        double widthScale = imageSearchView2.scale;
        boundWidth = boundWidth * widthScale * imageSearchView2.displayRatio;
        double boundHeight = imageSearchView2.previewBounds.height();
        double heightScale = imageSearchView2.scale;
        boundHeight = boundHeight * heightScale * imageSearchView2.displayRatio;
        double centerX = imageSearchView2.previewBounds.centerX();
        double centerXScale = imageSearchView2.scale;
        centerX = centerX * centerXScale * imageSearchView2.displayRatio;
        double centerY = imageSearchView2.previewBounds.centerY();
        double centerYScale = imageSearchView2.scale;
        centerY = centerY * centerYScale * imageSearchView2.displayRatio;
        // Keep the bound inside the preview, leaving a margin on both sides
        final int margin = ScreenSize.margin * 2;
        if (boundWidth > imageSearchView2.boundPreview.getWidth() - margin) {
            boundWidth = imageSearchView2.boundPreview.getWidth() - margin;
            // A clamped axis is also re-centred, because the old centre could push the shrunk
            // bound off the preview. getWidth() / 2 is integer division, so an odd width loses
            // half a pixel.
            centerX = imageSearchView2.boundPreview.getWidth() / 2;
        }
        if (boundHeight > imageSearchView2.boundPreview.getHeight() - margin) {
            boundHeight = imageSearchView2.boundPreview.getHeight() - margin;
            centerY = imageSearchView2.boundPreview.getHeight() / 2;
        }
        final BoundPreview boundPreview = imageSearchView2.boundPreview;
        final BoundPreviewDrawer drawer = boundPreview.drawer;
        // Without a drawer nothing is sized, but the preview is still invalidated and shown.
        if (drawer != null) {
            drawer.width = (int) boundWidth;
            drawer.height = (int) boundHeight;
            // Width and height are already in screen pixels, so the transform uses unit scale and
            // no rotation.
            drawer.setTransform(centerX, centerY, 1.0, 1.0, 0);
        }
        boundPreview.invalidate();
        imageSearchView2.boundPreview.setVisibility(View.VISIBLE);
        // The placeholder, and the hint if enabled, appear 200 ms after the bound becomes visible.
        imageSearchView2.boundPreview.postDelayed(new PlaceholderRevealRunnable(imageSearchView2), 200L);
    }

    @Override
    public void showResult(final ImageSearchInteractor.ImageSearchResult imageSearchResult) {
        // These values replace the ones passed to the constructor.
        this.imageKey = imageSearchResult.imageKey;
        this.scale = imageSearchResult.scale;
        this.previewBounds = imageSearchResult.previewBounds;
        // This has an effect only if a bitmap has already arrived; otherwise the preview keeps its
        // layout.
        this.resizePreview();
        if (this.autoLoad) {
            // Runs only with autoLoad set. It passes the bitmap as it is now, which may be null,
            // and its continuation stays on a background executor.
            bolts.Task.callInBackground(new SetBitmapCallable(this, this.bitmap)).continueWith(new SetBitmapContinuation(this), bolts.Task.BACKGROUND_EXECUTOR, null);
        }
        // The 200 ms delay lets the resized preview lay out before the bound is measured against
        // its width and height. A result without bounds ends in the error dialog.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the indicator is null-checked. When it exists, progressText and
                // progressImage must also exist.
                if (ImageSearchView2.this.progressIndicator != null) {
                    // 8 is View.GONE.
                    ImageSearchView2.this.progressIndicator.setVisibility(8);
                    ImageSearchView2.this.progressText.setVisibility(8);
                    ImageSearchView2.this.progressImage.setVisibility(8);
                }
                if (ImageSearchView2.this.previewBounds != null) {
                    positionPreview(ImageSearchView2.this);
                } else {
                    showError();
                }
            }
        }, 200L);
    }

    @Override
    public void showError() {
        // No dialog is shown and no views change once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        AppUtils.showDialogByResIds(getContext(), R.string.sp_image_search_error_message, R.string.sp_label_cancel, R.string.sp_label_retry, new DialogCallback() {
            @Override
            public void onAction() {
                cancelSearch();
            }

            @Override
            public void onConfirm() {
                ImageSearchPresenter presenter = ImageSearchView2.this.presenter;
                final String query = ImageSearchView2.this.query;
                // Retry stores the query as pending on the presenter, then runs the interactor
                // again with the same query.
                presenter.pendingQuery = query;
                final ImageSearchInteractor interactor = presenter.interactor;
                interactor.execute(new ImageSearchInteractor.Request(query, false));
            }
        });
        // The progress views are hidden after the dialog is shown, and the indicator is reset to 0
        // so a retry starts its progress from zero.
        progressImage.setVisibility(GONE);
        placeholderImage.setVisibility(GONE);
        progressText.setVisibility(GONE);
        if (progressIndicator != null) {
            progressIndicator.setVisibility(GONE);
            progressIndicator.setProgress(0);
        }
    }


    @Override
    public void showProgress(final int progress) {
        // Without an indicator, only the placeholder and progress image are toggled.
        if (progressIndicator != null) {
            progressIndicator.setProgress(progress);
            if (progressIndicator.getVisibility() != VISIBLE) {
                progressIndicator.setVisibility(VISIBLE);
            }

            if (progressText.getVisibility() != VISIBLE) {
                progressText.setVisibility(VISIBLE);
            }
        }

        placeholderImage.setVisibility(GONE);
        progressImage.setVisibility(VISIBLE);
    }

    public final void resizePreview() {
        if (this.bitmap != null) {
            final double height = this.bitmap.getHeight();
            final double width = this.bitmap.getWidth();
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.boundPreview.getLayoutParams();
            final double screenWidth = AppKitTools.getScreenWidth();
            // The height keeps the bitmap's aspect ratio at full screen width: an 800×600 bitmap
            // on a 1080 px screen gives 1080 × 0.75 = 810 px. A width of -1 is MATCH_PARENT, and
            // gravity 17 is Gravity.CENTER.
            layoutParams.height = (int)(screenWidth * (height / width));
            layoutParams.width = -1;
            layoutParams.gravity = 17;
            this.boundPreview.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        }
    }

    public void cancelSearch() {
        final JsonObject properties = new JsonObject();
        properties.addProperty("source", "image_search");
        this.biTracker.trackEvent("cancel_button", properties);
        // 0 is Activity.RESULT_CANCELED, reported after the cancel event is tracked.
        this.activity.setResult(0);
        this.activity.finish();
    }
}
