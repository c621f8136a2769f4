/*
 * Overscroll state listener that asks the panel to refresh its thumbnails when the overscroll
 * state changes to 3.
 */
package com.dalveren.sz.mediasdk.magic;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;

public class MagicPanelOverscrollListener implements IOverScrollStateListener {
    public final MagicEffectListFragment panel;
    public MagicPanelOverscrollListener(MagicEffectListFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int state) {
        // Only the new state is checked, so every transition into state 3 triggers a refresh,
        // whatever the old state was.
        if (state == 3) {
            MagicEffectListFragment.refreshThumbnailsIfNeeded(panel);
        }
    }
}
