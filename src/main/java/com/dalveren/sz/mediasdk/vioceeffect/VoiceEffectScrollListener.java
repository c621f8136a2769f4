/*
 * Triggers impression reporting for the effect list each time scrolling comes to rest, until every
 * effect has been reported.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import androidx.recyclerview.widget.RecyclerView;

public class VoiceEffectScrollListener extends RecyclerView.OnScrollListener {

    public final VoiceEffectView effectView;

    public VoiceEffectScrollListener(VoiceEffectView view) {
        this.effectView = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // This uses the view's own recyclerView rather than the argument. Once allReported is set,
        // idle events are ignored until reset clears the flag.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !effectView.allReported) {
            effectView.reportVisibleEffects(effectView.recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
