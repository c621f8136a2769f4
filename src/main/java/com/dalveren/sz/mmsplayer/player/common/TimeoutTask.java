/*
 * Runnable that BasePlayer holds as timeoutTask. It ends a start that never finished: if
 * isFinished is still false, it records event 5, tells the view about a timeout error and reports
 * a biz_timeout exception. Event 5 also sets isFinished through updateBusinessState, so a second
 * run does nothing.
 */
package com.dalveren.sz.mmsplayer.player.common;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

public final class TimeoutTask implements Runnable {

    public final BasePlayer player;

    public TimeoutTask(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (!player.isFinished) {
            PlayerUtils.logMmsInfoWithTag("IPlayerReporter",
                    "#TimeoutTask run" + " @" + PlayerUtils.playerTypeName(
                            player.playerType) + "_" + player.hashCode());
            player.updateBusinessState(5);
            if (player.viewCallback != null) {
                player.viewCallback.onError(3, "timeout");
            }
            player.reporter.reportVideoException(
                    new PlaybackException(5, "ERROR_BIZ", 600, "biz_timeout"));
        }
    }
}
