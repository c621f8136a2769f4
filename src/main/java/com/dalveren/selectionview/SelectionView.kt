/*
 * An image view that draws a selection frame over one box, dims everything outside it, and draws a
 * marker bitmap on each other box; touch lets the user drag the frame, resize it or switch it to
 * another box. Box data lives in boxController. onSizeChanged updates the scale and reloads scaled
 * copies into boxes and frameRect, onDraw paints from those two, and onTouchEvent edits frameRect
 * directly. On release, the edited frame goes back through notifyChange, which reports it to the
 * listener in natural coordinates. Tapping a marker runs switchToBox, which animates the frame and
 * the previously selected box and blocks further switches until it ends.
 */
package com.dalveren.selectionview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.ar.R
import com.dalveren.selectionview.listener.OnBoxChangeListener as BoxChangeListener
import com.dalveren.selectionview.listener.ChangeType
import com.dalveren.selectionview.util.BitmapPaints
import com.dalveren.selectionview.util.SelectionPaints
import java.util.concurrent.atomic.AtomicBoolean

class SelectionView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs), SelectionHost {
    /** The size of the bitmap shown, which the view's height follows. */
    var bitmapHeight: Int = 0
    /**
     * Read by onMeasure together with bitmapHeight. Both are plain properties, so a new value only
     * takes effect on the next measure pass.
     */
    var bitmapWidth: Int = 0
    /**
     * Each frame-edge animator field holds the animator last made by switchToBox for that edge; a
     * new switch replaces the reference.
     */
    private var leftAnimator: ValueAnimator? = null
    private var topAnimator: ValueAnimator? = null
    private var rightAnimator: ValueAnimator? = null
    private var bottomAnimator: ValueAnimator? = null
    /**
     * These animators move the previously selected box's position and size during a switch.
     */
    private var boxLeftAnimator: ValueAnimator? = null
    private var boxTopAnimator: ValueAnimator? = null
    private var boxWidthAnimator: ValueAnimator? = null
    private var boxHeightAnimator: ValueAnimator? = null
    /**
     * The last touch position. ACTION_DOWN sets it and every ACTION_MOVE overwrites it, so each
     * move applies only the delta since the previous event.
     */
    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f
    val boxController: BoxManager = BoxManagerImpl()
    /**
     * False while a switch animation runs. Marker taps are ignored then, so a second switch cannot
     * start in the middle of one.
     */
    private var canAnimate = AtomicBoolean(true)
    /**
     * Corner arm length and thickness in pixels. They size both the drawn corner brackets and the
     * corner hit areas in onTouchEvent.
     */
    private val cornerLength = context.resources.getDimensionPixelSize(R.dimen.select_box_corner_length)
    private val cornerThickness = context.resources.getDimensionPixelSize(R.dimen.select_box_corner_thickness)
    /**
     * Extra margin added on every side of each corner hit area.
     */
    private val cornerTouchPadding = context.resources.getDimensionPixelSize(R.dimen.select_box_corner_touch_area_padding)
    /**
     * Side of the square each marker bitmap is drawn into, centred on its box.
     */
    private val hiddenObjectDrawableSize: Int
    private val anchorBitmap: Bitmap
    private val hiddenObjectInnerSize = context.resources.getDimension(R.dimen.hidden_object_inner_square_side)
    private val hiddenObjectInnerRadius = context.resources.getDimension(R.dimen.hidden_object_inner_square_corner_radius)
    /**
     * The tap area around a marker extends this far from the box centre in each direction, so it
     * is twice this value wide.
     */
    private val hiddenObjectSide = context.resources.getDimension(R.dimen.hidden_object_outer_square_side)
    private val hiddenObjectCornerLength = context.resources.getDimensionPixelSize(R.dimen.hidden_object_outer_square_corner_length)
    private val hiddenObjectCornerThickness = context.resources.getDimensionPixelSize(R.dimen.hidden_object_outer_square_corner_thickness)
    /**
     * Set on ACTION_DOWN and read by the MOVE and UP events of the same gesture.
     */
    private var hitRegion: HitRegion = HitRegion.OUT_OF_BOUNDS

