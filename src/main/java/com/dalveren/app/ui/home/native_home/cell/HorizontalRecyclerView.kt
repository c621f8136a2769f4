package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker2
import com.dalveren.app.ui.home.native_home.view.DiscountTag
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * The "HRV" cell: a horizontal row of product cards (image, discount tag, styled price text),
 * each opening its link on click. The card style's "text" entries style the item's text parts in
 * turn; "seeMoreCard" makes the last item the see-more card.
 */
class HorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs), ITangramViewLifeCycle {

    private val rowAdapter = ViewHolderAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setAdapter(rowAdapter)
    }

    override fun cellInited(cell: BaseCell<*>) {
    }

    override fun postBindView(cell: BaseCell<*>) {
        val style = cell.style?.extras
        style?.optString("bgColor")?.takeIf { it.isNotEmpty() }?.let {
            setBackgroundColor(Style.parseColor(it))
        }
        rowAdapter.setData(
            cell.optJsonArrayParam("items") ?: JSONArray(),
            style?.optJSONArray("text"),
            style?.optBoolean("seeMoreCard") ?: false,
            cell.optIntParam("estimate-width"),
            cell.optIntParam("estimate-height")
        )
    }

    override fun postUnBindView(cell: BaseCell<*>) {
    }

    class ViewHolder(itemView: View, val imageView: ImageView, val discountTag: DiscountTag, val textView: TextView) :
        RecyclerView.ViewHolder(itemView)

    class ViewHolderAdapter : RecyclerView.Adapter<ViewHolder>() {
        private var items = JSONArray()
        private var textStyles: JSONArray? = null
        private var seeMoreCard = false
        private var imageWidth = 0
        private var imageHeight = 0

        /** Set once some item's text wraps, from then on every item's text takes two lines. */
        var update2Line = false

        fun setData(items: JSONArray, textStyles: JSONArray?, seeMoreCard: Boolean, imageWidth: Int, imageHeight: Int) {
            this.items = items
            this.textStyles = textStyles
            this.seeMoreCard = seeMoreCard
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            update2Line = false
            notifyDataSetChanged()
        }

        /** Rebinds every item so that all texts take two lines and the cards keep one height. */
        fun update2Lines() {
            notifyDataSetChanged()
        }

        fun seeMoreCardExist(): Boolean = seeMoreCard && items.length() > 0

        fun trackCardClick(category: String) {
            NativeHomeTracker2.trackSeeMoreCardClick(category)
        }

        fun trackClick(category: String, position: Int) {
            NativeHomeTracker2.trackItemClick(category, position)
        }

        override fun getItemCount(): Int = items.length()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context = parent.context
            val width = if (imageWidth > 0) Style.dp2px(imageWidth) else ViewGroup.LayoutParams.WRAP_CONTENT
            val height = if (imageHeight > 0) Style.dp2px(imageHeight) else ViewGroup.LayoutParams.WRAP_CONTENT
            val imageFrame = FrameLayout(context)
            val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            imageFrame.addView(imageView, FrameLayout.LayoutParams(width, height))
            val discountTag = DiscountTag(context)
            imageFrame.addView(
                discountTag,
                FrameLayout.LayoutParams(Style.dp2px(36), Style.dp2px(36), Gravity.TOP or Gravity.END)
            )
            val textView = TextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL }
            val item = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(Style.dp2px(4), 0, Style.dp2px(4), 0)
                addView(imageFrame)
                addView(textView, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            return ViewHolder(item, imageView, discountTag, textView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val obj = items.optJSONObject(position) ?: JSONObject()
            ImageUtils.doLoadImageUrl(holder.imageView, obj.optString("image"))
            val discount = obj.optJSONObject("tag")?.optString("info")?.toIntOrNull() ?: 0
            if (discount == 0) {
                holder.discountTag.visibility = View.GONE
            } else {
                holder.discountTag.visibility = View.VISIBLE
                holder.discountTag.setDiscountInfo(discount)
            }
            holder.textView.text = styledText(obj.optJSONArray("text"))
            holder.textView.minLines = if (update2Line) 2 else 1
            if (!update2Line) {
                holder.textView.post(TwoLineUpdateRunnable(this, holder))
            }
            holder.itemView.setOnClickListener(
                OnBindViewClickListener(this, position, obj, obj.optString("appUrlData"), obj.optString("appUrl"))
            )
        }

        /** The item's text parts one after another, each with the card style's text entry of its index. */
        private fun styledText(parts: JSONArray?): CharSequence {
            val text = SpannableStringBuilder()
            if (parts == null) return text
            for (i in 0 until parts.length()) {
                val start = text.length
                text.append(parts.optString(i))
                val style = textStyles?.optJSONObject(i) ?: continue
                val end = text.length
                style.optString("textColor").takeIf { it.isNotEmpty() }?.let {
                    text.setSpan(ForegroundColorSpan(Style.parseColor(it)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (style.has("textSize")) {
                    text.setSpan(AbsoluteSizeSpan(style.optInt("textSize"), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (style.optString("textType") == "bold") {
                    text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return text
        }
    }
}
