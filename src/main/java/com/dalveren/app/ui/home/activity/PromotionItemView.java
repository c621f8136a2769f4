/*
 * Promotion row that shows a banner carousel from an activity entry. The constructor registers it
 * for view-change callbacks, and onFinishInflate inflates activity_promotion_layout once and fires
 * the callback. That callback finds the banner view and turns on auto-rotation. Binding then hands
 * the entry's banners to the carousel.
 */
package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.common.BannerPagerView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromotionItemView extends RelativeLayout implements HasViews, OnViewChangedListener, Bindable {
    public boolean inflated = false;
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    public BannerPagerView bannerView;

    public PromotionItemView(Context context) {
        super(context);
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void bind(Object obj) {
        // bannerView is set only in onViewChanged, so bind needs onFinishInflate to have run
        // first, as the factory does. The object must be an ActivityItemInfo.
        bannerView.setBannerData(((ActivityItemInfo) obj).getBanners());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when onFinishInflate is called by
        // hand and again by the framework.
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.activity_promotion_layout, this);
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bannerView = (BannerPagerView) hasViews.internalFindViewById(R.id.banner);
        // Auto-rotation is turned on once when the child view is found, not on each bind.
        bannerView.setAutoRotate(true);
    }
}
