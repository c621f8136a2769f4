/*
 * Declares a deprecated hook that receives the activity, job id, bottom bar entries and tool usage
 * event once an edit page's bottom bar is configured.
 */
package com.dalveren.sz.mediasdk;

import android.app.Activity;

import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.List;

public interface MediaEditPageCallBack {

    @Deprecated
    void onBottomBarConfigured(Activity context, String jobId, List<MediaEditBottomBarEntity> bottomBars, SSZMediaPageToolUsageEvent event);
}
