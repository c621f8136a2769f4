/*
 * Keeps the manager's pageIndex in step with the ViewPager. On each selection it tells the
 * fragment at the old index that it is hidden, stores the new index, and tells the newly selected
 * fragment that it is visible. It then forwards the position to the listener, which must be a
 * MediaPickMediaEditView.PageChangeCallback or the cast throws. Scroll events are ignored.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
  
  public final MediaPickEditViewManager owner;
  public final MediaPickEditViewManager.EditListener listener;

  public PageChangeListener(MediaPickEditViewManager mediaPickEditViewManager, MediaPickEditViewManager.EditListener listener) {
    this.owner = mediaPickEditViewManager;
    this.listener = listener;
  }

  @Override
  public void onPageSelected(int position) {
    // The lookup uses pageIndex before it is overwritten below, so this is the page being left.
    BaseEditFragment prePagerItem = owner.pagerAdapter.getHolder(this.owner.pageIndex);
    if (prePagerItem != null) {
      prePagerItem.onPageVisibilityChanged(false);
    }
    this.owner.pageIndex = position;
    BaseEditFragment nextPagerItem = this.owner.pagerAdapter.fragments.get(position);
    if (nextPagerItem != null) {
      nextPagerItem.onPageVisibilityChanged(true);
    }
    ((MediaPickMediaEditView.PageChangeCallback) listener).onPageChanged(position);
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {

  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }
}
