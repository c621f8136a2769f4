/*
 * Builds the video player after choosing the editor's preferred video decoder type from a feature
 * toggle, a device blacklist and the optional player config.
 */
package com.dalveren.sz.sspplayer.factory

import android.content.Context
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.base.BasePlayer
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorConfig
import com.dalveren.sz.sspplayer.VideoPlayer
import com.dalveren.sz.videoengine.blacklist.SamsungA135Blacklist

class PlayerFactory : com.dalveren.sz.player.base.PlayerFactory {

    override fun createPlayer(context: Context, config: PlayerConfig?): BasePlayer {
        // Any one of three conditions picks type 2: isFeatureOff12 returns true, the device is
        // blacklisted, or a config is given with keepScreenOn false. A null config alone never
        // does.
        val isBlacklisted = FeatureToggle2.isFeatureOff12() || SamsungA135Blacklist.isBlacklisted() ||
                (config != null && !config.keepScreenOn)
        // The decoder type goes into a global editor setting before VideoPlayer is constructed, so
        // the setting is already in place while construction runs.
        SSPEditorConfig.setVideoPreferredDecoderType(if (isBlacklisted) 2 else 1)
        PlayerUtils.logTagged(TAG, "createPlayer decoderType:${SSPEditorConfig.getVideoPreferredDecoderType()}", false)
        return VideoPlayer(context)
    }

    companion object {
        private const val TAG = "SSPPlayerFactory"
    }
}
