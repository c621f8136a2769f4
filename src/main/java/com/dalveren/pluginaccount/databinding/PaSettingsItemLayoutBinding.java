package com.dalveren.pluginaccount.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of pa_settings_item_layout: the checked icon and the item's text.
 */
public final class PaSettingsItemLayoutBinding {
    public PaSettingsItemLayoutBinding(RelativeLayout rootView, ImageView check, TextView text) {
        this.root = rootView;
        this.check = check;
        this.text = text;
    }

    public final RelativeLayout root;

    public final ImageView check;

    public final TextView text;
}
