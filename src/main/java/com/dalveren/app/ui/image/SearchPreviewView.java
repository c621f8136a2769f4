/*
 * Concrete ImageSearchView2 that inflates search_preview_layout on the first onFinishInflate and,
 * once its views exist, binds them, wires the confirm and cancel buttons, registers the presenter
 * and starts loading the preview image. The constructor registers the view on its own notifier, so
 * onViewChanged runs when onFinishInflate calls notifyViewChanged. Image loading runs
 * LoadMediaCallable in the background and then LoadImageContinuation on the UI thread.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bolts.Task;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.image.bound.BoundPreview;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchPreviewView
    extends ImageSearchView2
    implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchPreviewView(Context context, String query, boolean fromCamera, boolean compress, Rect visib, String imageKey, double imageRatio, boolean isCart, boolean isProfile) {
        super(context, query, fromCamera, compress, visib, imageKey, imageRatio, isCart, isProfile);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_preview_layout, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        previewImage = (((android.widget.ImageView) hasViews.internalFindViewById(R.id.preview)));
        progressText = ((TextView) hasViews.internalFindViewById(R.id.progressTextView));
        boundPreview = ((BoundPreview) hasViews.internalFindViewById(R.id.boundPreview));
        // Looked up with an id from a different R class than the other views; both this button and
        // overlayImage cancel the search.
        progressImage = ((android.widget.ImageView) hasViews.internalFindViewById(com.facebook.R.id.cancel_button));
        overlayImage = ((android.widget.ImageView) hasViews.internalFindViewById(R.id.close_window));
        placeholderImage = ((android.widget.ImageView) hasViews.internalFindViewById(R.id.done_button));
        hintText = ((TextView) hasViews.internalFindViewById(R.id.boundBoxHint));
        // The null checks let the layout omit these buttons, whereas boundPreview is used
        // unconditionally below.
        if (placeholderImage != null) {
            placeholderImage.setOnClickListener(new View.OnClickListener() {

                public void onClick(View View) {
                    // Confirm does nothing without an imageKey. Otherwise the upload runs in the
                    // background, its result is handled on the UI thread, and a "confirm_button"
                    // event is tracked.
                    if (!TextUtils.isEmpty(imageKey)) {
                        Task.callInBackground(new UploadCallable(SearchPreviewView.this)).continueWith(new UploadResultContinuation2(SearchPreviewView.this), Task.UI_THREAD_EXECUTOR, null);
                        JsonObject param = new JsonObject();
                        // The source is "edit_image" when bounds are shown and "image_search"
                        // otherwise; "is_adjusted" comes from boundPreview.adjusted.
                        if (showBounds) {
                            param.addProperty("source", "edit_image");
                        } else {
                            param.addProperty("source", "image_search");
                        }
                        param.addProperty("is_adjusted", boundPreview.adjusted);
                        biTracker.track("confirm_button", param);
                    }
                }

            });
        }
        if (progressImage != null) {
            progressImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View View) {
                    cancelSearch();
                }

            });
        }
        if (overlayImage != null) {
            overlayImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View View) {
                    cancelSearch();
                }

            });
        }
        // The presenter is registered and pointed at this view before the load starts, so it is
        // ready when results arrive.
        activityScope.register(presenter);
        presenter.data = this;
        presenter.onStop();
        boundPreview.setOnBoundBoxChangedCallback(new PreviewBoundBoxListener(this));
        // The image load starts as soon as the views are bound, and the continuation draws into
        // bitmapTarget.
        Task.callInBackground(new LoadMediaCallable(this)).continueWith(new LoadImageContinuation(this), Task.UI_THREAD_EXECUTOR, null);
    }
}
