/*
 * One slot of PlayerPool: a player, the video it was last prepared for, and the bookkeeping the
 * pool uses to pick a slot. keyId and playerType identify a reuse match, hasPrepared and
 * isAvailable mark free slots, and accessTime orders slots for recycling.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.IPlayer;
import com.dalveren.sz.mmsplayer.player.common.PlaybackInfo;

public class PlayerModel {

    public IPlayer player;
    public int playerType;
    public String url;
    public String keyId;
    public boolean isLocal;
    public boolean isMute;
    public long accessTime;
    public boolean hasPrepared;
    public boolean isAvailable = true;
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    /** Whether the video in this slot loops, as the owning MmsPlayer last set it. */
    public boolean isRepeat;

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    @Override
    public String toString() {
        // Calls player.toString, so printing a slot whose player is null throws
        // NullPointerException.
        return "PlayerModel@" + hashCode() + "{ " + "IPlayer=" + player.toString() + ", type=" + PlayerUtils.playerTypeName(playerType) + ", url='" + url + '\'' + ", keyId='" + keyId + '\'' + ", isLocal=" + isLocal + ", hasPrepare=" + hasPrepared + ", isAvailable=" + isAvailable + ", accessTime=" + accessTime + '}';
    }
}
