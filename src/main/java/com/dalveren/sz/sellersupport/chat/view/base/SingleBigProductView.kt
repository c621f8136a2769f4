/*
 * Shows one large product as a card with a title, picture, name, price, an unavailable tag and a
 * struck-through original price, and makes the card's width a fixed fraction of the screen. The
 * init block calls initView, which inflates the layout and assigns the view fields; setTitle and
 * setInvalid read those fields afterwards. onMeasure replaces the width the parent allowed and
 * keeps the measured height.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.dfpluginshopee15.R
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity

open class SingleBigProductView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var contentView: ViewGroup
    lateinit var titleView: TextView
    lateinit var imageView: ImageView
    lateinit var nameView: TextView
    lateinit var priceView: TextView
    lateinit var emptyView: View
    @JvmField var loadingView: ImageView? = null
    /**
     * Only stored, through the field or setShowGridLayout.
     */
    @JvmField var showGridLayout = false
    /**
     * Fraction of the screen width, minus the tail width, that onMeasure gives the card.
     */
    var widthRatio = 0.75f
    @JvmField var retryTextView: TextView? = null
    var invalidTagView: TextView? = null
    @JvmField var originalPriceView: TextView? = null

    /**
     * Runs from init during construction, so any override runs before the subclass's own property
     * initializers. titleView must be assigned before the setTitle call near the end of this
     * method.
     */
    open fun initView(context: Context) {
        LayoutInflater.from(context)
            .inflate(R.layout.sz_generic_message_product_childview_single_big_view, this, true)
        contentView = findViewById(R.id.ll_content)
        titleView = findViewById(R.id.tv_title)
        imageView = findViewById(R.id.iv_product)
        nameView = findViewById(R.id.tv_description)
        priceView = findViewById(R.id.tv_price)
        emptyView = findViewById(R.id.tv_empty)
        loadingView = findViewById(R.id.iv_loading_dots)
        invalidTagView = findViewById(R.id.tv_invalid_tag)
        retryTextView = findViewById(R.id.tv_tap_to_retry)
        setTitle(AppKitTools.getString(R.string.chat_itemlist_title))
        setBackgroundResource(R.drawable.sz_generic_message_bg_product_root_bg)
        originalPriceView = findViewById(R.id.tv_original_product_price)
        // Replaces all paint flags with strike-through plus anti-aliasing, and hides the original
        // price by default.
        originalPriceView!!.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        originalPriceView!!.visibility = View.GONE
    }

    /**
     * The width ignores the parent spec and is computed as widthRatio times the screen width minus
     * the tail width. For example, a 1080 px screen, a 40 px tail and a ratio of 0.75 give 780 px;
     * the height stays as super measured it.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val displayMetrics = resources.displayMetrics
        val maxWidth = displayMetrics.widthPixels
        val tailWidth =
            resources.getDimensionPixelOffset(R.dimen.sz_generic_message_tail_width)
        val desiredWidth = (widthRatio * (maxWidth - tailWidth)).toInt()
        val measuredHeight = measuredHeight
        setMeasuredDimension(desiredWidth, measuredHeight)
    }

    fun setShowGridLayout(showGridLayout: Boolean) {
        this.showGridLayout = showGridLayout
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /**
     * Relies on initView having assigned invalidTagView, since the non-null assertions throw
     * otherwise. Valid entities hide the tag and reset the price colour, but they leave the name
     * colour as it was.
     */
    fun setInvalid(entity: ProductItemEntity) {
        if (entity.isInvalid) {
            invalidTagView!!.visibility = View.VISIBLE
            nameView.setTextColor(AppKitTools.getColor(R.color.black87))
            priceView.setTextColor(AppKitTools.getColor(R.color.sz_generic_product_price_invalid))
            invalidTagView!!.text = AppKitTools.getString(R.string.chat_cartReminder_notAvailable)
        } else {
            invalidTagView!!.visibility = View.GONE
            priceView.setTextColor(AppKitTools.getColor(R.color.sz_generic_main_color))
        }
    }

    init {
        initView(context)
    }
}
