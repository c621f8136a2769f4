/*
 * Receives tier selection events: a clear, or a chosen model together with a boolean flag.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer;

public interface TierSelectionListener {
    void onClear();

    void onTierSelected(OfferModelData offerModelData, boolean z);
}
