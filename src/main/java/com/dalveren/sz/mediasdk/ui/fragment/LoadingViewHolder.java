package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolPanel;

/**
 * Ties a loading state to the tool panel that owns it; RefreshTask refreshes that panel.
 */
public final class LoadingViewHolder {
    public final ToolPanel owner;

    public LoadingViewHolder(ToolPanel owner) {
        this.owner = owner;
    }
}
