/*
 * Draws a filled circle with optional centred text, and wraps it as a native view for the virtual
 * view framework. Both paints are built lazily by PaintFactory on first use. Every setter changes
 * a paint or the text and then triggers a redraw. SoldOutVafView reads the text, text colour and
 * text size attributes by id and forwards them to the SoldOutView it registers as __mNative.
 */
package com.dalveren.marketplacecomponents.view.soldout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache
import com.dalveren.marketplacecomponents.dpToPx
import com.libra.c
import kotlin.properties.Delegates

class SoldOutView(context: Context) : View(context) {

  private val backgroundPaint: Paint by lazy(PaintFactory.BACKGROUND_PAINT_FACTORY)
  private val textPaint: Paint by lazy(PaintFactory.TEXT_PAINT_FACTORY)
  /**
   * Observable, so any assignment, even of the same string, invalidates the view.
   */
  private var _text: String? by Delegates.observable<String?>(null) { _, _, _ -> invalidate() }

  /**
   * Being a Function0 lets one class act as the initializer for both lazy paints. The private
   * constructor and the two companion instances mean invoke only ever sees the two known types.
   */
  private class PaintFactory private constructor(private val type: Int) : Function0<Paint> {
    override fun invoke(): Paint {
      when (type) {
        BACKGROUND_PAINT -> {
          val paint = Paint()
          paint.color = Color.parseColor("#300000")
          return paint
        }
        TEXT_PAINT -> {
          val paint = Paint()
          paint.color = Color.WHITE
          paint.textSize = 12.dpToPx().toFloat()
          paint.textAlign = Paint.Align.CENTER
          return paint
        }
        else -> throw NullPointerException()
      }
    }

    companion object {
      val BACKGROUND_PAINT_FACTORY = PaintFactory(BACKGROUND_PAINT)
      val TEXT_PAINT_FACTORY = PaintFactory(TEXT_PAINT)

      private const val BACKGROUND_PAINT = 0
      private const val TEXT_PAINT = 1
    }
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    if (canvas == null) {
      return
    }
    // The radius is half the width, so the circle fills a square view; in a view wider than it is
    // tall, it is clipped at the top and bottom.
    canvas.drawCircle(
      width / 2.0F,
      height / 2.0F,
      width / 2.0F,
      backgroundPaint
    )
    _text?.let { text ->
      val yCenter = height / 2.0F
      // Half of descent + ascent is the offset from the baseline to the glyph middle. Ascent is
      // negative, so with ascent -11 and descent 3 it is -4, and the baseline lands 4 px below
      // centre.
      val textHeight = (textPaint.descent() + textPaint.ascent()) / 2
      canvas.drawText(text, width / 2.0F, yCenter - textHeight, textPaint)
    }
  }

  /**
   * Only the circle's paint changes; the View's own background is left alone.
   */
  override fun setBackgroundColor(color: Int) {
    backgroundPaint.color = color
    invalidate()
  }

  fun setText(text: String) {
    _text = text
  }

  fun setTextColor(color: Int) {
    textPaint.color = color
    invalidate()
  }

  fun setTextSize(size: Int) {
    // The given number becomes the text size directly, replacing the 12 dp default.
    textPaint.textSize = size.toFloat()
    invalidate()
  }

  /** Builds the virtual view of type 20003, whose native view is a SoldOutView. */
  class Builder : ViewBase.IBuilder {
    override fun build(context: VafContext, viewCache: ViewCache): ViewBase = SoldOutVafView(context, viewCache)
  }

  /** Sets the text, text colour and text size given in the layout on its SoldOutView. */
  private class SoldOutVafView(context: VafContext, viewCache: ViewCache) : NativeViewBase(context, viewCache) {
    private val soldOutView = SoldOutView(context.forViewConstruction())
    private val textId = context.stringLoader.getStringId("text")
    private val textColorId = context.stringLoader.getStringId("textColor")
    private val textSizeId = context.stringLoader.getStringId("textSize")

    init {
      __mNative = soldOutView
    }

    override fun setAttribute(attrId: Int, value: String?): Boolean {
      // Data expressions are kept by the base and set here again once bound.
      if (attrId == textId && !ViewCache.isExpr(value)) {
        // A null value becomes an empty string, which still clears the text and redraws.
        soldOutView.setText(value ?: "")
        return true
      }
      return super.setAttribute(attrId, value)
    }

    override fun setAttribute(attrId: Int, value: Int): Boolean {
      return when (attrId) {
        textColorId -> { soldOutView.setTextColor(value); true }
        // Only colour and size arrive as Int; the size goes through c.a before it reaches the
        // paint.
        textSizeId -> { soldOutView.setTextSize(c.a(value)); true }
        else -> super.setAttribute(attrId, value)
      }
    }
  }
}
