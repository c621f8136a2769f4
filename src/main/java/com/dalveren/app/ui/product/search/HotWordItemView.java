/*
 * Inflates the hot word item layout into the view once and binds its tag cloud, divider and label
 * to the fields of HotWordTagCloudView. onViewChanged creates a fresh HotWordTagAdapter, hands it
 * to the tag cloud, and applies the default spacing between tags and between lines. bind can then
 * fill the adapter. The constructor's private notifier limits this binding callback to this
 * instance.
 */
package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.uikit.fluid.tagcloud.GTagCloud;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotWordItemView extends HotWordTagCloudView implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated;
    public final OnViewChangedNotifier onViewChangedNotifier;

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    public HotWordItemView(Context context) {
        super(context);
        this.alreadyInflated = false;
        this.onViewChangedNotifier = new OnViewChangedNotifier();
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Inflation runs once per view; later calls only reach the superclass.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.search_hot_word_item_layout, this);
            this.onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        this.tagCloud = (GTagCloud) hasViews.internalFindViewById(R.id.tagCloud);
        this.divider = hasViews.internalFindViewById(R.id.divider);
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
        // The adapter must exist before bind is called, since bind writes its tag list and asks
        // the cloud to refresh.
        this.adapter = new HotWordTagAdapter();
        this.tagCloud.setAdapter(this.adapter);
        this.tagCloud.setChildPadding(ScreenSize.defaultSpacing);
        this.tagCloud.setLineMargin(ScreenSize.defaultSpacing);
    }
}
