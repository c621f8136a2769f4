/*
 * Handles the confirm and close buttons of the magic edit activity's top bar. Confirm sends the
 * save-click and edit-action tracking events, adds a magic-info event when the select view reports
 * a change, then returns the applied entity in a result Intent, finishes the activity and posts a
 * resource-change event. Close defers to the activity's own back handling.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class MagicEditConfirmListener implements MediaTrimTopView.Callback2 {

    public final SSZMagicEffectEditActivity activity;

    public MagicEditConfirmListener(SSZMagicEffectEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        SSZMagicEffectEditActivity activity = this.activity;
        MediaUtils.logInfo("MagicEffectEditActivity", "handleConfirmClick");
        // uuid stays empty when no magic is applied, so both tracking calls still run without an
        // entity.
        String uuid = "";
        if (activity.magicEffectEntity != null) {
            uuid = activity.magicEffectEntity.getUuid();
        }
        activity.tracker.reportMagicSaveClick(activity.jobId, activity.getPageIndex());
        TrackHelper.tracker.trackMagicEditAction(activity.jobId, uuid, activity.getPageIndex());
        boolean usedMagic = activity.magicSelectView.checkChange();
        String actionType = activity.magicSelectView.getMagicInfoActionType();
        MediaUtils.logInfo("MagicEffectEditActivity", " magicConfirmReport: " + "magic change : " + usedMagic +
                " actionType: " + actionType);
        // Magic-info tracking fires only when checkChange reports a change. A null edit selection
        // is reported with an empty uuid and an empty tab name.
        if (usedMagic) {
            SSZMediaMagicEffectEntity entity = activity.magicSelectView.getEditSelectMagic();
            MediaTrackReporter.SingletonHolder.INSTANCE.trackMagicInfo(StickerUtils.getBusinessId(activity.jobId),
                    "magic_select_page",
                    TrackPageUtils.getPrePageTag(activity.jobId, activity.subPageName),
                    activity.jobId, entity == null ? "" : entity.getUuid(),
                    entity == null ? "" : entity.getTabName(), -1, actionType);
        }
        // The result carries magicEffectEntity under the key "magic_entity", and may carry null
        // after clearAppliedMagic. The result code -1 is Activity.RESULT_OK.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("magic_entity", activity.magicEffectEntity);
        data.putExtras(bundle);
        activity.setResult(-1, data);
        activity.finish();
        // The resource-change event is posted after setResult and finish, so subscribers are
        // notified only once the result is in place.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent());
    }

    @Override
    public void close() {
        SSZMagicEffectEditActivity activity = this.activity;
        MediaUtils.logInfo("MagicEffectEditActivity", "handleCloseClick");
        activity.onBackPressedHandled();
    }
}
