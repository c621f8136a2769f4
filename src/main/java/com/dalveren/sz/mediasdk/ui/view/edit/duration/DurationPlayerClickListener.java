/*
 * Handles taps on the player in the sticker duration view, reading and changing all state through
 * the SSZStickerDurationView it was built with. onInterceptTap restarts playback from the start of
 * the chosen range when the player is near the end. onControlTap toggles between starting play and
 * pausing. Pausing also resets the time label to a guide string, deselects the current sticker,
 * hides the duration tip and notifies the video click and sticker select listeners.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.player.component.ViewPlayerComponent;
import com.dalveren.sz.player.component.ViewPlayerComponent.ViewControlListener;

public class DurationPlayerClickListener implements ViewControlListener {

    public final SSZStickerDurationView view;

    public DurationPlayerClickListener(SSZStickerDurationView view) {
        this.view = view;
    }

    @Override
    public boolean onInterceptTap() {
        MediaUtils.logInfo("StickerDurationView", "videoPlayer click by self");
        // Only near the end does the tap restart from the chosen left time, and only then does
        // this return true; any other position returns false without touching the player.
        if (PlayerUtils.isPlayerNearEnd(view.player.getCurrentPosition(), view.player)) {
            view.player.seekWithDelay(view.trimVideoParams.getChooseLeftTime(), true);
            view.player.resumePlayback();
            // Moves the progress bar to the left time at once, so it does not keep showing the old
            // end position until the next progress tick.
            view.trimFrameView.updateProgress(view.trimVideoParams.getChooseLeftTime(), false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onControlTap(ViewPlayerComponent component) {
        if (!view.player.isPlaying()) {
            MediaUtils.logInfo("StickerDurationView", "item click, player state : pause");
            SSZStickerDurationView.startPlay(view);
        } else { // playing
            MediaUtils.logInfo("StickerDurationView", "item click, player state : play");
            view.trimFrameView.setNeedDrawThumb(false);
            view.pausePlay();
            view.trimFrameView.getTvTime().setText(AppKitTools.getString(R.string.media_sdk_guide_duration));
            // Either the selected sticker or its view may be absent, so both are checked before
            // deselecting.
            if (view.selectedStickerVm != null && view.selectedStickerVm.getStickerView() != null) {
                view.selectedStickerVm.getStickerView().setSelected(false);
            }
            view.durationTipView.setVisibility(View.GONE);
            if (view.videoClickListener != null) {
                view.videoClickListener.onClickToPlay();
            }
            // Unlike videoClickListener, stickerSelectListener is not null-checked, so it must be
            // set before a tap can arrive while the video is playing.
            view.stickerSelectListener.onSelectChanged(false, view.selectedStickerVm);
        }
    }

}
