/*
 * Handles a retry tap on the magic list. It first reports a tracking event chosen by the
 * fragment's magicType, then shows the loading state and reloads the list for the current tab and
 * job.
 */
package com.dalveren.sz.mediasdk.magic;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class MagicRetryClickListener implements View.OnClickListener {
    public final MagicEffectListFragment fragment;

    public MagicRetryClickListener(MagicEffectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.logInfo("MagicEffectListFragment", "click retry: magicType = " + fragment.magicType);
        // Type 1 reports a category event, type 0 reports a detailed event, and other types report
        // nothing. The index is sent one-based, so resourceIndexNumber 0 is sent as 1.
        if (fragment.magicType == 1) {
            fragment.trackReporter.reportCategoryEvent(fragment.jobId,
                fragment.magicTabName,
                fragment.resourceIndexNumber+1);
        }else if(fragment.magicType == 0){
            fragment.trackReporter.reportDetailedEvent(
                fragment.jobId,
                MagicEffectListFragment.getMagicTypeName(fragment, fragment.cameraType),
                (fragment.cameraType == 1 ? "single_capture" : (fragment.cameraType == 2 ? "mixed_interaction"
                    : "")),
                fragment.magicSelectCallback == null ? 0
                    : ((MagicEffectSelectView.SegmentNumberProvider) fragment.magicSelectCallback)
                        .getSegmentNumber(),
                fragment.magicTabName,
                fragment.resourceIndexNumber+1
            );
        }
        // The loading state appears before the reload, which reuses the fragment's current tab and
        // job ids.
        fragment.showLoadingState();
        fragment.magicResourceManager.loadMagicList(fragment.magicTabId,fragment.jobId);

    }
}
