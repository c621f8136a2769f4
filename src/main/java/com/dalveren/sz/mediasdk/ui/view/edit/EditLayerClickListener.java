/*
 * Click handler for the edit layer that closes whichever side panels are open: music, voice effect
 * and volume. Each panel is checked on its own, so one click can close several.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.edit.music.MusicEditView;
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectPanelController;
import com.dalveren.sz.mediasdk.volume.StitchVolumeLayer;

public final class EditLayerClickListener implements View.OnClickListener {

    public final EditLayer editLayer;

    public EditLayerClickListener(EditLayer editLayer) {
        this.editLayer = editLayer;
    }

    @Override
    public void onClick(View v) {
        MusicEditView musicEditView = editLayer.musicEditView;
        // The music panel stays open while its trim view is visible, so a click made during
        // trimming does not dismiss it.
        if (musicEditView != null && musicEditView.musicPanel.getVisibility() == View.VISIBLE
                && musicEditView.trimView.getVisibility() != View.VISIBLE) {
            musicEditView.hideMusicPanel(false);
        }

        VoiceEffectPanelController voiceEffectPanelController = editLayer.voiceEffectManager;
        // A null controller means that panel does not exist, so it is skipped.
        if (voiceEffectPanelController != null && voiceEffectPanelController.effectView.getVisibility() == View.VISIBLE) {
            editLayer.voiceEffectManager.hidePanel();
        }
        StitchVolumeLayer stitchVolumeLayer = editLayer.volumeManager;
        if (stitchVolumeLayer != null && stitchVolumeLayer.isPanelVisible()) {
            editLayer.volumeManager.hidePanel();
        }
    }
}
