package com.dalveren.sz.mediasdk.ui.view.gallery;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps the group view's tab index on the pager's page and reports each tab switch after the
 * first page shown, as a swipe when the user dragged the pager, otherwise as a tab click.
 */
public class GalleryPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final MediaPickGalleryGroupView groupView;
    public boolean dragging;

    public GalleryPageChangeCallback(MediaPickGalleryGroupView groupView) {
        this.groupView = groupView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
            dragging = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        groupView.tabIndex = position;
        if (!groupView.hasTracked) {
            groupView.hasTracked = true;
            return;
        }
        if (groupView.globalConfig != null) {
            MediaPickGalleryGroupView.trackTabSwitch(groupView, dragging);
        }
    }
}
