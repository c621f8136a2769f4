// Stand-in for the MMC VOD player SDK's wrapper (a native player engine, not served by any registry): a plain
// stand-in that keeps its source, view, mute, hardware-decode and play state and its position in seconds, and
// tells its listener nothing; it decodes and renders nothing.
package com.dalveren.vodplayersdk;

import android.content.Context;
import android.view.View;

import com.dalveren.sz.player.api.VodPlayerType;
import com.dalveren.vodplayerreport.VodCommonInfo;

public class MMCVodPlayerWrapper {

    /** The SDK's play-event listener; the stand-in sends no events. */
    public interface ShopeePlayEventListener {
    }

    public final Context context;
    public final VodPlayerType type;
    public String url;
    public boolean mute;
    public boolean hardwareDecode;
    public boolean playing;
    public float positionSeconds;
    public View playerView;
    public ShopeePlayEventListener listener;
    public VodCommonInfo commonInfo;

    public MMCVodPlayerWrapper(Context context, VodPlayerType type) {
        this.context = context;
        this.type = type;
    }

    public void setDataSource(String url, boolean autoPrepare) {
        this.url = url;
        positionSeconds = 0f;
    }

    public void setPlayerView(View view) {
        playerView = view;
    }

    public void setPlayEventListener(ShopeePlayEventListener listener) {
        this.listener = listener;
    }

    public void removePlayEventListener() {
        listener = null;
    }

    public void setVodCommonInfo(int sceneId, int bizId, String extra, int source, VodCommonInfo info) {
        commonInfo = info;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void enableHardware(boolean enable) {
        hardwareDecode = enable;
    }

    public void prepare() {
    }

    public void play() {
        playing = true;
    }

    public void resume() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void reset() {
        playing = false;
        url = null;
        positionSeconds = 0f;
    }

    public void seekTo(float seconds) {
        positionSeconds = Math.max(0f, seconds);
    }

    /** Position in milliseconds. */
    public float getPosition() {
        return positionSeconds * 1000f;
    }

    /** Duration in milliseconds; unknown (0) since nothing is decoded. */
    public float getDuration() {
        return 0f;
    }
}
