/*
 * Draws a box in the border colour with rounded left corners and a column of round notches cut
 * into its left edge. setAttributes copies the colours, left border width and corner radius into
 * the paints and the radii array, then requests a redraw. onDraw works out how many notches fit
 * and where they go. It then layers a border fill, a cleared interior, rings around the notches,
 * the background, and finally the cleared notches.
 */
package com.dalveren.marketplacecomponents.view.sawtooth

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import com.dalveren.marketplacecomponents.dpToPx

class SawtoothView(context: Context) : View(context) {

  private companion object {
    val DEFAULT_BG_COLOR = Color.parseColor("#EE4D2D")
    val DEFAULT_BORDER_COLOR = Color.parseColor("#22000000")
  }

  var sawtoothCount = 0
  var sawtoothOffset = 0

  private var attributes = Attributes()

  var outerBounds = RectF()
  var contentBounds = RectF()

  var bgPaint = Paint()
  var borderPaint = Paint()
  var sawtoothPaint = Paint()

  private val path = Path()
  /**
   * Radius pairs run top-left, top-right, bottom-right, bottom-left, so only indices 0, 1, 6 and 7
   * are set: the left corners are rounded and the right ones stay square. setAttributes overwrites
   * them with borderRadius.
   */
  private val cornerRadii = FloatArray(8).apply {
    this[0] = 3f.dpToPx()
    this[1] = 3f.dpToPx()
    this[6] = 3f.dpToPx()
    this[7] = 3f.dpToPx()
  }
  /**
   * Erases whatever pixels lie under the shape it fills; it hollows out the border frame and
   * punches the notches.
   */
  private val clearPaint = Paint().apply {
    style = Paint.Style.FILL
    color = 0
    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    isAntiAlias = true
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Fit as many sawtooth circles as possible along the left edge and center them vertically
    val remainingHeight = height - 2 * attributes.sawtoothEdgeSpacing + attributes.sawtoothSpacing
    val sawtoothItemHeight = attributes.sawtoothSpacing + attributes.sawtoothDiameter

    // Adding one spacing to remainingHeight accounts for n notches needing only n-1 gaps. Example:
    // height 100, edge spacing 4, spacing 4 and diameter 6 give remaining 96 and item height 10,
    // so 9 notches fit. The offset is 96 % 10 / 2 + 4 = 7, putting centres at 10, 20 … 90. A
    // spacing plus diameter of zero makes this division throw.
    sawtoothCount = remainingHeight / sawtoothItemHeight

    sawtoothOffset =
      remainingHeight % sawtoothItemHeight / 2 + attributes.sawtoothEdgeSpacing

    outerBounds.set(0f, 0f, width.toFloat(), height.toFloat())
    contentBounds.set(
      attributes.borderLeftWidth.toFloat(),
      attributes.borderTopWidth.toFloat(),
      width - attributes.borderRightWidth.toFloat(),
      height - attributes.borderBottomWidth.toFloat()
    )

    path.addRoundRect(outerBounds, cornerRadii, Path.Direction.CW)
    // The border colour fills the whole box, then the content rectangle is cleared, so only a
    // frame of the four border widths remains.
    canvas.drawPath(path, borderPaint)
    path.reset()

    path.addRoundRect(contentBounds, cornerRadii, Path.Direction.CW)
    canvas.drawPath(path, clearPaint)

    for (i in 0 until sawtoothCount) {
      // Each ring is a stroke of width borderLeftWidth centred on radius (borderLeftWidth +
      // diameter) / 2. It spans from diameter / 2 out to diameter / 2 + borderLeftWidth, so the
      // left border follows each notch. Centres sit at x 0, so only the right half shows.
      canvas.drawCircle(
        0f,
        sawtoothOffset + attributes.sawtoothDiameter / 2f +
            (attributes.sawtoothSpacing + attributes.sawtoothDiameter) * i,
        (attributes.borderLeftWidth + attributes.sawtoothDiameter) / 2f,
        sawtoothPaint
      )
    }

    path.reset()
    path.addRoundRect(outerBounds, cornerRadii, Path.Direction.CW)
    canvas.drawPath(path, bgPaint)

    for (i in 0 until sawtoothCount) {
      // Cleared last so each notch cuts through every layer drawn before it.
      canvas.drawCircle(
        0f,
        sawtoothOffset + attributes.sawtoothDiameter / 2f +
            (attributes.sawtoothSpacing + attributes.sawtoothDiameter) * i,
        attributes.sawtoothDiameter / 2f,
        clearPaint
      )
    }
  }

  fun setAttributes(attributes: Attributes) {
    this.attributes = attributes
    bgPaint.style = Paint.Style.FILL
    bgPaint.color = attributes.bgColor
    bgPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
    bgPaint.isAntiAlias = true
    borderPaint.style = Paint.Style.FILL
    borderPaint.color = attributes.borderColor
    borderPaint.isAntiAlias = true
    sawtoothPaint.style = Paint.Style.STROKE
    sawtoothPaint.strokeWidth = attributes.borderLeftWidth.toFloat()
    sawtoothPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    sawtoothPaint.color = attributes.borderColor
    sawtoothPaint.isAntiAlias = true

    val radius = attributes.borderRadius.toFloat()
    cornerRadii[0] = radius
    cornerRadii[1] = radius
    cornerRadii[6] = radius
    cornerRadii[7] = radius

    invalidate()
  }

  /**
   * Defaults are given in dp and truncated to whole pixels. Border widths of zero mean no frame
   * unless they are set.
   */
  data class Attributes(
    var bgColor: Int = DEFAULT_BG_COLOR,
    var borderColor: Int = DEFAULT_BORDER_COLOR,
    var borderTopWidth: Int = 0f.dpToPx().toInt(),
    var borderBottomWidth: Int = 0f.dpToPx().toInt(),
    var borderRightWidth: Int = 0f.dpToPx().toInt(),
    var borderLeftWidth: Int = 0f.dpToPx().toInt(),
    var borderRadius: Int = 3f.dpToPx().toInt(),
    var sawtoothDiameter: Int = 6f.dpToPx().toInt(),
    var sawtoothSpacing: Int = 4f.dpToPx().toInt(),
    var sawtoothEdgeSpacing: Int = 4f.dpToPx().toInt(),
  )

  init {
    setWillNotDraw(false)
    /**
     * A software layer makes the CLEAR and OVERLAY modes blend against this view's own pixels.
     */
    setLayerType(LAYER_TYPE_SOFTWARE, null)
  }

}
