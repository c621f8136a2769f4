/*
 * Builds one row of the activity list in code. It reads a font size and two colours into fields
 * inherited from ActivityItemHolder, inflates activity_item_layout into itself, and stores the
 * row's child views in inherited fields. The constructor registers the view for view-change
 * callbacks. onFinishInflate then inflates once and fires the callback that fills in the child
 * views.
 */
package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityItemView extends ActivityItemHolder implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public ActivityItemView(Context context) {
        super(context);
        // Route view-change callbacks to this view's notifier while it registers itself
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // fontSize12 is read as a pixel offset, so the dimension is converted to whole pixels.
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fontSize12 = resources_.getDimensionPixelOffset(R.dimen.font_size_12);
        black26Color = ContextCompat.getColor(getContext(), R.color.black26);
        black87Color = ContextCompat.getColor(getContext(), R.color.black87);
        // Restoring the previous notifier keeps views built later from registering with this row's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation run once, even when onFinishInflate is called both by hand (as
        // the factory does) and by the framework.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.activity_item_layout, this);
            // This calls onViewChanged on the listener registered in the constructor, which is
            // this view, so the child fields are set before super.onFinishInflate runs.
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in activity_item_layout; findViewById returns null for a missing id,
        // and that null lands in the field.
        avatar = hasViews.internalFindViewById(R.id.avatar);
        textContent = hasViews.internalFindViewById(R.id.text_content);
        timeText = hasViews.internalFindViewById(R.id.time);
        productImage = hasViews.internalFindViewById(R.id.product_image);
        followButton = hasViews.internalFindViewById(R.id.follow_button);
        divider = hasViews.internalFindViewById(R.id.divider);
    }
}
