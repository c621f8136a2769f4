/*
 * Contract a player view implements to show video: scale mode, rotation and source size feed
 * layout, a player is bound to the drawing surface, and frames can be shown, refreshed or
 * captured. setPlayEventListener supplies the size-change callback, and release frees what the
 * view holds.
 */
package com.dalveren.sz.player.render;

import android.graphics.Bitmap;
import android.view.View;

import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

/**
 * Render器最优集合接口
 * 作用：描述Render器所有行为，内部可能为多种情况
 */

public interface RenderTarget {
    /**
     * 设置渲染模式
     *
     * @param mode 绘制模式
     */
    void setRenderMode(int mode);

    /**
     * 渲染视频显示的角度
     *
     */
    void setRenderRotation(int rotation);

    /**
     * 获取播放器渲染后显示的view
     */
    View getView();

    /**
     * 设置视频原始宽高及旋转角度
     */
    void setVideoSize(int w, int h, int rotation);

    /**
     * Shows the frame at the given position in milliseconds.
     */
    void showFrame(long positionMs);

    /**
     * 刷新画面
     */
    void refreshFrame();

    /**
     * 设置播放器
     */
    void setPlayer(BasePlayer player);

    /**
     * 截取当前画面
     */
    Bitmap captureBitmap();

    /**
     * 设置视频效果
     */
    void setEffectInfo(SSZRenderAbleInfo info);

    /**
     * 获取渲染效果信息
     */
    SSZRenderAbleInfo getRenderInfo();

    /**
     * 设置事件监听（尺寸变化回调）
     */
    void setPlayEventListener(BasePlayer.PlayerListener playEventListener);

    /**
     * Frees the drawing resources; the view is not meant to render afterwards.
     */
    void release();
}
