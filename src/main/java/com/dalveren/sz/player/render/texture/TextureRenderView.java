/*
 * TextureView-based render target that sizes itself through AspectMeasurer and keeps its
 * SurfaceTexture and Surface across detach and reattach. setVideoSize, setRenderMode and
 * setRenderRotation write into the shared measurer, and onMeasure reads it on the next layout
 * pass. The first available texture is wrapped in a Surface and given to the player now or in
 * setPlayer, whichever comes later. Because onSurfaceTextureDestroyed returns false the texture
 * survives, is set back when the view returns, and is freed only by release.
 */
package com.dalveren.sz.player.render.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.render.AspectMeasurer;
import com.dalveren.sz.player.render.RenderSizeTracker;
import com.dalveren.sz.player.render.RenderTarget;
import com.dalveren.sz.player.render.RenderTargetHelper;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

/**
 * TextureView for rendering
 */

public class TextureRenderView extends TextureView implements RenderTarget, TextureView.SurfaceTextureListener {

    /**
     * 尺寸计算器
     */
    public final AspectMeasurer sizer = new AspectMeasurer();

    /**
     * 尺寸回调
     */
    public final RenderSizeTracker sizeHolder = new RenderSizeTracker();

    /**
     * surfaceTexture（复用)
     */
    public SurfaceTexture surfaceTexture;

    /**
     * surface(复用)
     */
    public Surface surface;

    public BasePlayer player;

    /**
     * Registers for texture lifecycle callbacks so the first texture can be wrapped.
     */
    public TextureRenderView(Context context) {
        super(context, null, 0);
        setSurfaceTextureListener(this);
    }

    /**
     * 设置原始录制的大小和旋转角度
     *
     * @param w 宽度
     * @param h 高度
     * @param rotation 角度，90，270发生后，后续绘制部分需要做处理
     */
    @Override
    public void setVideoSize(int w, int h, int rotation) {

        // Non-positive sizes are ignored and leave the previous values.
        if (w > 0 && h > 0) {

            sizer.rotation = rotation;

            sizer.videoWidth = w;
            sizer.videoHeight = h;

            // Rotates the view itself, while the measurer swaps the specs to match.
            setRotation(rotation);

            // Triggers onMeasure so the new size takes effect.
            requestLayout();
        }
    }

    /**
     * 截取当前画面
     */
    @Override public Bitmap captureBitmap() {
        return getBitmap();
    }

    /**
     * 设置绑定的播放器
     */
    @Override
    public void setPlayer(BasePlayer player) {
        this.player = player;
        // Surface 已创建时直接绑定到播放器
        if (this.surface != null) {
            // Only after a texture has been wrapped; before that onSurfaceTextureAvailable binds
            // the player.
            player.setSurface(surface);
        }
    }

    /**
     * 设置渲染效果
     */
    @Override
    public void setEffectInfo(SSZRenderAbleInfo info) {

    }

    /**
     * 获取渲染信息
     */
    @Override
    public SSZRenderAbleInfo getRenderInfo() {
        return null;
    }

    /**
     * 仅记录渲染模式，不重新请求布局
     */
    @Override
    public void setRenderMode(int mode) {
        // Applies on the next layout pass, not immediately.
        sizer.scaleMode = mode;
    }

    /**
     * 渲染View的角度
     */
    @Override
    public void setRenderRotation(int rotation) {
        // Changes measuring only; unlike setVideoSize it does not rotate the view or request
        // layout.
        sizer.rotation = rotation;
    }

    @Override
    public void showFrame(long positionMs) {
        RenderTargetHelper.showFrame(this, positionMs);
    }

    @Override
    public void refreshFrame() {
        RenderTargetHelper.refreshFrame(this);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 按渲染模式计算显示大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] ret = sizer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(ret[0], ret[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        // When the view is reattached the kept texture is set back, so the player keeps drawing to
        // the same Surface and the new one passed in is not used.
        if (surfaceTexture != null) {
            // 复用已有的 SurfaceTexture
            setSurfaceTexture(surfaceTexture);
        } else {

            // First time: keep this texture and wrap it once for the player.
            surfaceTexture = surface;

            this.surface = new Surface(surfaceTexture);

            if (player != null) {
                player.setSurface(this.surface);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture, which makes the reuse
        // above possible.
        return false;
    }

    /**
     * 每次surfaceTexture刷新新帧时候调用
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void release() {

        // Frees the Surface and texture kept across reattachment.
        if (surface != null) {
            surface.release();
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
    }

    /**
     * 播放器事件回调
     */
    @Override
    public void setPlayEventListener(BasePlayer.PlayerListener playEventListener) {
        // Stored in the size tracker, which calls onRenderSizeChange when a new positive size is
        // reported to it.
        sizeHolder.listener = playEventListener;
    }
}
