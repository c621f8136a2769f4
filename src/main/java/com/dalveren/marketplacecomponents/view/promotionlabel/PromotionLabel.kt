/*
 * Draws a small promotion badge whose shape and colors follow one of four label kinds, over an
 * inflated layout of an icon and two text views. setLabelType stores the kind in currentLabel,
 * sets texts, colors, margins, icon and text size on the children, then invalidates. onDraw reads
 * currentLabel and paints the matching background before the children are drawn. The three paints
 * are shared and recolored on each draw.
 */
package com.dalveren.marketplacecomponents.view.promotionlabel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.view.updateLayoutParams
import com.dalveren.ar.R
import com.dalveren.marketplacecomponents.databinding.PromotionLabelBinding
import com.dalveren.marketplacecomponents.dpToPx
import com.dalveren.marketplacecomponents.dpToPx

class PromotionLabel(context: Context) : LinearLayout(context) {

    /**
     * Each kind carries its own text and size; SplitLabel alone shows two texts, and
     * BuyerGroupLabel alone shows the icon.
     */
    sealed class LabelType {
        class OutlineLabel(val label: String, val color: Int, val textSize: Float) : LabelType()
        class TicketLabel(val label: String, val textSize: Float) : LabelType()
        class BuyerGroupLabel(val label: String, val countryCode: String?, val textSize: Float) : LabelType()
        class SplitLabel(val leftLabel: String, val rightLabel: String, val textSize: Float) : LabelType()
    }

