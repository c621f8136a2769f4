/*
 * Applies the view's variant to its tiers: it marks the matching item in each tier active, records
 * the variant as selected, and forwards it to the add-cart panel.
 */
package com.dalveren.app.ui.common

import com.dalveren.app.ui.common.buy.AddCartPanelData

class TierVariationApplier(val view: TierVariationView) : Runnable {
    override fun run() {
        // With nothing selected yet, a single available variant is picked automatically
        val variant = view.selectedVariant
                ?: view.variants?.takeIf { it.size == 1 }?.single()
        variant?.let {
            for (i in 0 until view.tierItems.size()) {
                val index = view.tierItems.keyAt(i)
                // For each tier key, the variant's `tierIndexes` entry picks the item position
                // within that tier.
                view.tierItems.valueAt(i)[it.tierIndexes[index]].active = true
            }

            view.selectedVariant = it
            view.listener?.let { listener ->
                (listener as AddCartPanelData.VariantChangeListener).addCartPanel.applyVariant(it)
            }
        }
    }
}
