/*
 * Runnable that removes the owner's current URL from its urlHitCache, and does nothing when the
 * URL result or its URL is null. Any Throwable raised inside is caught, logged under the player's
 * tag and printed, so it never propagates out of run.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

public final class ClearUrlStateTask implements Runnable {
    public ClearUrlStateTask(final PlayerReporterState owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        try {
            if ((state.urlResult != null)) {
                String url = state.urlResult.getUrl();
                if ((url != null)) {
                    state.urlHitCache.remove(url);
                }
            }
        } catch (Throwable e) {
            PlayerUtils.logMmsInfoWithTag(
                    "PlayerReporterState@" + state.playerId, "#resetState failed");
            e.printStackTrace();
        }
    }
    public final PlayerReporterState owner;
}
