/*
 * Java facade over a native player object created from the event listener passed to the
 * constructor. Each public method first checks that the native player still exists and, if it does
 * not, returns quietly with a fixed default. Most calls are forwarded one to one. The exception is
 * release, which stops the native player, releases it and drops the reference, so any later call
 * on this object does nothing. The render surface comes from MMCAVPlayerTextureView through
 * setRenderSurface.
 */
package com.velviria.player;

import android.view.Surface;

import com.velviria.player.config.MMCConfig;

import java.util.HashMap;

public class MMCMediaPlayer {

    /**
     * Event kinds reported through PlayEventListener.onPlayEvent together with an MMCBundle of
     * details.
     */
    public enum PLAY_STATE {
        /// 播放开始
        onPlayBegin,
        /// 播放过程中，预加载数据成功
        onPreLoadSuccess,
        /// 播放获取到媒体流信息
        onGetMediaInfo,
        /// 播放进度
        onPlayProgress,
        /// 缓冲进度
        onCacheProgress,
        /// 播放结束
        onPlayEnd,
        /// 重连
        onReconnect,
        /// 断开连接
        onDisconnect,
        /// meta 数据
        onMetaData,
        /// 播放失败
        onPlayFailed,
        /// 切换失败
        onSwitchFailed,
        /// 视频解码器失败
        onVideoDecodeFail,
        /// SEI 信息
        pnSei,
        /// 音频解码失败
        onAudioDecodeFail,
        /// 播放状态
        onPlayInfo,
        /// 表示 seek 操作成功开始播放
        onSeekSuccess,
        /// 表示 seek 失败
        onSeekFailed,
        // player 资源已经释放
        onPlayerReleased,
    }

    /**
     * Receives the native player's callbacks. The constructor's listener is passed to
     * createNativePlayer, and setPlayListener forwards another one later.
     */
    public interface PlayEventListener {
        void onPlayEvent(PLAY_STATE state, MMCBundle bundle);
        void onNetStatus(HashMap<String, String> params);
        void onMonitorStatus();
        void onAudioProcess();
        void onVideoProcess();
    }

    /**
     * Null once release has run, or if createNativePlayer returned null. Every call on it is
     * guarded by checkPlayerIsNull.
     */
    private MMCPlayerNative mNativePlayer;

    public MMCMediaPlayer(PlayEventListener playEventListener) {
        this.mNativePlayer = MMCPlayerNative.createNativePlayer(playEventListener);
    }

    private boolean checkPlayerIsNull() {
        return mNativePlayer == null;
    }

    /*
    * 配置播放器
    */
    public void setPlayerConfig(MMCPlayerConfig config) {
        // Takes an MMCPlayerConfig, which is a different type from the MMCConfig accepted by
        // setPlayConfig.
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setPlayerConfig(config);
    }

    /// 配置播放器
    /// @param  config  播放配置
    public void setPlayConfig(MMCConfig config) {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setPlayConfig(config);
    }


    /// 设置播放地址
    /// @param dataSource 播放地址
    /// @param live  是否是直播
    /// @param  showFrameOnPrepared 加载完第一帧是否显示视频帧
    public void setDataSource(String dataSource, boolean live, boolean showFrameOnPrepared) {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setDataSource(dataSource, live, showFrameOnPrepared);
    }

    /// 设置播放地址
    /// @param dataSource 播放地址
    /// @param showFrameOnPrepared 加载第一帧是否显示视频帧
    /// @param playConfig 播放配置
    public void setDataSource(String dataSource, boolean showFrameOnPrepared, MMCPlayConfig playConfig) {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setDataSource(dataSource, showFrameOnPrepared, playConfig);
    }

    public void setDataSource(String dataSource, boolean showFrameOnPrepared) {
        // Shorthand for a non-live source.
        setDataSource(dataSource, false, showFrameOnPrepared);
    }

    /*
     * 更新 LAS 地址
     */
    public void updateLasUrl(String dataSource) {
        if(checkPlayerIsNull()) {
            return ;
        }
        mNativePlayer.updateLasUrl(dataSource);
    }

    /// 设置播放事件监听
    /// @param playEventListener  播放监听回掉
    public void setPlayListener(PlayEventListener playEventListener) {
        if(checkPlayerIsNull()) {
            return ;
        }
        mNativePlayer.setPlayListener(playEventListener);
    }

    /// 取消播放事件监听
    public void unregisterPlayListener() {
        if(checkPlayerIsNull()) {
            return ;
        }
        mNativePlayer.unregisterPlayListener();
    }

