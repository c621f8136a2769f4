/*
 * A banner row view that inflates its own layout and then finds its avatar and text views through
 * an androidannotations view-change notifier. The constructor registers the view as a listener on
 * its own notifier. onFinishInflate inflates the layout into the view and fires that notifier,
 * which calls onViewChanged to fill the inherited fields that bind in the parent class reads.
 */
package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivityActionBoxView extends ActivityItemBannerView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ActivityActionBoxView(Context context) {
        super(context);
        // Register this view on its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Registration goes to whichever notifier is currently installed, so restoring the
        // previous one keeps later registrations off this view's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.activity_action_box_layout, this);
            // This fires onViewChanged on this view, so avatar and textContent are set only once
            // the layout exists; calling bind earlier would hit null fields.
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        this.avatar = (ImageView) hasViews.internalFindViewById(R.id.avatar);
        this.textContent = (TextView) hasViews.internalFindViewById(R.id.text_content);
    }
}
