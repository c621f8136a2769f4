/*
 * Business-level wrapper that records BGM, overlay effect, voice effect index and voice-over
 * tracks in its SSZPlayerConfig. It pushes each one to the shared player only while playerRef says
 * this instance owns it. reset saves the player's current effect info into the config before the
 * base reset, and seekPlayer may pull seeks back from the very end.
 */
package com.dalveren.sz.sszplayer;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.util.List;

public class SSZBusinessVideoPlayer extends BaseBusinessVideoPlayer<SSZPlayerConfig> {

    public SSZBusinessVideoPlayer(Fragment fragment, String scenario) {
        super(fragment, scenario);
    }

    public SSZBusinessVideoPlayer(Context context, String scenario) {
        super(context, scenario);
    }

    public void setBgmAudio(SszAudioProducerData bgm) {
        config.audioProcessor = bgm;
        // The config is updated even when another instance owns the player; only the push to the
        // live player depends on ownership.
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.setBGM(bgm);
        }
    }

    public void setEffectInfo(SSZRenderAbleInfo effectAbleInfo) {
        config.overlayRenderable = effectAbleInfo;
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.setEffectInfo(effectAbleInfo);
        }
    }

    public void setVoiceEffectIndex(int startIndex) {
        config.startIndex = startIndex;
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.setVoiceEffect(startIndex);
        }
    }

    public void setVoiceOverTracks(List<SszAudioProducerData> list) {
        // The config list is replaced rather than appended to, so passing an empty list removes
        // every voice-over track from it.
        config.audioProcessors.clear();
        config.audioProcessors.addAll(list);
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.setVoiceOverList(list);
        }
    }

    @Override
    public void reset() {
        // Keep the current effect info in the config before resetting
        if (!destroyed.get()) {
            SSZRenderAbleInfo renderAbleInfo = (SSZRenderAbleInfo) executeCommand(101);
            config.overlayRenderable = renderAbleInfo;
        }
        super.reset();
    }

    public boolean clampSeekEnabled = true;

    @Override
    public void seekPlayer(long timeMs, boolean fast) {
        // With the flag false, a target within 15 ms of the end moves to duration - 15, floored at
        // 0. For example, duration 10000 and timeMs 9990 give 9985, and duration 10 gives 0.
        if (!clampSeekEnabled) {
            long duration = getDuration();
            if (duration - 15L <= timeMs) {
                timeMs = Math.max(0L, duration - 15L);
            }
        }
        super.seekPlayer(timeMs, fast);
    }

}