    private val fillPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    }
    private val strokePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    }
    /**
     * CLEAR mode erases pixels instead of painting, which is how the ticket holes become
     * transparent.
     */
    private val clipPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    }

    /**
     * Looks up the three child views in order and throws naming the first one not found. It is
     * lazy because the children exist only after init has inflated the layout.
     */
    private val binding: PromotionLabelBinding by lazy {
        val root: View = this
        var missingId = R.id.ivLeft
        val ivLeft = root.findViewById<ImageView>(R.id.ivLeft)
        if (ivLeft != null) {
            missingId = R.id.tvLeft
            val tvLeft = root.findViewById<TextView>(R.id.tvLeft)
            if (tvLeft != null) {
                missingId = R.id.tvRight
                val tvRight = root.findViewById<TextView>(R.id.tvRight)
                if (tvRight != null) {
                    return@lazy PromotionLabelBinding(root, ivLeft, tvLeft, tvRight)
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    init {
        inflate(context, R.layout.layout_promotion_label, this)
        // ViewGroups skip onDraw unless this flag is cleared, so without it no background shape
        // would appear.
        setWillNotDraw(false)
        // The hardware layer gives this view its own buffer, so the CLEAR circles cut through only
        // this view's pixels.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    private var currentLabel: LabelType? = null

    /**
     * Paints a filled left part from 0 to splitX with rounded left corners, then a stroked right
     * part with rounded right corners. The radii arrays list x and y pairs for top-left,
     * top-right, bottom-right and bottom-left.
     */
    private fun drawLabelShape(canvas: Canvas, splitX: Float, fillPaint: Paint, strokePaint: Paint) {
        val leftWidth = splitX
        val rightWidth = canvas.width - splitX
        val radii = 1f.dpToPx()

        val leftClipRect = RectF(0f, 0f, leftWidth, canvas.height.toFloat())
        val leftClipPath = Path().apply {
            addRoundRect(leftClipRect, floatArrayOf(radii, radii, 0f, 0f, 0f, 0f, radii, radii), Path.Direction.CW)
        }

        // The right rectangle starts at -1 so its stroke overlaps the seam by one pixel, and is
        // inset one pixel top and bottom so the stroke is not clipped.
        val rightClipRect = RectF(-1f, 1f, rightWidth - 1f, canvas.height - 1f)
        val rightClipPath = Path().apply {
            addRoundRect(rightClipRect, floatArrayOf(0f, 0f, radii, radii, radii, radii, 0f, 0f), Path.Direction.CW)
        }

        canvas.drawPath(leftClipPath, fillPaint)

        canvas.save()
        canvas.translate(leftWidth, 0f)
        canvas.drawPath(rightClipPath, strokePaint)
        canvas.restore()
    }

    /**
     * This runs before the children are drawn, so texts and icon sit on top of the shape; a null
     * currentLabel draws nothing.
     */
    override fun onDraw(canvas: Canvas) {

        when (currentLabel) {
            is LabelType.OutlineLabel -> {
                val label = currentLabel as LabelType.OutlineLabel

                strokePaint.color = label.color
                strokePaint.strokeWidth = 0.5f.dpToPx()
                // Insetting by one pixel keeps the outer half of the stroke inside the view
                // bounds.
                canvas.drawRoundRect(RectF(1f, 1f, width - 1f, height - 1f), 1.dpToPx().toFloat(), 1.dpToPx().toFloat(), strokePaint)
            }
            is LabelType.TicketLabel -> {
                fillPaint.color = "#F69113".toColorInt()
                canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), 1.dpToPx().toFloat(), 1.dpToPx().toFloat(), fillPaint)

                // Four evenly spaced circles along both side edges
                val holeRadius = 0.85f.dpToPx()
                val verticalSpacing = holeRadius * 2
                // With holeRadius r the first hole centre is 3r and the last comes out at height
                // minus 3r. For r = 2 and height 60: spacing 4, available 36, gap 12, centres 6,
                // 22, 38, 54.
                val startY = verticalSpacing + holeRadius
                val numHoles = 4
                val availableHeight = height - verticalSpacing - verticalSpacing - (verticalSpacing * numHoles)
                val spacing = availableHeight / (numHoles - 1)

                for (i in 0 until numHoles) {
                    val holeY = startY + (spacing + verticalSpacing) * i
                    // Circles are centred on the left and right edges, so only half of each is
                    // inside the view, giving notches.
                    canvas.drawCircle(0f, holeY, holeRadius, clipPaint)
                    canvas.drawCircle(width.toFloat(), holeY, holeRadius, clipPaint)
                }
            }
            is LabelType.BuyerGroupLabel -> {
                // The split point is the icon's right edge plus its right margin, for example
                // right 20 and margin 3 give 23.
                val iconRight = binding.ivLeft.right + ((binding.ivLeft.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                fillPaint.color = "#EE4D2D".toColorInt()
                strokePaint.color = "#EE4D2D".toColorInt()
                strokePaint.strokeWidth = 0.5f.dpToPx()
                drawLabelShape(canvas, iconRight.toFloat(), fillPaint, strokePaint)
            }
            is LabelType.SplitLabel -> {
                // Same split rule as the buyer group case, using the left text instead of the
                // icon.
                val labelWidth = binding.tvLeft.right + ((binding.tvLeft.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                fillPaint.color = "#EE4D2D".toColorInt()
                strokePaint.color = "#EE4D2D".toColorInt()
                strokePaint.strokeWidth = 0.5f.dpToPx()
                drawLabelShape(canvas, labelWidth.toFloat(), fillPaint, strokePaint)
            }
            else -> {}
        }
        super.onDraw(canvas)
    }

    fun setLabelType(labelType: LabelType) {

        currentLabel = labelType

        val isSplit = labelType is LabelType.SplitLabel
        binding.tvLeft.visibility = if (isSplit) View.VISIBLE else View.GONE
        // The left text is cleared as well as hidden, so text from an earlier SplitLabel is not
        // kept.
        binding.tvLeft.text = if (labelType is LabelType.SplitLabel) labelType.leftLabel else ""
        binding.tvLeft.setTextColor(Color.WHITE)

        binding.tvRight.visibility = View.VISIBLE
        binding.tvRight.text = when (labelType) {
            is LabelType.OutlineLabel -> labelType.label
            is LabelType.TicketLabel -> labelType.label
            is LabelType.BuyerGroupLabel -> labelType.label
            is LabelType.SplitLabel -> labelType.rightLabel
        }
        binding.tvRight.setTextColor(
            when (labelType) {
                is LabelType.OutlineLabel -> labelType.color
                is LabelType.TicketLabel -> "#FFFFFF".toColorInt()
                is LabelType.BuyerGroupLabel -> "#EE4D2D".toColorInt()
                is LabelType.SplitLabel -> "#EE4D2D".toColorInt()
            }
        )
        binding.tvRight.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Split labels get 2 dp side margins on the right text, every other kind gets 3 dp.
            leftMargin = if (isSplit) 2f.dpToPx().toInt() else 3f.dpToPx().toInt()
            rightMargin = if (isSplit) 2f.dpToPx().toInt() else 3f.dpToPx().toInt()
        }

        val isBuyerGroupLabel = labelType is LabelType.BuyerGroupLabel
        binding.ivLeft.visibility = if (isBuyerGroupLabel) View.VISIBLE else View.GONE
        if (labelType is LabelType.BuyerGroupLabel) {
            // A null countryCode falls to the else branch.
            val icon = when (labelType.countryCode) {
                "ID", "BR", "MX" -> R.drawable.sp_ic_buyer_group_2
                else -> R.drawable.sp_ic_buyer_group_1
            }
            binding.ivLeft.setImageResource(icon)
        }

        val textSize = when (labelType) {
            is LabelType.OutlineLabel -> labelType.textSize
            is LabelType.TicketLabel -> labelType.textSize
            is LabelType.BuyerGroupLabel -> labelType.textSize
            is LabelType.SplitLabel -> labelType.textSize
        }
        // Sizes are applied in dip units, so the user's font scale setting does not enlarge them.
        binding.tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        binding.tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

        // Forces onDraw to repaint the background for the new kind.
        invalidate()
    }

}
