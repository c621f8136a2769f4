/*
 * Code-built version of OrderTabView using the AndroidAnnotations view-notifier pattern. Inflating
 * its layout once triggers onViewChanged, which finds the TabView and gives it a two-slot
 * indicator and an OrderTabAdapter, so the purchase and sale pages get built.
 */
package com.dalveren.app.ui.chat2.order;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.app.ui.common.TabIndicator2;
import com.dalveren.ar.R;

public final class OrderSelectTabView extends OrderTabView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    public boolean viewInflated_ = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public OrderSelectTabView(Context context, long sellerId, long buyerId) {
        super(context, sellerId, buyerId);
        // The listener is registered while this view's notifier is current, and the caller's
        // notifier is put back afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated_) {
            viewInflated_ = true;
            // Inflation happens only on the first call; the notification that follows runs
            // onViewChanged.
            FrameLayout.inflate(getContext(), R.layout.order_selection_tab_view, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @SuppressWarnings({"unchecked", "hiding"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        this.tabView = ((TabView) finder.internalFindViewById(R.id.tabView));
        this.pagerAdapter = new OrderTabAdapter();
        // The indicator is built for 2 tabs, matching OrderTabAdapter.getCount.
        tabView.setTabIndicator(new TabIndicator2(2));
        tabView.setAdapter(pagerAdapter);
        tabView.refresh();
    }

}
