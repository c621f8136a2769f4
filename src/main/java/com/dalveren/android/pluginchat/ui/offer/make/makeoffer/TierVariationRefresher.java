/*
 * Runnable that reapplies the tier selection on a TierVariationView: it picks a model, activates
 * that model's option in each active tier, stores the model as selected and notifies the tier
 * listener with true.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer;

import android.util.SparseArray;

import java.util.ArrayList;

public final class TierVariationRefresher implements Runnable {
    public final TierVariationView view;

    public TierVariationRefresher(TierVariationView tierVariationView) {
        this.view = tierVariationView;
    }

    @Override
    public final void run() {
        // Without a selection, a single available model is selected automatically
        OfferModelData offerModelData = (this.view.selectedModel == null
                && this.view.models != null && this.view.models.size() == 1
                ? this.view.models != null ? kotlin.collections.CollectionsKt.firstOrNull(this.view.models) : null
                : this.view.selectedModel);
        // With no selection and zero or several models, the value is null and the run does
        // nothing.
        if (offerModelData != null) {
            SparseArray<ArrayList<TierVariationView.OptionItem>> sparseArray = this.view.activeSets;
            int size = sparseArray.size();
            // activeSets maps a tier key to its option list, and the model's tierIndexes value at
            // that key is the option position; for example, a value of 2 at key 1 activates option
            // 2 in tier 1's list.
            for (int i = 0; i < size; i++) {
                int keyAt = sparseArray.keyAt(i);
                sparseArray.valueAt(i)
                        .get(((Number) offerModelData.getTierIndexes().get(keyAt)).intValue())
                        .setActive(true);
            }
            // The model is stored even when it was chosen automatically, so later runs take the
            // selectedModel branch.
            this.view.selectedModel = offerModelData;
            TierSelectionListener tierSelectionListener = this.view.tierListener;
            if (tierSelectionListener != null) {
                tierSelectionListener.onTierSelected(offerModelData, true);
            }
        }
    }
}
