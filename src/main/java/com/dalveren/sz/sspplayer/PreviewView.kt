/*
 * An editor preview view that also serves as a RenderTarget for a BasePlayer. setVideoSize and
 * setRenderMode write into an AspectMeasurer and request a layout. onMeasure then asks that
 * measurer for the view size and passes the result to a RenderSizeTracker, which also holds the
 * player listener. Capture and render-info calls return null, and rotation, effect info and
 * release do nothing here.
 */
package com.dalveren.sz.sspplayer

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import com.dalveren.sz.player.base.BasePlayer
import com.dalveren.sz.player.render.AspectMeasurer
import com.dalveren.sz.player.render.RenderSizeTracker
import com.dalveren.sz.player.render.RenderTarget
import com.dalveren.sz.player.render.RenderTargetHelper
import com.dalveren.sz.sspeditor.SSPEditorPreview
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo

class PreviewView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SSPEditorPreview(context, attrs, defStyleAttr), RenderTarget {
    val renderConfig = AspectMeasurer()
    val renderer = RenderSizeTracker()

    /**
     * Sizes of zero or below are ignored. For a rotation of 90 or 270 the width and height are
     * swapped: 1920x1080 at 90 is stored as 1080x1920.
     */
    override fun setVideoSize(w: Int, h: Int, rotation: Int) {
        if (w <= 0 || h <= 0) {
            return
        }
        val ww = if (rotation == 90 || rotation == 270) h else w
        val hh = if (rotation == 90 || rotation == 270) w else h
        renderConfig.videoWidth = ww
        renderConfig.videoHeight = hh
        requestLayout()
    }

    override fun setPlayer(player: BasePlayer) {
        // The view passes itself as the player's surface.
        player.setSurface(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first element is the width and the second the height. Both go to the view and to the
        // size tracker, so the two stay in step.
        val measured = renderConfig.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measured[0], measured[1])
        renderer.updateSize(measured[0], measured[1])
    }

    override fun setPlayEventListener(listener: BasePlayer.PlayerListener?) {
        renderer.listener = listener
    }

    override fun setRenderRotation(rotate: Int) {
    }

    override fun setRenderMode(mode: Int) {
        // An unchanged mode returns early, which avoids a needless layout pass.
        if (renderConfig.scaleMode == mode) {
            return
        }
        renderConfig.scaleMode = mode
        requestLayout()
    }

    override fun captureBitmap(): Bitmap? {
        // Always null, so callers get no frame from this view.
        return null
    }

    override fun getRenderInfo(): SSZRenderAbleInfo? {
        return null
    }

    override fun setEffectInfo(effectInfo: SSZRenderAbleInfo?) {

    }

    override fun release() {
        // nothing to do
    }

    override fun showFrame(fps: Long) {
        // Frame display and refresh are delegated to RenderTargetHelper, with this view as the
        // target.
        RenderTargetHelper.showFrame(this, fps)
    }

    override fun refreshFrame() {
        RenderTargetHelper.refreshFrame(this)
    }

    /**
     * The render target is this view itself.
     */
    override fun getView(): View? = this
}
