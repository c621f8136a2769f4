package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class MagicEffectSelectListener implements MagicEffectSelectView.MagicEffectSelectCallback {

    public final SSZMagicEffectEditActivity activity;

    public MagicEffectSelectListener(SSZMagicEffectEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void applyMagic(SSZMediaMagicEffectEntity effectEntity, boolean callByClick, boolean callBySwitch) {
        MediaUtils.logInfo("MagicEffectEditActivity",
                "Magic applyMagic: magicType:" +
                        (effectEntity != null ? effectEntity.getMagicMode() : -1) +
                        ", magicPath:" +
                        (effectEntity != null ? effectEntity.getMagicPath() : "null magicEntity"));
        activity.magicEffectEntity = effectEntity;
        // The timeline resets and playback seeks to the trimmed start before the new renderable is
        // set, so the effect plays from the beginning of the trimmed range. Without a trimmer
        // entity, the playback position stays where it is.
        activity.timelineView.reset();
        if (activity.trimmerEntity != null) {
            activity.videoPlayer.seekTo(activity.trimmerEntity.getVideoStartTime(), true);
        }
        activity.videoPlayer.setRenderable(MagicApplier.createRenderable(activity.magicEffectEntity.getMagicMode(),
                activity.magicEffectEntity.getMagicPath()));
        activity.trackReporter.reportMagicApply(activity.jobId, effectEntity.getUuid(),
                effectEntity.getTabName(), effectEntity.getLocation(), activity.getTrackInfo());
        activity.videoPlayer.play();
    }

    @Override
    public void clearAppliedMagic() {
        MediaUtils.logInfo("MagicEffectEditActivity",
                "Magic clearAppliedMagic");
        activity.magicEffectEntity = null;
        activity.timelineView.reset();
        if (activity.trimmerEntity != null) {
            activity.videoPlayer.seekTo(activity.trimmerEntity.getVideoStartTime(), true);
        }
        activity.videoPlayer.setRenderable(MagicApplier.createRenderable(0, ""));
        activity.videoPlayer.play();
    }

    @Override
    public void onTabChanged(String tabId, boolean byClick) {
        MagicEffectSelectEvents.onTabChanged(this, tabId, byClick);
    }

    @Override
    public void onPanelShowChanged(boolean show) {
        MagicEffectSelectEvents.onPanelShowChanged(this, show);
    }

    @Override
    public void onMagicClick(SSZMediaMagicEffectEntity entity) {
        MagicEffectSelectEvents.onMagicClick(this, entity);
    }

    @Override
    public boolean interceptMagicClick(SSZMediaMagicEffectEntity entity, int position) {
        return MagicEffectSelectEvents.interceptMagicClick(this, entity, position);
    }

    /**
     * The edit page ignores download events.
     */
    @Override
    public void onMagicDownloaded(SSZMediaMagicEffectEntity entity) {}

    @Override
    public boolean canApplyMagic(SSZMediaMagicEffectEntity entity) {
        return MagicEffectSelectEvents.canApplyMagic(this, entity);
    }

    @Override
    public void onMagicRemoved(SSZMediaMagicEffectEntity entity) {}
}
