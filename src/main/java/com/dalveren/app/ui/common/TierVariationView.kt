package com.dalveren.app.ui.common

import android.content.Context
import android.util.SparseArray
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.plugins.chatinterface.product.ModelDetail
import com.dalveren.plugins.chatinterface.product.TierVariationRecord

/**
 * The variations of a product in tiers (such as colour and size): a title and a row of options for
 * each tier. An option picked in every tier selects the variant whose tierIndexes are those options;
 * the listener hears each change of the selection (null while some tier has no option picked).
 */
class TierVariationView(context: Context) : LinearLayout(context) {

    interface Listener {
        fun onVariantChanged(variant: ModelDetail?)
    }

    /** One option of a tier; an active option shows as selected. */
    class OptionItem(val tier: Int, val index: Int, val view: TextView) {
        var active: Boolean = false
            set(value) {
                field = value
                view.isSelected = value
            }
    }

    var variants: List<ModelDetail>? = null
    var selectedVariant: ModelDetail? = null
    var listener: Listener? = null

    /** The options of each tier, by tier index. */
    val tierItems = SparseArray<List<OptionItem>>()

    init {
        orientation = VERTICAL
    }

    /**
     * Shows the tiers and their options. A product with one variant gets it selected at once
     * (TierVariationApplier, once the rows are laid out).
     */
    fun setData(tiers: List<TierVariationRecord>, variants: List<ModelDetail>) {
        removeAllViews()
        tierItems.clear()
        this.variants = variants
        selectedVariant = null
        tiers.forEachIndexed { tier, record ->
            addView(TextView(context).apply { text = record.name })
            val row = LinearLayout(context)
            val items = ArrayList<OptionItem>()
            record.options?.forEachIndexed { index, option ->
                val optionView = TextView(context).apply { text = option }
                val item = OptionItem(tier, index, optionView)
                optionView.setOnClickListener { onOptionClicked(item) }
                items.add(item)
                row.addView(optionView)
            }
            tierItems.put(tier, items)
            addView(row)
        }
        post(TierVariationApplier(this))
    }

    /** A tap picks the option in its tier, or drops it when it was picked already. */
    fun onOptionClicked(item: OptionItem) {
        val picked = !item.active
        tierItems.get(item.tier)?.forEach { it.active = false }
        item.active = picked
        val chosen = (0 until tierItems.size()).map { i ->
            tierItems.valueAt(i).firstOrNull { it.active }?.index ?: -1
        }
        selectedVariant = if (chosen.contains(-1)) null else variants?.firstOrNull { it.tierIndexes == chosen }
        listener?.onVariantChanged(selectedVariant)
    }
}
