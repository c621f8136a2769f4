/*
 * Connects the magic selection panel to the edit activity's player. Applying a magic stores the
 * entity on the activity, rebuilds the renderable through MagicApplier, reports tracking and
 * restarts playback. Clearing stores null and installs the code-0 renderable built from an empty
 * path. The other callbacks either call the interface defaults explicitly or do nothing.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class MagicEffectSelectListener implements MagicEffectSelectView.MagicEffectSelectCallback {

    public final SSZMagicEffectEditActivity activity;

    public MagicEffectSelectListener(SSZMagicEffectEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void applyMagic(SSZMediaMagicEffectEntity effectEntity, boolean callByClick, boolean callBySwitch) {
        // The log tolerates a null entity, but the lines below call methods on it, so effectEntity
        // must be non-null here.
        MediaUtils.logInfo("MagicEffectEditActivity",
                "Magic applyMagic: magicType:" +
                        (effectEntity != null ? effectEntity.getMagicMode() : -1) +
                        ", magicPath:" +
                        (effectEntity != null ? effectEntity.getMagicPath() : "null magicEntity"));
        activity.magicEffectEntity = effectEntity;
        // The snapshot flag resets and playback seeks to the trimmed start before the new renderable is
        // set, so the effect plays from the beginning of the trimmed range. Without a trimmer
        // entity, the playback position stays where it is.
        activity.snapshotComponent.resetFlag();
        if (activity.trimmerEntity != null) {
            activity.videoPlayer.seekWithDelay(activity.trimmerEntity.getVideoStartTime(), true);
        }
        // The renderable is built from the activity field assigned above, which holds the same
        // entity as the parameter at this point.
        activity.videoPlayer.setEffectInfo(MagicApplier.createRenderable(activity.magicEffectEntity.getMagicMode(),
                activity.magicEffectEntity.getMagicPath()));
        // Tracking is sent after the new effect is installed and before playback restarts.
        activity.tracker.reportIntPairF(activity.jobId, effectEntity.getUuid(),
                effectEntity.getTabName(), effectEntity.getLocation(), activity.getPageIndex());
        activity.videoPlayer.play();
    }

    @Override
    public void clearAppliedMagic() {
        MediaUtils.logInfo("MagicEffectEditActivity",
                "Magic clearAppliedMagic");
        activity.magicEffectEntity = null;
        activity.snapshotComponent.resetFlag();
        if (activity.trimmerEntity != null) {
            activity.videoPlayer.seekWithDelay(activity.trimmerEntity.getVideoStartTime(), true);
        }
        // Clearing repeats applyMagic's reset and seek, then installs the renderable MagicApplier
        // builds for code 0 and resumes playback. No tracking is sent.
        activity.videoPlayer.setEffectInfo(MagicApplier.createRenderable(0, ""));
        activity.videoPlayer.play();
    }

    @Override
    public void onTabChanged(String tabId, boolean byClick) {
        // This override and the three after it keep the interface's default behavior by calling it
        // explicitly.
        MagicEffectSelectView.MagicEffectSelectCallback.super.onTabChanged(tabId, byClick);
    }

    @Override
    public void setPanelVisible(boolean show) {
        MagicEffectSelectView.MagicEffectSelectCallback.super.setPanelVisible(show);
    }

    @Override
    public void onMagicSelected(SSZMediaMagicEffectEntity entity) {
        MagicEffectSelectView.MagicEffectSelectCallback.super.onMagicSelected(entity);
    }

    @Override
    public boolean interceptSelect(SSZMediaMagicEffectEntity entity, int position) {
        return MagicEffectSelectView.MagicEffectSelectCallback.super.interceptSelect(entity, position);
    }

    @Override
    public void onMagicDownloaded(SSZMediaMagicEffectEntity entity) {}

    @Override
    public boolean isMagicApplicable(SSZMediaMagicEffectEntity entity) {
        return MagicEffectSelectView.MagicEffectSelectCallback.super.isMagicApplicable(entity);
    }

    @Override
    public void onMagicCleared(SSZMediaMagicEffectEntity entity) {}
}
