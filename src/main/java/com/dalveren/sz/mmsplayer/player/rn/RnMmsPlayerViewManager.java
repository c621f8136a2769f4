/*
 * Registers MmsPlayerView as a React Native native component: it creates the view, copies each
 * JavaScript prop onto it, and after every batch of prop updates asks the view to rebuild its
 * player. It also maps named JavaScript commands to integer ids, handles them in receiveCommand,
 * and declares the direct events the view may send to JavaScript. Several entry points report how
 * long a call took to cross the bridge, by comparing a timestamp passed from JavaScript with the
 * current time.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;

import java.util.Map;

public class RnMmsPlayerViewManager extends ViewGroupManager<MmsPlayerView> {
    private final static String TAG = "SZMmsPlayerViewManager";
    private final static String NAME = "SSZMMSPlayerView";

    /**
     * Command ids returned by getCommandsMap and matched in receiveCommand; the two must stay in
     * step.
     */
    private static final int PAUSE = 1;
    private static final int PLAY = 2;
    private static final int DESTROY = 3;
    private static final int SEEK_TO = 4;
    private static final int SET_MUTE = 5;

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Each prop setter only stores the value on the view. The player is rebuilt once, in
     * onAfterUpdateTransaction, after all props of a batch are applied.
     */
    @ReactProp(name = "vid")
    public void setVid(MmsPlayerView playerView, String vid) {
        playerView.setVid(vid);
        PlayerUtils.logMmsInfoWithTag(TAG, "setVid " + vid + "," + playerView.getId());
    }

    @ReactProp(name = "source")
    public void setSource(MmsPlayerView playerView, String source) {
        playerView.setSource(source);
        PlayerUtils.logMmsInfoWithTag(TAG, "setSource " + source + "," + playerView.getId());
    }

    @ReactProp(name = "format")
    public void setFormat(MmsPlayerView playerView, int format) {
        playerView.setFormat(format);
        PlayerUtils.logMmsInfoWithTag(TAG, "setFormat " + format + "," + playerView.getId());
    }

    @ReactProp(name = "autoPlay")
    public void setAutoPlay(MmsPlayerView playerView, boolean autoPlay) {
        PlayerUtils.logMmsInfoWithTag(TAG, "setAutoPlay " + autoPlay + "," + playerView.getId());
        playerView.setAutoPlay(autoPlay);
    }

    @ReactProp(name = "isRepeat")
    public void setIsRepeat(MmsPlayerView playerView, boolean isRepeat) {
        PlayerUtils.logMmsInfoWithTag(TAG, "setIsRepeat " + isRepeat + "," + playerView.getId());
        playerView.setIsRepeat(isRepeat);
    }

    @ReactProp(name = "videoGravity")
    public void setVideoGravity(MmsPlayerView playerView, int videoGravity) {
        PlayerUtils.logMmsInfoWithTag(TAG, "setVideoGravity " + videoGravity + "," + playerView.getId());
        playerView.setVideoGravity(videoGravity);
    }

    @ReactProp(name = "isMuted")
    public void setIsMuted(MmsPlayerView playerView, boolean isMuted) {
        PlayerUtils.logMmsInfoWithTag(TAG, "setIsMuted " + isMuted + "," + playerView.getId());
        playerView.setIsMute(isMuted);
    }

    @ReactProp(name = "bizId")
    public void setBizId(MmsPlayerView playerView, int bizId) {
        PlayerUtils.logMmsInfoWithTag(TAG, "setBizId " + bizId + "," + playerView.getId());
        playerView.setBizId(bizId);
    }

    @ReactProp(name = "typeId")
    public void setTypeId(MmsPlayerView playerView, int typeId) {
        PlayerUtils.logMmsInfoWithTag(TAG, "setTypeId " + typeId + "," + playerView.getId());
        // The typeId prop is stored as the view's scene id.
        playerView.setSceneId(typeId);
    }

    @ReactProp(name = "timeout")
    public void setTimeout(MmsPlayerView playerView, int timeout) {
        PlayerUtils.logMmsInfoWithTag(TAG, "setTimeout " + timeout + "," + playerView.getId());
        playerView.setTimeout(timeout);
    }

    @ReactProp(name = "mmsData")
    public void setMmsData(MmsPlayerView playerView, ReadableMap readableMap) {
        // An empty map changes nothing, so the previously set data stays in place.
        if (readableMap.toHashMap().isEmpty()) {
            return;
        }
        // A map holding only a timestamp is a timing probe, not new data. It reports the time
        // elapsed since that timestamp and leaves the player's data alone; for example, a
        // timestamp of 1000 read when System.currentTimeMillis returns 1250 reports 250.
        if (readableMap.toHashMap().size() == 1 && readableMap.hasKey("timestamp")) {
            // 设置组件时间戳的上报
            try {
                double timestamp = readableMap.getDouble("timestamp");
                long currentTs = System.currentTimeMillis();
                double costTime = currentTs - timestamp;
                PlayerUtils.reportRnDurationInfo(costTime, "setMmsData");
            } catch (Throwable e) {
                PlayerUtils.logMmsDebug(e.getMessage());
            }
        } else {
            // Any other non-empty map replaces the view's data with a new MmsData built from it.
            playerView.setMmsData(MmsData.createMmsData(readableMap));
            PlayerUtils.logMmsInfoWithTag(TAG, "setMmsData " + playerView.getId() + " mmsData: " + readableMap);
        }
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @Override
    public void onAfterUpdateTransaction(MmsPlayerView playerView) {
        super.onAfterUpdateTransaction(playerView);
        // Runs after every prop of the update batch has been set, so the player is rebuilt once
        // from the complete set of values instead of once per prop.
        playerView.updatePlayer();
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("pause", PAUSE, "seekTo", SEEK_TO, "destroy", DESTROY,
                "play", PLAY, "setMuted", SET_MUTE);
    }

    @Override
    public void receiveCommand(MmsPlayerView playerView, int id, ReadableArray args) {
        if (id == PAUSE) {
            PlayerUtils.logMmsInfoWithTag(TAG, "receiveCommand PAUSE ,viewId:" + (playerView != null ? playerView.getId() : ""));
            if (args != null && args.size() >= 1) {
                // costTime is the current time minus the timestamp; for example, 1250 minus 1000
                // reports 250 under the command's name.
                double timestamp = args.getDouble(0);
                long currentTs = System.currentTimeMillis();
                double costTime = currentTs - timestamp;
                PlayerUtils.reportRnDurationInfo(costTime, "pause");
            }
            if (playerView != null) {
                playerView.pause();
            }
        } else if (id == PLAY) {
            PlayerUtils.logMmsInfoWithTag(TAG, "receiveCommand PLAY ,viewId:" + (playerView != null ? playerView.getId() : ""));
            if (args != null && args.size() >= 1) {
                double timestamp = args.getDouble(0);
                long currentTs = System.currentTimeMillis();
                double costTime = currentTs - timestamp;
                PlayerUtils.reportRnDurationInfo(costTime, "play");
            }
            if (playerView != null) {
                playerView.play();
            }
        } else if (id == DESTROY) {
            PlayerUtils.logMmsInfoWithTag(TAG, "receiveCommand DESTROY ,viewId:" + (playerView != null ? playerView.getId() : ""));
            if (args != null && args.size() >= 1) {
                double timestamp = args.getDouble(0);
                long currentTs = System.currentTimeMillis();
                double costTime = currentTs - timestamp;
                PlayerUtils.reportRnDurationInfo(costTime, "destroy");
            }
            if (playerView != null) {
                // The destroy command maps to release on the view.
                playerView.release();
            }
        } else if (id == SEEK_TO) {
            PlayerUtils.logMmsInfoWithTag(TAG, "receiveCommand SEEK_TO ,viewId:" + (playerView != null ? playerView.getId() : ""));
            if (playerView != null && args != null) {
                // Errors such as a missing or non-integer argument are logged instead of being
                // thrown back to the bridge.
                try {
                    playerView.seekTo(args.getInt(0));
                } catch (Throwable e) {
                    PlayerUtils.logMmsError(e, "SEEK_TO");
                }
            }
        } else if (id == SET_MUTE) {
            PlayerUtils.logMmsInfoWithTag(TAG, "receiveCommand SET_MUTE ,viewId:" + (playerView != null ? playerView.getId() : ""));
            if (playerView != null) {
                try {
                    playerView.setIsMute(args.getBoolean(0));
                } catch (Throwable e) {
                    PlayerUtils.logMmsError(e, "setIsMute");
                }
            }
        } else {
            // Unknown ids are only logged.
            PlayerUtils.logMmsInfoWithTag(TAG, "receiveCommand " + id + ",viewId:" + (playerView != null ? playerView.getId() : ""));
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Starts from the events the base class exports and adds each player event. Each event's
        // registration name equals its key, so a JavaScript prop with that name receives it.
        Map<String, Object> base = super.getExportedCustomDirectEventTypeConstants();
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        if (base != null) {
            for (Map.Entry<String, Object> entry : base.entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        return builder
                        .put("onBufferEnd", MapBuilder.of("registrationName", "onBufferEnd"))
                        .put("onBuffering", MapBuilder.of("registrationName", "onBuffering"))
                        .put("onEnd", MapBuilder.of("registrationName", "onEnd"))
                        .put("onError", MapBuilder.of("registrationName", "onError"))
                        .put("onPause", MapBuilder.of("registrationName", "onPause"))
                        .put("onPlaying", MapBuilder.of("registrationName", "onPlaying"))
                        .put("onProgress", MapBuilder.of("registrationName", "onProgress"))
                        .put("onRecycle", MapBuilder.of("registrationName", "onRecycle"))
                        .put("onFirstFrameReady", MapBuilder.of("registrationName", "onFirstFrameReady"))
                        .put("onVideoUrlChanged", MapBuilder.of("registrationName", "onVideoUrlChanged"))
                        .build();
    }

    @Override
    public MmsPlayerView createViewInstance(ThemedReactContext reactContext) {
        // Creates a new view for each component instance. Its player is configured later through
        // the prop setters and onAfterUpdateTransaction.
        return new MmsPlayerView(reactContext);
    }

}
