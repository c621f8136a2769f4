/*
 * Releases the MediaPlayer through AppUtils.releasePlayer when playback completes. The shared
 * instance holds no state, so it can be set as the completion listener on any player.
 */
package com.dalveren.app.ui.setting.notificationsound;

import android.media.MediaPlayer;

import com.dalveren.app.apm.network.tcp.AppUtils;

public final class NotificationSoundCompletionListener implements MediaPlayer.OnCompletionListener {

    public static final NotificationSoundCompletionListener instance = new NotificationSoundCompletionListener();

    public NotificationSoundCompletionListener() {
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AppUtils.releasePlayer(mediaPlayer);
    }
}
