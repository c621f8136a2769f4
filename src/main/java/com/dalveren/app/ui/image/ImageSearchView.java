/*
 * A full-screen view that previews a chosen image, uploads it for image search, shows upload
 * progress and returns the search result to the calling activity. Loading goes through
 * bitmapTarget. Once the bitmap is ready it is shown and a progress indicator is added.
 * ScaledImageSaver may then swap imageUri for a re-encoded copy, and UploadResultContinuation
 * starts the upload when sendOnReady is set. The presenter then drives showProgress, showResult or
 * showError: a result finishes the activity with the search data as JSON, an error offers retry or
 * cancel, and cancel finishes with RESULT_CANCELED. imageUri and previewBitmap are shared with
 * those helper classes.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.JsonObject;
import com.dalveren.app.domain.interactor.ImageSearchInteractor;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.ImageSearchData;
import com.dalveren.ar.R;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.imageloader.target.ImageTarget;
import com.dalveren.core.imageloader.target.ImageTarget2;
import com.dalveren.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ImageSearchView extends ImageSearchBaseView {

    @Inject
    public Activity activity;
    @Inject
    public ImageSearchPresenter presenter;

    /**
     * The URI the search uploads; ScaledImageSaver may replace it with a local re-encoded file
     * before the upload starts.
     */
    public String imageUri;
    /**
     * When true, the upload starts on its own once the bitmap has loaded and been processed.
     */
    public final boolean sendOnReady;
    public String imageId;
    public boolean needsScaling;
    /** When set, the image loads center-cropped to the whole screen instead of at screen width. */
    public boolean fillScreen;
    public boolean isFromHint;
    public String rnInfo;
    public int imageWidth = 0;
    public int imageHeight = 0;
    public ImageSearchInteractor.UploadTimings uploadTimings;

    /**
     * Held weakly, so the background savers must handle it being cleared and then skip their work.
     */
    public WeakReference<Bitmap> previewBitmap;
    public ImageView previewImage;

    public CircularProgressIndicator uploadProgress;
    public TextView progressText;
    public ImageView overlayImage;

    @Inject
    public ActivityScope activityScope;

    @Inject
    public FileStorage fileStorage;

    @Inject
    public BiTracker biTracker;

    public ImageSearchView(Context context, String imageUri, boolean sendOnReady, String imageId, double ratio, boolean needsScaling, boolean isFromHint, String rnInfo) {
        super(context);
        // The context must implement ValueProvider and yield an ImageBrowserComponent, or the
        // casts throw ClassCastException; injection fills the @Inject fields before the
        // constructor returns.
        ImageBrowserComponent component = (ImageBrowserComponent) ((ValueProvider) context).get();
        component.injectImageView(this);

        this.imageUri = imageUri;
        this.sendOnReady = sendOnReady;
        this.imageId = imageId;
        this.needsScaling = needsScaling;
        this.isFromHint = isFromHint;
        this.rnInfo = rnInfo;
    }

    @Override
    public void showResult(ImageSearchInteractor.ImageSearchResult result) {
        // imageId is overwritten before HintImageSaver runs, so the hint photo is saved under the
        // id from the result.
        imageId = result.imageId;
        uploadTimings = result.uploadTimings;
        imageHeight = result.imageHeight;
        imageWidth = result.imageWidth;

        if (needsScaling) {
            // Saving runs in the background and a failure is only logged, so it does not hold up
            // returning the result.
            bolts.Task.callInBackground(new HintImageSaver(this)).continueWith(new ErrorLogContinuation(this), bolts.Task.BACKGROUND_EXECUTOR, null);
        }

        // After a 200 ms delay this hides the progress UI and packs the result into
        // ImageSearchData. It then wraps that JSON in PopData, returns it under the popData extra
        // with RESULT_OK, and finishes the activity.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uploadProgress != null) {
                    uploadProgress.setVisibility(GONE);
                    progressText.setVisibility(GONE);
                    overlayImage.setVisibility(GONE);
                }

                ImageSearchData searchData = new ImageSearchData();
                searchData.imageId = imageId;
                searchData.bigImageUri = imageUri;
                searchData.isFromHint = isFromHint;
                // No region is selected on this path, so the bounding box is sent empty.
                searchData.boundBox = new int[0];
                searchData.width = imageWidth;
                searchData.height = imageHeight;
                searchData.imageProcessingTime = uploadTimings.processingTime;
                searchData.imageUploadTime = uploadTimings.uploadTime;
                searchData.rnInfo = rnInfo;

                PopData popData = new PopData();
                popData.setCount(0);
                popData.setData(WebRegister.GSON.toJson(searchData));

                Intent intent = new Intent();
                intent.putExtra("popData", WebRegister.GSON.toJson(popData));

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }, 200);
    }

    @Override
    public void showError() {
        // Skips the dialog once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }

        AppUtils.createDialogFromResIdsFull(getContext(), 0, R.string.sp_image_search_error_message, R.string.sp_label_cancel, R.string.sp_label_retry, new MaterialDialog.MaterialDialogCallback() {
            @Override
            public void onNegative(MaterialDialog materialDialog) {
                cancelSearch();
            }

            @Override
            public void onPositive(MaterialDialog materialDialog) {
                // Reset the timings and run the search again with the same image
                ImageSearchInteractor interactor = presenter.interactor;
                interactor.startTime = System.currentTimeMillis();
                interactor.processEndTime = -1L;
                interactor.uploadEndTime = -1L;
                // pendingQuery is set to the same URI the retry sends, as UploadResultContinuation
                // does for the first attempt.
                String uri = presenter.pendingQuery = imageUri;
                presenter.interactor.execute(new ImageSearchInteractor.Request(uri, true));
            }
        }, false);

        // Hides the progress UI and resets the indicator to 0, so a retry starts from an empty
        // indicator.
        overlayImage.setVisibility(GONE);
        progressText.setVisibility(GONE);

        if (uploadProgress != null) {
            uploadProgress.setVisibility(GONE);
            uploadProgress.setProgress(0);
        }
    }

    @Override
    public void showProgress(int progress) {
        if (uploadProgress != null) {
            uploadProgress.setProgress(progress);
            // The indicator and text become visible on the first update; later calls only change
            // the value and the text formatted from sp_upload_progress.
            if (uploadProgress.getVisibility() != VISIBLE) {
                uploadProgress.setVisibility(VISIBLE);
            }

            progressText.setText(AppKitTools.getFormattedString(R.string.sp_upload_progress, progress));
            if (progressText.getVisibility() != VISIBLE) {
                progressText.setVisibility(VISIBLE);
            }
        }

        // The overlay is shown on every update, even before the indicator exists.
        overlayImage.setVisibility(VISIBLE);
    }

    /**
     * Records a cancel event tagged with source image_search, then closes the activity with
     * RESULT_CANCELED and no data.
     */
    public void cancelSearch() {
        JsonObject data = new JsonObject();
        data.addProperty("source", "image_search");
        biTracker.trackEvent("cancel_button", data);

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /**
     * Receives the loaded preview bitmap; a failed load goes to the same error dialog as a failed
     * upload.
     */
    public ImageTarget2<Bitmap> bitmapTarget = new ImageTarget<Bitmap>() {
        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            showError();
        }

        @Override
        public void onResourceReady(Bitmap resource) {
            previewBitmap = new WeakReference<>(resource);

            previewImage.setImageBitmap(previewBitmap.get());

            // The indicator is created lazily here, which is why the other methods check
            // uploadProgress for null.
            if (uploadProgress == null) {
                uploadProgress = new CircularProgressIndicator(getContext(), null);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // It is anchored bottom-centre, with margin, size and thickness taken from ScreenSize
            // and colours from app resources.
            layoutParams.bottomMargin = ScreenSize.bottomMargin;
            uploadProgress.setLayoutParams(layoutParams);

            uploadProgress.setIndicatorSize(ScreenSize.indicatorSize);
            uploadProgress.setIndicatorColor(AppKitTools.getColor(R.color.white));
            uploadProgress.setTrackColor(AppKitTools.getColor(R.color.white15));
            uploadProgress.setTrackThickness(ScreenSize.trackThickness);

            addView(uploadProgress);

            // Re-encoding runs off the main thread; its continuation runs on the UI thread because
            // it touches views.
            bolts.Task.callInBackground(new ScaledImageSaver(ImageSearchView.this)).continueWith(new UploadResultContinuation(ImageSearchView.this), bolts.Task.UI_THREAD_EXECUTOR, null);
        }
    };
}