    /**
     * What a press landed on. Corners resize the frame, CENTER moves it, and INSIDE_HIDDEN_RECT
     * means a marker tap that started a switch.
     */
    enum class HitRegion {
        OUT_OF_BOUNDS,
        INSIDE_HIDDEN_RECT,
        CENTER,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // Colour of the corner brackets, with alpha 200 of 255.
        color = Color.argb(200, 255, 87, 51)
    }
    /**
     * Reused for every corner arc, so drawing the corners allocates no oval.
     */
    private val ovalRect = RectF()
    /**
     * The selection frame in view pixels. While all four edges are zero, onDraw draws no overlay.
     */
    private val frameRect = Rect()
    /**
     * Scaled copies of the controller's boxes from the last refreshFrame. switchToBox edits the
     * previous box's entry in place while it animates.
     */
    private val boxes = mutableListOf<Box2>()
    /**
     * Rebuilt on every draw.
     */
    private val hiddenBoxes = mutableListOf<Box2>()

    val selectedBox: Box2
        get() = boxController.getSelected()

    init {
        anchorBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.fold_anchor)
        hiddenObjectDrawableSize = context.resources.getDimensionPixelSize(R.dimen.hidden_object_drawable_size)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        boxController.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        boxController.detach()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // An all-zero frame means refreshFrame has not yet found a selected box, so only the image
        // is drawn.
        if (frameRect.left == 0 && frameRect.top == 0 &&
            frameRect.right == 0 && frameRect.bottom == 0) return

