package com.dalveren.sz.mediasdk.bgm.panel;

import androidx.viewpager.widget.ViewPager;

/**
 * Reports the tab the user turns to in the music panel: page 0 is the music library, whose visible
 * items are reported again, page 1 the volume controls.
 */
public class MusicPanelPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MusicPanelView panelView;

    public MusicPanelPageChangeListener(MusicPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void onPageSelected(int position) {
        if (panelView.trackReporter == null) {
            return;
        }
        if (position == 0) {
            panelView.trackReporter.reportVolumeTabMusicClick(panelView.mJobId, panelView.mPageIndexNumber);
            panelView.musicLibPanelView.reportVisibleMusicItems();
        } else if (position == 1) {
            panelView.trackReporter.reportCountEvent(panelView.mJobId, panelView.mPageIndexNumber);
            panelView.trackReporter.reportIntOnlyK(panelView.mJobId, panelView.mPageIndexNumber);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
