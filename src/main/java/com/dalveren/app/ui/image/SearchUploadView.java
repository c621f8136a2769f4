/*
 * Upload variant of the search screen. onFinishInflate inflates its layout once and fires the view
 * notifier. The notifier calls onViewChanged, which binds the preview, the progress text and an
 * optional cancel control, then attaches the presenter. It then resolves the image in the
 * background and continues loading on the UI thread. The constructor registers only with this
 * view's own notifier, so nothing is bound until onFinishInflate runs, which ImageSearchActivity
 * does right after constructing it.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.ar.R;

public final class SearchUploadView extends ImageSearchView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    /**
     * Ensures the layout is inflated and the notifier fired only once, however many times
     * onFinishInflate runs.
     */
    public boolean inflated = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier;

    public SearchUploadView(final Context context, final String query, final boolean fromCamera, final String imageKey, final double scale, final boolean autoLoad, final boolean allowZoom, final String searchQuery) {
        // This layout has no send control: a picture from the camera or the album is sent once it is ready.
        super(context, query, true, imageKey, scale, autoLoad, allowZoom, searchQuery);
        viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
        // Register this view with its own notifier, then restore the previous one
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.search_upload_layout, this);
            // Triggers onViewChanged with this view, so child lookups happen only after inflation.
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews views) {
        previewImage = (ImageView)views.internalFindViewById(R.id.preview);
        progressText = (TextView)views.internalFindViewById(R.id.progressTextView);
        // The cancel control may be absent from the layout, hence the null check; a click ends the
        // search through cancelSearch.
        overlayImage = (ImageView)views.internalFindViewById(com.facebook.R.id.cancel_button);
        if (overlayImage != null) {
            overlayImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    cancelSearch();
                }
            });
        }
        // The presenter is registered with the activity scope and given this view, and onStop
        // registers its event subscriber. All of this happens before loading starts, so the events
        // it produces can reach this view.
        activityScope.register(presenter);
        presenter.data = this;
        presenter.onStop();
        // ImageUriResolver runs on a background thread, and ImageLoadContinuation then runs on the
        // UI thread.
        bolts.Task.callInBackground(new ImageUriResolver(this)).continueWith(new ImageLoadContinuation(this), bolts.Task.UI_THREAD_EXECUTOR, null);
    }
}
