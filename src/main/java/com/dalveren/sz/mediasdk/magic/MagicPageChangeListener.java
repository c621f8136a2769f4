/*
 * ViewPager listener for the magic effect panel that, when a page is selected, finds the cached
 * list fragment for that tab and reports its impressions. If the fragment is resumed and showing
 * its loading-failed view, it also sends a tracking event whose form depends on magicType: type 1
 * sends job id, tab name and camera position, and type 0 sends job id, two camera labels, a
 * segment number and the tab name. The scroll callbacks only log or do nothing.
 */
package com.dalveren.sz.mediasdk.magic;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.List;

public class MagicPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MagicEffectSelectView selectView;

    public MagicPageChangeListener(MagicEffectSelectView selectView) {
        this.selectView = selectView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i){
        MediaUtils.logDebug("MagicEffectSelectView", "onPageScrollStateChanged state = " + i);
    }

    @Override
    public void onPageSelected(int position){
        MediaUtils.logDebug("MagicEffectSelectView", "viewpage select " + position);
        List<SSZMediaMagicTable> tables = selectView.pagerAdapter.dataList;
        // A position past the end of the adapter's table list is ignored, so no report is sent.
        if(position<tables.size()){
            SSZMediaMagicTable magicTable = tables.get(position);
            MagicEffectSelectView.MagicTabPagerAdapter adapter = selectView.pagerAdapter;
            String tabId = magicTable.getMagicTabId();
            // Fragments are cached by tab id, so a tab whose fragment was never created yields
            // null and nothing is reported.
            MagicEffectListFragment fragment = adapter.fragmentCache.get(tabId);
            if(fragment!=null){
                fragment.reportImpressions();
                MediaUtils.logInfo("MagicEffectListFragment", "reportImpressionIfLoadFailed");
                // The extra event is sent only for a fragment that is resumed and whose
                // loading-failed view is visible.
                if(fragment.isResumed() && fragment.loadingFailedView.getVisibility()==View.VISIBLE){
                    MediaUtils.logInfo("MagicEffectListFragment", "reportImpressionIfLoadFailed: is resumed and visible, magicType = "+fragment.magicType);
                    // Magic types other than 0 and 1 send no event for a failed load.
                    if(fragment.magicType==1) {
                        fragment.trackReporter
                            .reportNamedIntG(fragment.jobId, fragment.magicTabName, fragment.cameraPosition);
                    } else if(fragment.magicType==0){
                        // cameraType 1 maps to "photo"/"single_capture" and 2 to
                        // "video"/"mixed_interaction"; any other value sends empty strings. The
                        // segment number is 0 without a select callback, and the callback must be
                        // a SegmentNumberProvider.
                        fragment.trackReporter
                            .reportStringQuad(fragment.jobId,
                                fragment.cameraType==1 ? "photo" : fragment.cameraType==2 ? "video" : "",
                                fragment.cameraType==1 ? "single_capture" : fragment.cameraType==2 ? "mixed_interaction" : "",
                            fragment.magicSelectCallback!=null? ((MagicEffectSelectView.SegmentNumberProvider) fragment.magicSelectCallback).getSegmentNumber():0,
                                fragment.magicTabName);
                    }
                }

            }
        }
    }
}
