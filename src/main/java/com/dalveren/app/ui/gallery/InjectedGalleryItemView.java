/*
 * Extends GalleryItemView and, on the first onFinishInflate, inflates gallery_item_view_layout
 * into itself. It then fills the inherited child-view fields through the AndroidAnnotations
 * OnViewChangedNotifier callback.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectedGalleryItemView extends GalleryItemView implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
    public boolean viewsInjected = false;

    public InjectedGalleryItemView(Context context, boolean hideCheckBox) {
        super(context, hideCheckBox);

        // This instance's notifier is swapped in so the listener registration lands on it.
        OnViewChangedNotifier originalViewRegistry = OnViewChangedNotifier.replaceNotifier(viewRegistry);

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Restoring the previous notifier keeps other views' registrations separate from this one.
        OnViewChangedNotifier.replaceNotifier(originalViewRegistry);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated twice if onFinishInflate runs again.
        if (!viewsInjected) {
            viewsInjected = true;
            FrameLayout.inflate(getContext(), R.layout.gallery_item_view_layout, this);
            // This triggers onViewChanged, which assigns the fields that bind and
            // setCheckedChangeListener need.
            viewRegistry.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The image and checkbox ids come from com.facebook.R while the rest come from the app's
        // R; an id the layout lacks leaves its field null.
        thumbnail = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.image);
        checkBox = (CheckBox) hasViews.internalFindViewById(com.facebook.R.id.checkbox);
        videoDetails = (ViewGroup) hasViews.internalFindViewById(R.id.video_details);
        durationText = (TextView) hasViews.internalFindViewById(R.id.video_duration);
        disableOverlay = hasViews.internalFindViewById(R.id.disableOverlay);
    }
}