    /**
     * 设置默认的播放事件监听
     */
    public void setDefaultPlayEventListener(MMCDefaultPlayEventListener defaultPlayEventListener) {
        if(checkPlayerIsNull()) {
            return ;
        }
        mNativePlayer.setDefaultPlayEventListener(defaultPlayEventListener);
    }

    /**
     * 取消默认的播放事件监听
     */
    public void unregisterDefaultPlayEventListener() {
        if(checkPlayerIsNull()) {
            return ;
        }
        mNativePlayer.unregisterDefaultPlayEventListener();
    }

    /*
     * 准备播放
     */
    public void prepare() {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.prepare();
    }

    /*
     * 预缓存
     * @param cacheTime 拟预先缓存的数据
     */
    public void prepareCache(long cacheTime) {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.prepareCache(cacheTime);
    }

    /*
     * 播放状态 true, 表示播放中，false 表示已停止
     */
    public boolean isPlaying() {
        if(checkPlayerIsNull()) {
            return false;
        }
        // Reports false rather than failing once the player has been released.
        return mNativePlayer.isPlay();
    }

    /*
     * 启动播放
     */
    public void play() {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.play();
    }

    /*
     * 停止播放
     */
    public void stop() {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.stop();
    }

    /*
     * 释放播放资源
     */
    public void release() {
        if(checkPlayerIsNull()) {
            return;
        }
        // Stops before releasing, then drops the reference so every later call becomes a no-op.
        // Calling release twice therefore does nothing the second time.
        mNativePlayer.stop();
        mNativePlayer.release();
        mNativePlayer = null;
    }

    /*
     * 暂停播放
     */
    public void pause() {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.pause();
    }

    /*
     * 恢复播放
     */
    public void resume() {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.resume();
    }

    /*
     * 设置是否静音
     */
    public void setMute(boolean mute) {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setMute(mute);
    }

    /*
     * 设置音量
     */
    public void setVolume(int volume) {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setVolume(volume);
    }

    /**
     * Called by MMCAVPlayerTextureView with a new Surface around its SurfaceTexture each time that
     * texture becomes available.
     */
    public void setRenderSurface(Surface surface) {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setRenderTargetView(surface);
    }

    public void onDrawFrame(int oesTextureId, int[] matrix, float[] mixColor, boolean isTouch) {
        // Does nothing after release, so a render loop that keeps calling it does not fail.
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.onDrawFrame(oesTextureId, matrix, mixColor, isTouch);
    }

    public void onSurfaceSizeChanged(int surfaceWidth, int surfaceHeight) {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.onSurfaceSizeChanged(surfaceWidth, surfaceHeight);
    }

    /*
     * seek 到指定时间点
     * @param secondTime 时间
     */
    public void seek(int secondTime, boolean seekAccurate) {
        if(checkPlayerIsNull()) {
            return;
        }
        // The position and the accuracy flag are passed to the native seek unchanged.
        mNativePlayer.seek(secondTime, seekAccurate);
    }

    public long getCurrentPosition() {
        if(checkPlayerIsNull()) {
            // -1 marks a released player, so callers can tell it apart from a real position of
            // zero.
            return -1;
        }
        return mNativePlayer.getCurrentPosition();
    }

    public void setRenderRotation(int rotation) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setRenderRotation(rotation);
    }

    public void setRenderMode(int mode) {
        if(checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setRenderMode(mode);
    }

    public String getSDKVersionStr() {
        // 0.0.0 is returned in place of a real version once the player has been released.
        String version = "0.0.0";
        if(checkPlayerIsNull()) {
            return version;
        }
        version = mNativePlayer.getSDKVersionStr();
        return version;
    }

    public boolean enableVideoHardware(boolean enable) {
        if (checkPlayerIsNull()) {
            // A false result covers both a released player and a false reported by the native
            // call.
            return false;
        }
        return mNativePlayer.enableVideoHardware(enable);
    }

    public boolean enableAudioHardware(boolean enable) {
        if (checkPlayerIsNull()) {
            return false;
        }
        return mNativePlayer.enableAudioHardware(enable);
    }

    public void setPlaybackSpeed(float speed) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setPlaybackSpeed(speed);
    }

    public void snapshot(SnapshotListener listener) {
        // Unlike the view's snapshot, this sends no callback at all once the player has been
        // released.
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.snapShot(listener);
    }
}
