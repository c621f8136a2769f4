/*
 * A LinearLayout that holds a font RecyclerView, its FontPickerAdapter and a selection callback,
 * and records which font names have been on screen. The adapter keeps selection state in the
 * FontModel list it is given. selectFont clears every selected flag, sets one, rebinds all rows
 * and then tells its listener. setFontItemSelect scrolls first and then selects, so recyclerView
 * and adapter, both lateinit, must be assigned before it is called.
 */
package com.dalveren.sz.mediasdk.ui.view.fontpicker

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.sz.mediasdk.databinding.RecyclerBinding

/**
 * 这是一个字体选择 View
 */
class FontPickerContainerView(context: Context) : LinearLayout(context) {

    val TAG = "SSZFontPickerContainerView"
    var binding: RecyclerBinding? = null
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: FontPickerAdapter
    var callback: FontPickerCallback? = null
    /**
     * This is a set of names, so repeated calls while the same items stay visible add no
     * duplicates.
     */
    var fontsImpressed = mutableSetOf<String>()

    fun recordImpressions(manager: LinearLayoutManager?) {
        val layoutManager: LinearLayoutManager = manager ?: return
        var startIdx = layoutManager.findFirstVisibleItemPosition()
        var endIdx = layoutManager.findLastVisibleItemPosition()

        // Names are recorded only when the visible range starts at a valid index, covers more than
        // one item and ends at index 4 or below. For example, first 0 and last 3 adds Classic,
        // Typewriter, Strong and Neon, while a last index of 5 records nothing.
        if (startIdx >= 0 && startIdx < endIdx && endIdx <= 4) {
            if (startIdx > endIdx) {
                return
            }
            for (idx in startIdx..endIdx) {
                if (idx >= 0) {
                    fontsImpressed.add(FontPickerHelper.getFontName(idx))
                }
            }
        }
    }

    interface FontPickerCallback {
        fun onFontSelected(fontId: Int, isInitial: Boolean)
    }

    fun setFontItemSelect(
        position: Int
    ) {
        recyclerView.scrollToPosition(position)
        adapter.selectFont(position)
    }

    fun setFontPickerCallback(callBack: FontPickerCallback) {
        callback = callBack
    }

    class FontPickerAdapter(
        private val context: Context,
        private val dataList: List<FontModel>,
        rv: RecyclerView,
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var listener: OnFontSelectedListener? = null

        interface OnFontSelectedListener {
            fun onFontSelected(position: Int)
        }

        class FontViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val item: FontItemView = itemView as FontItemView
        }

        fun selectFont(position: Int) {
            // Position -1 and any position above 4 are ignored, which leaves the current selection
            // and the listener untouched.
            if (position == -1 || position > 4) {
                return
            }
            // Clearing every flag before setting one keeps at most one entry selected.
            // notifyDataSetChanged then rebinds all rows, so the item selected before also loses
            // its selected background.
            dataList.filter { it.selected }.forEach { it.selected = false }
            dataList[position].selected = true
            notifyDataSetChanged()
            listener?.onFontSelected(position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView = FontItemView(context);
            return FontViewHolder(itemView)
        }

        /**
         * Holders are recycled, so the background, typeface, text and size are all set again on
         * every bind. A model with no textSize falls back to 14sp.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as FontViewHolder
            val item = viewHolder.item
            if (dataList[position].selected) {
                item.setSelectedFont(true)
            } else {
                item.setSelectedFont(false)
            }
            val fontModel = dataList[position]
            item.textView.typeface = fontModel.typeface
            item.textView.text = fontModel.text
            if (fontModel.textSize != null) {
                item.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontModel.textSize)
            } else {
                item.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            }
            // Each bind attaches a new click listener that carries the position just bound.
            item.setOnClickListener(
                FontItemClickListener(
                    this,
                    position
                )
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }
}
