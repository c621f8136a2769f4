/*
 * Defines how onResume stops the shared player and restores this client's media after reacquiring
 * it: reload replays the media list from config, and reloadAndSeek also seeks to the position
 * saved in onPause.
 */
package com.dalveren.sz.player.business;

import com.dalveren.sz.player.bean.MediaWrapper;

public abstract class ResumeStrategy {

    public static ResumeStrategy reload = new ResumeStrategy() {

        @Override
        public void restore(BaseBusinessVideoPlayer<?> player, MediaWrapper wrapper) {
            // Read first, because playMediaList calls play(), which clears handlePauseState.
            boolean wasPaused = player.handlePauseState;
            player.playMediaList(player.config.getMediaList());
            if (wasPaused) {
                player.pause();
            }
        }

        @Override
        public void stopPlayer(BaseBusinessVideoPlayer<?> player) {
            player.stopPlayback();
        }
    };

    public static ResumeStrategy reloadAndSeek = new ResumeStrategy() {

        @Override
        public void restore(BaseBusinessVideoPlayer<?> player, MediaWrapper wrapper) {
            // Same order as reload: the pause intent is read before playMediaList clears it.
            boolean wasPaused = player.handlePauseState;
            player.playMediaList(player.config.getMediaList());
            if (wasPaused) {
                player.pause();
            }

            // pause() runs before the seek, no seek happens while lastPosition is still -1, and
            // the seek itself may be throttled by SeekScheduler.
            final long position = player.lastPosition;
            if (position >= 0) {
                player.seekWithDelay(position, true);
            }
        }

        @Override
        public void stopPlayer(BaseBusinessVideoPlayer<?> player) {
            player.stopPlayback();
        }
    };

    public abstract void restore(BaseBusinessVideoPlayer<?> player, MediaWrapper wrapper);

    public abstract void stopPlayer(BaseBusinessVideoPlayer<?> player);

}
