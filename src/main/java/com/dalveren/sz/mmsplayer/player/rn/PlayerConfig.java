package com.dalveren.sz.mmsplayer.player.rn;

import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;

/**
 * The props an MmsPlayerView was given, kept so that a player built later by updatePlayer gets
 * them too. Integer.MAX_VALUE marks an int prop never set, null an object prop never set.
 */
public class PlayerConfig {
    public int id = Integer.MAX_VALUE;
    public int timeout = Integer.MAX_VALUE;
    public int format = Integer.MAX_VALUE;
    public int sceneId = Integer.MAX_VALUE;
    public int bizId = Integer.MAX_VALUE;
    public String vid;
    public String source;
    public MmsData mmsData;
    public NativePlayCallback nativeCallback;
    public boolean isMute;
    public boolean autoPlay;
    public boolean isRepeat;

    /**
     * The key under which MMSApolloSetting keeps the SDK type chosen for this view: its biz id.
     */
    public int getPlayerTypeKey() {
        return bizId;
    }
}
