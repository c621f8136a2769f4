package com.dalveren.app.ui.home.activity;

import android.view.View;

/**
 * Tap on the action-box banner row of the activities list: opens the buyer's action box list
 * (action category 4, the list ActionBoxActivity shows in its default layout).
 */
public final class ActivityItemBannerClickListener implements View.OnClickListener {
    public final ActivityItemBannerView bannerView;

    public ActivityItemBannerClickListener(ActivityItemBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View view) {
        bannerView.presenter.openActionCategory(4);
    }
}
