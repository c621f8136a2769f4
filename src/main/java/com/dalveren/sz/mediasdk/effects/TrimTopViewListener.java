/*
 * Handles the save and close buttons of the top bar. Saving builds an id string from the current
 * effect list and trim params and compares it with the string last saved on the edit entity; a
 * save is reported only when something changed. It then posts the list and the chosen string with
 * a true flag, posts a resource change event, and finishes. Closing reports a back-button click
 * and hands over to the activity's exit handling.
 */
package com.dalveren.sz.mediasdk.effects;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;

public class TrimTopViewListener implements MediaTrimTopView.Callback2 {
    public final SSZTransitionEffectsActivity activity;

    public TrimTopViewListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        MediaUtils.logInfo("SSZTransitionEffectsActivity", "finish : click save btn");
        activity.player.play();

        String originalStringList = null;
        if (activity.editEntity != null) {
            originalStringList = activity.editEntity.getLastSavedTransitionEffectList();
        }

        String currentStringList = TransitionEffectUtils.buildEffectIdString(activity.effectList, activity.trimParams);
        // A change counts when hasChanges() is true, when nothing was saved before and the new
        // string is non-empty, or when the two strings differ. For example, a null saved string
        // and an empty current string count as no change unless hasChanges() says otherwise.
        if (activity.hasChanges() || (originalStringList == null && !TextUtils.isEmpty(currentStringList)) ||
                originalStringList != null && !originalStringList.equals(currentStringList)) {
            if (activity.editEntity != null) {
                MediaTrackReporter.SingletonHolder.INSTANCE.reportSaveEffect(
                        StickerUtils.getBusinessId(activity.editEntity.getJobId()),
                        "media_effect_page",
                        activity.prePage,
                        activity.editEntity.getJobId(),
                        "click_save_button",
                        currentStringList);
            }
            // After a change the new string is posted; otherwise the saved string, which may be
            // null, is posted as it was.
            originalStringList = currentStringList;
        }

        EffectDataGroup data = new EffectDataGroup(activity.effectList, originalStringList, true);
        EventBus.getDefault().post(data);
        EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent());
        activity.finish();
    }

    @Override
    public void close() {
        String pageName = activity.getPageName();
        // Here the business id comes from the page name, not from the edit entity's job id as in
        // the other reports.
        String pageId = StickerUtils.getBusinessId(pageName);
        MediaTrackReporter.SingletonHolder.INSTANCE.reportBackButtonClick(
                TrackPageUtils.parseIntSafe(pageId),
                "media_effect_page",
                activity.prePage,
                pageName);

        activity.handleExit();
    }
}
