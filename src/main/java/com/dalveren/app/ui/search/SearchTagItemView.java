/*
 * A single tag item that inflates its own layout and binds the inherited label and crossIcon
 * fields. It registers itself on its own notifier in the constructor, and that notifier fires
 * after inflation.
 */
package com.dalveren.app.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchTagItemView extends SearchTagItemBaseView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * The global notifier is swapped in only for the registration and then restored.
     */
    public SearchTagItemView(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // Inflation happens once. SearchTagBar calls this by hand because it builds items in code.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.search_tag_item, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // label and crossIcon are null until this runs, so setText and the cross listener depend
        // on onFinishInflate having been called.
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
        this.crossIcon = (ImageView) hasViews.internalFindViewById(R.id.cross_icon);
    }
}
