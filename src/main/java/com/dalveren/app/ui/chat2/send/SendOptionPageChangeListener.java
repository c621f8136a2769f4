package com.dalveren.app.ui.chat2.send;

import androidx.viewpager.widget.ViewPager;

/** Moves the option pager's page indicator to the page the user swiped to. */
public final class SendOptionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final SendOptionPagerView pagerView;

    public SendOptionPageChangeListener(SendOptionPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onPageSelected(int position) {
        pagerView.indicator.setCurrentPosition(position);
    }
}