        val selectionPaints = SelectionPaints
        drawDimmedOutsideArea(canvas, frameRect, selectionPaints)
        drawFilledRoundedRectFrame(
            canvas,
            frameRect,
            cornerLength,
            cornerThickness,
            fillPaint,
            ovalRect
        )
        // Markers are taken from boxes minus the currently selected id on each draw. After
        // selectBox, the old box gets a marker and the new one loses it at once.
        hiddenBoxes.clear()
        BitmapPaints.bitmapPaint.let { paint ->
            hiddenBoxes += boxes.filterNot {
                it.boxId == boxController.getSelectedId()
            }

            hiddenBoxes.forEach {
                // shr 1 halves the width, so left 100 with width 61 gives centre 130.
                val centerX = it.left + (it.width shr 1)
                val centerY = it.top + (it.height shr 1)
                val halfSide = hiddenObjectDrawableSize / 2f
                canvas.drawBitmap(
                    anchorBitmap,
                    null,
                    RectF(
                        centerX - halfSide,
                        centerY - halfSide,
                        centerX + halfSide,
                        centerY + halfSide
                    ),
                    paint
                )
            }
        }
    }

    /**
     * Covers the view with four bands around rect: full-width bands above and below it, and side
     * strips only between rect.top and rect.bottom. No pixel is painted twice, and the inside of
     * rect stays clear.
     */
    private fun drawDimmedOutsideArea(
        canvas: Canvas,
        rect: Rect,
        selectionPaints: SelectionPaints
    ) {
        val w = width
        val h = height
        val paint = selectionPaints.dimPaint

        canvas.drawRect(Rect(0, 0, w, rect.top), paint)
        canvas.drawRect(Rect(0, rect.top, rect.left, rect.bottom), paint)
        canvas.drawRect(Rect(rect.right, rect.top, w, rect.bottom), paint)
        canvas.drawRect(Rect(0, rect.bottom, w, h), paint)
    }

    /**
     * Draws four corner brackets inside rect. Each has two bars of thickness t and arm length l,
     * plus a quarter-circle pie of radius t that rounds the outer corner. The caller passes
     * cornerLength as l and cornerThickness as t.
     */
    private fun drawFilledRoundedRectFrame(
        canvas: Canvas,
        rect: Rect,
        l: Int,
        t: Int,
        paint: Paint,
        cornerRect: RectF
    ) {
        val r = rect.right
        val b = rect.bottom
        val f = Rect()
        val outerL = rect.left
        val outerT = rect.top

        // Clamp to ensure corner length fits in half width/height
        val maxW = (r - outerL) shr 1
        val maxH = (b - outerT) shr 1

        // Arm lengths, horizontal first and vertical second, are capped at half the side minus t,
        // so opposite arms meet at most at the middle. Example: width 100, t 8, l 60 gives maxW 50
        // and an arm of 42, which ends at outerL + 50.
        val xLen = arrayOf(minOf(l, maxW - t), minOf(l, maxH - t))

        // TOP-LEFT
        f.set(outerL + t, outerT, outerL + t + xLen[0], outerT + t)
        canvas.drawRect(f, paint)
        f.set(outerL, outerT + t, outerL + t, outerT + t + xLen[1])
        canvas.drawRect(f, paint)
        // A square 2t on a side at the corner. The pie from 180° sweeping 90° is its top-left
        // quarter, centred at (outerL + t, outerT + t), joining the two bars.
        cornerRect.set(
            (outerL + t - t).toFloat(),
            (outerT + t - t).toFloat(),
            (outerL + t + t).toFloat(),
            (outerT + t + t).toFloat()
        )
        canvas.drawArc(cornerRect, 180f, 90f, true, paint)

        // TOP-RIGHT
        f.set(r - xLen[0] - t, outerT, r - t, outerT + t)
        canvas.drawRect(f, paint)
        f.set(r - t, outerT + t, r, outerT + t + xLen[1])
        canvas.drawRect(f, paint)
        cornerRect.set(
            (r - t - t).toFloat(),
            (outerT + t - t).toFloat(),
            (r - t + t).toFloat(),
            (outerT + t + t).toFloat()
        )
        canvas.drawArc(cornerRect, 270f, 90f, true, paint)

        // BOTTOM-LEFT
        f.set(outerL, b - xLen[1] - t, outerL + t, b - t)
        canvas.drawRect(f, paint)
        f.set(outerL + t, b - t, outerL + t + xLen[0], b)
        canvas.drawRect(f, paint)
        cornerRect.set(
            (outerL + t - t).toFloat(),
            (b - t - t).toFloat(),
            (outerL + t + t).toFloat(),
            (b - t + t).toFloat()
        )
        canvas.drawArc(cornerRect, 90f, 90f, true, paint)

        // BOTTOM-RIGHT
        f.set(r - t, b - xLen[1] - t, r, b - t)
        canvas.drawRect(f, paint)
        f.set(r - xLen[0] - t, b - t, r - t, b)
        canvas.drawRect(f, paint)
        cornerRect.set(
            (r - t - t).toFloat(),
            (b - t - t).toFloat(),
            (r - t + t).toFloat(),
            (b - t + t).toFloat()
        )
        canvas.drawArc(cornerRect, 0f, 90f, true, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height is forced only when both bitmap sizes are positive. Otherwise the parent's
        // spec is used unchanged. Example: width 1080, bitmapHeight 4, bitmapWidth 3 gives 1080 /
        // 3 * 4 = 1440.
        val height = if (bitmapHeight > 0 && bitmapWidth > 0) {
            val scaledHeight = (width.toDouble() / bitmapWidth * bitmapHeight).toInt()
            MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        // The width spec passes through unchanged; only the height may be replaced.
        super.onMeasure(widthMeasureSpec, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each size change rescales and then reloads boxes and frameRect from the controller. A
        // frame edited but not yet reported is replaced by the stored selection.
        boxController.updateScale(w, h, oldw, oldh)
        refreshFrame()
    }

    fun setOnBoxChangeListener(listener: BoxChangeListener) {
        boxController.setListener(listener)
    }

    /** Shows the boxes the controller holds now, e.g. after new ones were set. */
    fun refreshBoxes() {
        refreshFrame()
        // refreshFrame only updates state; invalidate schedules the redraw.
        invalidate()
    }

    /**
     * Replaces boxes with fresh scaled copies, which drops in-place edits left by a switch
     * animation. It then sets frameRect to the selected box. If no entry has the selected id,
     * frameRect keeps its previous value.
     */
    private fun refreshFrame() {
        boxes.apply {
            clear()
            addAll(boxController.getScaledBoxes())

            firstOrNull { it.boxId == boxController.getSelectedId() }?.also { box ->
                frameRect.left = box.left
                frameRect.top = box.top
                frameRect.right = box.left + box.width
                frameRect.bottom = box.top + box.height
            }
        }
    }

    // Keeps the resized frame inside the view
    private fun clampFrame() {
        // Each edge is clamped on its own, not shifted as a pair. A corner dragged past the border
        // shrinks the frame instead: left -15 becomes 0, and the width drops by 15.
        val clampHorizontal = {
            if (frameRect.left < 0) frameRect.left = 0
            if (frameRect.right > width) frameRect.right = width
        }
        val clampVertical = {
            if (frameRect.top < 0) frameRect.top = 0
            if (frameRect.bottom > height) frameRect.bottom = height
        }
        clampHorizontal()
        clampVertical()
    }

    // Moves the frame onto the tapped hidden box and the previously selected box's marker back to its place
    private fun switchToBox(target: Box2) {
        // Four edge animators run from the current frame to target over 200 ms. The right and
        // bottom goals are left + width and top + height, and each update redraws.
        val frameLeft = ValueAnimator.ofInt(frameRect.left, target.left).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                frameRect.left = animation.animatedValue as Int
                invalidate()
            }
        }
        leftAnimator = frameLeft
        val frameTop = ValueAnimator.ofInt(frameRect.top, target.top).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                frameRect.top = animation.animatedValue as Int
                invalidate()
            }
        }
        topAnimator = frameTop
        val frameRight = ValueAnimator.ofInt(frameRect.right, target.left + target.width).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                frameRect.right = animation.animatedValue as Int
                invalidate()
            }
        }
        rightAnimator = frameRight
        val frameBottom = ValueAnimator.ofInt(frameRect.bottom, target.top + target.height).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                frameRect.bottom = animation.animatedValue as Int
                invalidate()
            }
        }
        bottomAnimator = frameBottom

        // The lookup has to run before selectBox, because afterwards the selected id is target's.
        // It throws if the selected box is missing from boxes.
        val previous = boxes.firstOrNull { it.boxId == boxController.getSelectedId() }!!
        boxController.selectBox(target.boxId)
        // target is in view pixels. notifyChange scales it to natural coordinates and reports it
        // with SWITCH.
        boxController.notifyChange(target, ChangeType.SWITCH)

        // previous is the live entry in boxes. Its fields are animated from target's values back
        // to its own. onDraw now treats it as a marker box, so its marker is drawn starting at
        // target's centre.
        val boxTop = ValueAnimator.ofInt(target.top, previous.top).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                previous.top = animation.animatedValue as Int
                invalidate()
            }
        }
        boxTopAnimator = boxTop
        val boxLeft = ValueAnimator.ofInt(target.left, previous.left).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                previous.left = animation.animatedValue as Int
                invalidate()
            }
        }
        boxLeftAnimator = boxLeft
        val boxWidth = ValueAnimator.ofInt(target.width, previous.width).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                previous.width = animation.animatedValue as Int
                invalidate()
            }
        }
        boxWidthAnimator = boxWidth
        val boxHeight = ValueAnimator.ofInt(target.height, previous.height).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                previous.height = animation.animatedValue as Int
                invalidate()
            }
        }
        boxHeightAnimator = boxHeight

        // canAnimate is cleared before start and restored in onAnimationEnd, so marker taps are
        // ignored for the 200 ms run.
        AnimatorSet().apply {
            playTogether(frameLeft, frameRight, frameTop, frameBottom, boxTop, boxLeft, boxWidth, boxHeight)
            canAnimate.set(false)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    canAnimate.set(true)
                }
            })
            start()
        }
    }

    /**
     * A return of true on ACTION_DOWN keeps the gesture for this view. A press that resolves to
     * OUT_OF_BOUNDS falls through to return false, so the rest of that gesture is not delivered
     * here.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y

                val x = event.x.toInt()
                val y = event.y.toInt()
                val padding = cornerTouchPadding
                val l = frameRect.left
                val t = frameRect.top
                val r = frameRect.right
                val b = frameRect.bottom
                // Each corner gets two rects, one per arm, each arm length plus thickness long and
                // thickness wide, grown by padding on all sides. Example: frame at (100, 50),
                // cornerLength 40, cornerThickness 6, padding 20 gives tl1 = (80, 30) to (166,
                // 76).
                val tl1 = Rect(l - padding, t - padding, l + cornerLength + cornerThickness + padding, t + cornerThickness + padding)
                val tl2 = Rect(l - padding, t - padding, l + cornerThickness + padding, t + cornerLength + cornerThickness + padding)
                val tr1 = Rect(r - cornerLength - cornerThickness - padding, t - padding, r + padding, t + cornerThickness + padding)
                val tr2 = Rect(r - cornerThickness - padding, t - padding, r + padding, t + cornerLength + cornerThickness + padding)
                val bl1 = Rect(l - padding, b - cornerThickness - cornerLength - padding, l + cornerThickness + padding, b + padding)
                val bl2 = Rect(l - padding, b - cornerThickness - padding, l + cornerLength + cornerThickness + padding, b + padding)
                val br1 = Rect(r - cornerThickness - padding, b - cornerLength - cornerThickness - padding, r + padding, b + padding)
                val br2 = Rect(r - cornerLength - cornerThickness - padding, b - cornerThickness - padding, r + padding, b + padding)

                // Conditions are tried in order, so a corner area wins over a marker or the frame
                // interior where they overlap. A marker only counts while canAnimate is true, and
                // finding one starts switchToBox as a side effect of this test.
                hitRegion = when {
                    tl1.contains(x, y) || tl2.contains(x, y) -> HitRegion.TOP_LEFT
                    tr1.contains(x, y) || tr2.contains(x, y) -> HitRegion.TOP_RIGHT
                    bl1.contains(x, y) || bl2.contains(x, y) -> HitRegion.BOTTOM_LEFT
                    br1.contains(x, y) || br2.contains(x, y) -> HitRegion.BOTTOM_RIGHT
                    boxes.filterNot { it.boxId == boxController.getSelectedId() }
                        .firstOrNull {
                            if (!canAnimate.get()) return@firstOrNull false

                            // A square reaching hiddenSide from the box centre in each direction.
                            // For a centre of (300, 200) and side 24, it spans (276, 176) to (324,
                            // 224).
                            val hiddenSide = hiddenObjectSide.toInt()
                            val cx = it.left + it.width / 2
                            val cy = it.top + it.height / 2
                            Rect(cx - hiddenSide, cy - hiddenSide, cx + hiddenSide, cy + hiddenSide).contains(x, y)
                        }
                        ?.also { switchToBox(it) } != null -> {
                        HitRegion.INSIDE_HIDDEN_RECT
                    }
                    // Reached only when no corner or marker matched.
                    frameRect.contains(x, y) -> {
                        HitRegion.CENTER
                    }
                    else -> {
                        HitRegion.OUT_OF_BOUNDS
                    }
                }

                if (hitRegion != HitRegion.OUT_OF_BOUNDS) {
                    // Stops a scrolling parent from taking over the drag once this view has
                    // claimed the gesture.
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                // Moves all four edges by the delta, then shifts the whole frame back inside the
                // view, keeping its size. Example: width 1080 and right 1100 after the move give
                // dx 20, so left and right both shift by -20.
                if (hitRegion == HitRegion.CENTER) {
                    val w = width
                    val h = height
                    var dx = (x - touchDownX).toInt()
                    val dy = (y - touchDownY).toInt()

                    frameRect.left += dx
                    frameRect.top += dy
                    frameRect.right += dx
                    frameRect.bottom += dy

                    if (frameRect.left < 0) {
                        dx = -frameRect.left
                        frameRect.left += dx
                        frameRect.right += dx
                    }
                    dx = frameRect.right - w
                    if (dx > 0) {
                        frameRect.left -= dx
                        frameRect.right -= dx
                    }
                    // Applied only when top is negative; it moves top to 0 and bottom by the same
                    // amount.
                    var dy2 = -frameRect.top
                    if (frameRect.top < 0) {
                        frameRect.top += dy2
                        frameRect.bottom += dy2
                    }
                    dy2 = frameRect.bottom - h
                    if (dy2 > 0) {
                        frameRect.top -= dy2
                        frameRect.bottom -= dy2
                    }
                } else {
                    val dx = (x - touchDownX).toInt()
                    val dy = (y - touchDownY).toInt()

                    // A corner drag moves only its two edges, so the frame changes size.
                    // clampFrame then keeps those edges inside the view.
                    when (hitRegion) {
                        HitRegion.TOP_LEFT -> {
                            frameRect.left += dx
                            frameRect.top += dy
                            clampFrame()
                        }
                        HitRegion.TOP_RIGHT -> {
                            frameRect.right += dx
                            frameRect.top += dy
                            clampFrame()
                        }
                        HitRegion.BOTTOM_LEFT -> {
                            frameRect.left += dx
                            frameRect.bottom += dy
                            clampFrame()
                        }
                        HitRegion.BOTTOM_RIGHT -> {
                            frameRect.right += dx
                            frameRect.bottom += dy
                            clampFrame()
                        }
                        else -> {
                        }
                    }
                }

                invalidate()
                // Resetting the reference point makes the next MOVE apply only the new motion.
                touchDownX = x
                touchDownY = y

                return true
            }

            MotionEvent.ACTION_UP -> {
                // Corner drags report SCALE and CENTER drags report MOVE. A press with no drag
                // still reports, so a plain tap inside the frame sends MOVE with the unchanged
                // frame. Marker taps report nothing here, because switchToBox already reported
                // SWITCH.
                when (hitRegion) {
                    HitRegion.TOP_LEFT,
                    HitRegion.TOP_RIGHT,
                    HitRegion.BOTTOM_LEFT,
                    HitRegion.BOTTOM_RIGHT -> ChangeType.SCALE
                    HitRegion.CENTER -> ChangeType.MOVE
                    HitRegion.INSIDE_HIDDEN_RECT,
                    HitRegion.OUT_OF_BOUNDS -> null
                }?.also { changeType ->
                    boxController.notifyChange(
                        Box2(
                            boxController.getSelectedId(),
                            frameRect.top,
                            frameRect.left,
                            frameRect.width(),
                            frameRect.height()
                        ),
                        changeType
                    )
                }

                return true
            }
        }

        // Reached for actions other than DOWN, MOVE and UP, and for a DOWN outside every region.
        return false
    }
}
