/*
 * Frame layout that clips both its own drawing and its children to a rounded rectangle. The clip
 * path is rebuilt in onSizeChanged from cornerRadius, and both draw paths apply it, so a change to
 * cornerRadius appears only after the next size change.
 */
package com.dalveren.app.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.ar.R

open class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val clipPath: Path = Path()
    var cornerRadius: Int = 0

    init {
        // Hands the RoundedFrameLayout styleable and the XML attributes to AppUtils, with an
        // AttrCallback bound to this view.
        AppUtils.injectAttr(
            this,
            R.styleable.RoundedFrameLayout,
            attrs,
            AttrCallback(this),
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A 200 x 100 view with cornerRadius 16 gets a path from 0,0 to 200,100 with rounded
        // corners of 16 px.
        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(
            rect,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW,
        )
        clipPath.close()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        if (canvas == null) return
        // Saving and restoring around the clip keeps it from affecting anything drawn after this
        // view.
        val state = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(state)
    }

    override fun draw(canvas: Canvas?) {
        if (canvas == null) return
        val state = canvas.save()
        // draw covers the background and the view's own content, and dispatchDraw covers the
        // children, so both need the clip.
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(state)
    }
}
