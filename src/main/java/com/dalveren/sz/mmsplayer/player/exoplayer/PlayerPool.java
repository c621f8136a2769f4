/*
 * Keeps a lazily created singleton pool of players, started with one type-0 player, and gives each
 * video a prepared player. prepareVideoPlayer picks a slot in four steps. First it looks for a
 * slot already holding the same keyId and type, then a free unprepared slot of that type, then
 * adds a new slot while fewer than five exist. Otherwise it recycles the least recently accessed
 * slot and moves it to index 0. returnPlayer marks a slot free again, and checkPoolSize trims
 * surplus free slots. weakPlayerViews lets a recycled slot notify its view without keeping that
 * view alive.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.livelogreport.config.ConfigManager;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.MMSApolloSetting;
import com.dalveren.sz.mmsplayer.player.common.IPlayer;
import com.dalveren.sz.mmsplayer.player.common.MediaSourceBuilder;
import com.dalveren.sz.mmsplayer.player.common.PlaybackInfo;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerBuilder;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerViewCallback;
import com.dalveren.sz.mmsplayer.player.playerview.VideoModel;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlayerPool {

    private static final String TAG = "PlayerPool";

    /**
     * getInstance creates it on first use; the pool is static, so it outlives any single view.
     */
    public static PlayerPool instance = null;

    public final Context appContext;
    /**
     * Views keyed by keyId and held weakly. Recycling calls onRecycle on the view whose slot is
     * taken, and returnPlayer and cleanUp remove entries.
     */
    public final Map<String, WeakReference<PlayerViewCallback>> weakPlayerViews;
    /**
     * keyId of the video now playing. Recycling skips its slot when that slot is the oldest, and
     * clearKeyId resets it.
     */
    public String playingKeyId = null;
    public List<PlayerModel> playerModels;

    public PlayerPool() {
        // Uses the application context so the statically held pool does not retain an activity.
        appContext = PlayerUtils.appContext.getApplicationContext();
        weakPlayerViews = new HashMap<>();
        playerModels = new ArrayList<>();
        //init pool
        PlayerModel model = new PlayerModel();
        model.player = PlayerUtils.createPlayer(appContext, 0);
        model.hasPrepared = false;
        model.playerType = 0;
        playerModels.add(model);
    }

    public static PlayerPool getInstance() {
        if (instance == null) {
            instance = new PlayerPool();
        }
        return instance;
    }

    /**
     * Returns the first slot whose keyId and type both match, or null for a null keyId or no
     * match.
     */
    public PlayerModel findPlayerModel(String keyId, int playerType) {
        if (playerModels != null && playerModels.size() > 0) {
            for (PlayerModel model : playerModels) {
                if (keyId != null && keyId.equals(model.keyId) && playerType == model.playerType) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * Clears playingKeyId only when it equals the given id, so clearing a stale id cannot remove a
     * newer video's mark.
     */
    public void clearKeyId(String keyId) {
        PlayerUtils.logMmsInfoWithTag(TAG, "#clearKeyId " + keyId + ",playingKeyId:" + playingKeyId);
        if (!TextUtils.isEmpty(keyId) && keyId.equals(playingKeyId)) {
            playingKeyId = null;
        }
    }

    public void prepareVideoPlayer(int playerType, VideoModel video, int urlIndex, long seekTo, IPlayer.StateListener stateListener, IPlayer.EventListener eventListener, ViewParams viewParams) {
        // Nothing is prepared without URLs or a keyId. urlIndex is used without a range check, so
        // it must be below urlResults.size().
        if (video.urlResults == null || video.urlResults.size() == 0 || TextUtils.isEmpty(
                video.keyId)) {
            return;
        }
        String currentUrl = video.urlResults.get(urlIndex).getUrl();
        String currentCodecName = video.urlResults.get(urlIndex).codecName;
        HashMap<String, String> apolloSettings = MMSApolloSetting.playerTypeMap;
        // hardwareDecodeTimes is only compared with 0. Nonzero passes true, and 0 passes false, to
        // resetSoftDecodeFlags for type 0 and to setHardwareDecode for type 3.
        int hardwareDecodeTimes = ConfigManager.getInstance()
                .getCorePlayerConfigData()
                .getEnableHardwareDecode(currentCodecName == null ? "" : currentCodecName);
        PlayerUtils.logMmsInfoWithTag(PlayerPool.TAG, "#prepareVideoPlayer currentUrlIndex:" + urlIndex + ", currentUrl:" + currentUrl + ", currentCodecName:" + currentCodecName + ", hardwareDecodeTimes:" + hardwareDecodeTimes + ", isLocal:" + video.isLocal + ", video:" + video);
        if (playerType == 0) {
            PlayerBuilder.resetSoftDecodeFlags(hardwareDecodeTimes != 0);
        }
        //一、优先从缓存池找到这个视频地址
        String keyId = video.keyId;
        PlayerModel model = null;
        // Step one matches a slot for the same video even if it is already prepared; such a slot
        // leaves the method below without being prepared again.
        for (PlayerModel item : playerModels) {
            if (keyId.equals(item.keyId) && playerType == item.playerType) {
                model = item;
                PlayerUtils.logMmsInfoWithTag(PlayerPool.TAG, "#find-1 复用播放器 PlayerModel@" + PlayerUtils.playerTypeName(
                        playerType) + "_" + item.hashCode());
                break;
            }
        }
        //二、如果没有，那么查找未使用的播放器
        for (PlayerModel item : playerModels) {
            if (model == null && !item.hasPrepared && item.isAvailable && playerType
                    == item.playerType) {
                model = item;
                PlayerUtils.logMmsInfoWithTag(PlayerPool.TAG,
                        "#find-2 替换播放器，返回一个(not prepare and is available)播放器 PlayerModel@" + PlayerUtils.playerTypeName(
                                playerType) + "_" + item.hashCode());
                break;
            }
        }
        //三、没有可用的播放器，添加新的
        if (model == null && playerModels.size() < 5) {
            model = new PlayerModel();
            model.player = PlayerUtils.createPlayer(appContext, playerType);
            model.hasPrepared = false;
            model.playerType = playerType;
            model.keyId = keyId;
            playerModels.add(model);
            PlayerUtils.logMmsInfoWithTag(PlayerPool.TAG,
                    "#find-3 新增播放器 PlayerModel@" + PlayerUtils.playerTypeName(playerType) + "_" + model.hashCode());
        }
        //四、回收并重置一个播放器，作为全新视频播放
        if (model == null) {
            // LRU算法回收,找到最早，要回收
            List<PlayerModel> models = playerModels;
            PlayerUtils.logMmsInfoWithTag("RecycleUtils", "recyclePlayer enter " + playingKeyId);
            if (models != null && models.size() > 0) {
                // Linear scan for the smallest accessTime, where ties keep the earlier index. For
                // example, times 300, 100, 100 give index 1.
                long minAccessTime = Long.MAX_VALUE;
                int recycleIndex = 0;
                int index = 0;
                for (PlayerModel item : models) {
                    if (item.accessTime < minAccessTime) {
                        minAccessTime = item.accessTime;
                        recycleIndex = index;
                    }
                    index++;
                }
                PlayerUtils.logMmsInfoWithTag("RecycleUtils", "recyclePlayer " + recycleIndex);
                // never recycle the player that is currently playing
                if (!TextUtils.isEmpty(playingKeyId)) {
                    PlayerModel oldest = models.get(recycleIndex);
                    if (oldest != null && playingKeyId.equals(oldest.keyId)) {
                        oldest.accessTime = System.currentTimeMillis();
                        if (recycleIndex >= models.size() - 1) {
                            recycleIndex--;
                        } else {
                            recycleIndex++;
                        }
                        PlayerUtils.logMmsInfoWithTag("RecycleUtils", "recyclePlayer replace index " + recycleIndex);
                    }
                }
                PlayerModel recycled = models.get(recycleIndex);
                // Tells the view that was showing the old video that its player is being taken, if
                // that view still exists.
                WeakReference<PlayerViewCallback> reference = weakPlayerViews.get(recycled.keyId);
                if (reference != null) {
                    PlayerViewCallback callback = reference.get();
                    if (callback != null) {
                        PlayerUtils.logMmsInfoWithTag("RecycleUtils", "recyclePlayer notify replace " + recycled.keyId);
                        callback.onRecycle(recycled.keyId);
                    }
                }
                IPlayer player = recycled.player;
                if (player != null) {
                    // The player is cleared and stopped for reuse. If the requested type differs,
                    // it is released and the slot is marked with type -1 so that a player of the
                    // right type is created below.
                    player.clearVideo();
                    player.stop();
                    if (playerType != recycled.playerType) {
                        player.release();
                        recycled.playerType = -1;
                    }
                    recycled.hasPrepared = false;
                    PlayerUtils.logMmsInfoWithTag("RecycleUtils", "recyclePlayer recycle " + recycled.toString());
                }
                // Moves the recycled slot to index 0, where the code below picks it up.
                if (recycleIndex != 0) {
                    Collections.swap(models, 0, recycleIndex);
                }
            } else {
                PlayerUtils.logMmsInfoWithTag("", "recyclePlayer empty");
                models = null;
            }
            playerModels = models;
            if (playerModels != null && !playerModels.isEmpty()) {
                model = playerModels.get(0);
                // -1 is the marker set above for a released player, so a fresh player of the
                // requested type replaces it.
                if (model.playerType == -1) {
                    model.player = PlayerUtils.createPlayer(appContext, playerType);
                    model.playerType = playerType;
                    PlayerUtils.logMmsInfoWithTag(PlayerPool.TAG,
                            "#find change player type to " + PlayerUtils.playerTypeName(playerType));
                }
                PlayerUtils.logMmsInfoWithTag(PlayerPool.TAG,
                        "#find-4 回收并重置播放器 PlayerModel@" + model.hashCode());
            } else {
                model = null;
            }
        }
        if (model == null) {
            PlayerUtils.logMmsInfoWithTag(PlayerPool.TAG, "#prepareVideoPlayer can not find PlayerModel");
            return;
        } else if (model.hasPrepared) {
            PlayerUtils.logMmsInfoWithTag(PlayerPool.TAG, "#prepareVideoPlayer find player:" + model);
            return;
        } else {
            // Hardware decode is set only on type-3 players, before they get a data source.
            if (model.playerType == 3) {
                model.player.setHardwareDecode(hardwareDecodeTimes != 0);
            }
        }
        model.player.clearVideo();
        model.player.setEventListener(eventListener);
        // A seek of 0 or less starts without a seek call. A positive seek is issued before the new
        // data source and prepare, and for an ExoPlayerDelegate it also sets pendingAction to 1.
        if (seekTo > 0) {
            model.player.seekTo(seekTo);
        }
        if (model.player instanceof ExoPlayerDelegate && seekTo > 0) {
            ((ExoPlayerDelegate) model.player).pendingAction = 1;
        }
        // Copies the chosen URL's metadata into the slot's PlaybackInfo, which then reaches the
        // player together with the view's display params.
        UrlResult urlResult = video.urlResults.get(urlIndex);
        if (urlResult != null) {
            // Each prepare gets a fresh PlaybackInfo with a new random traceId, so the previous
            // video's info in this slot is not reused.
            model.playbackInfo = new PlaybackInfo();
            model.playbackInfo.vid = urlResult.vid;
            model.playbackInfo.url = urlResult.url;
            model.playbackInfo.defn = urlResult.defn;
            model.playbackInfo.duration = urlResult.duration;
            model.playbackInfo.vbitrate = urlResult.bitrate;
            model.playbackInfo.abitrate = urlResult.abitrate;
            model.playbackInfo.codec = urlResult.codecName;
            model.playbackInfo.format = String.valueOf(urlResult.format);
            model.playbackInfo.urlIndex = urlIndex;
            model.playbackInfo.traceId = UUID.randomUUID().toString();
            model.playbackInfo.width = urlResult.width;
            model.playbackInfo.height = urlResult.height;
            model.player.setDisplayParams(viewParams.resizeMode, viewParams.layoutMode, viewParams.keepAspectRatio, model.playbackInfo);
        }
        model.player.setStateListener(stateListener);
        model.player.setDataSource(new MediaSourceBuilder(currentUrl, playerType, video.isLocal));
        model.player.prepare();
        model.player.setMute(video.isMute);
        // Bookkeeping is written only after prepare. It marks the slot as prepared for this keyId
        // and refreshes accessTime, so the slot becomes the newest candidate for recycling.
        model.url = currentUrl;
        model.isLocal = video.isLocal;
        model.keyId = video.keyId;
        model.isMute = video.isMute;
        model.accessTime = System.currentTimeMillis();
        model.hasPrepared = true;

        PlayerUtils.logMmsInfoWithTag(PlayerPool.TAG,
                "#prepareVideoPlayer End. urlIndex:" + urlIndex
                        + ", player: " + model.player + ", playerList:" + playerModels);
    }

    /**
     * Keeps the pool at the five slots it grows to: surplus slots that are free are released,
     * least recently accessed first. Slots in use are kept.
     */
    public void checkPoolSize() {
        // Each pass removes the available slot with the smallest accessTime and stops early when
        // none is available, which can leave the pool above five. For example, seven slots with
        // three available lose the two oldest available ones.
        while (playerModels.size() > 5) {
            PlayerModel oldest = null;
            for (PlayerModel item : playerModels) {
                if (item.isAvailable && (oldest == null || item.accessTime < oldest.accessTime)) {
                    oldest = item;
                }
            }
            if (oldest == null) {
                return;
            }
            // Removing the slot before releasing it lets the while condition re-check the size
            // without it.
            playerModels.remove(oldest);
            if (oldest.player != null) {
                oldest.player.release();
            }
            PlayerUtils.logMmsInfoWithTag(TAG, "#checkPoolSize released " + oldest);
        }
    }

    /**
     * Drops the view references whose views are gone.
     */
    public void cleanUp() {
        // Uses the iterator's remove so entries can be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, WeakReference<PlayerViewCallback>>> it = weakPlayerViews.entrySet().iterator();
        while (it.hasNext()) {
            WeakReference<PlayerViewCallback> ref = it.next().getValue();
            if (ref == null || ref.get() == null) {
                it.remove();
            }
        }
    }

    public void printPlayerList() {
        PlayerUtils.logMmsInfoWithTag(TAG, "#printPlayerList " + playerModels);
    }

    /**
     * Frees every slot matching the keyId and type: it stops the player, unmutes it and marks the
     * slot available and unprepared. The slot keeps its keyId, so a later request for the same
     * video matches it in step one and prepares it again.
     */
    public void returnPlayer(String keyId, int playerType) {
        PlayerUtils.logMmsInfoWithTag(TAG, "#returnPlayer Start " + keyId);
        if (TextUtils.isEmpty(keyId)) {
            return;
        }
        // The view entry is dropped first, so a later recycle of this slot sends no onRecycle to a
        // view that gave it up.
        weakPlayerViews.remove(keyId);
        //此时需要及时释放视图控件
        for (PlayerModel item : playerModels) {
            if (keyId.equals(item.keyId) && playerType == item.playerType) {
                if (item.player != null) {
                    item.player.clearVideo();
                    PlayerUtils.logMmsInfoWithTag(TAG, "#clearPlayerListener, 原来的clearVideo方法");
                }
                PlayerUtils.logMmsInfoWithTag(TAG, "#returnPlayer " + item);
                item.player.stop();
                // Unmuted so that a reused player does not stay muted from the previous video.
                item.player.setMute(false);
                item.isAvailable = true;
                item.hasPrepared = false;
            }
        }
    }

    /**
     * Display settings passed to setDisplayParams; both modes default to 0, and keepAspectRatio
     * defaults to false.
     */
    public static class ViewParams {

        public boolean keepAspectRatio;
        public int resizeMode = 0;
        public int layoutMode = 0;
    }
}
