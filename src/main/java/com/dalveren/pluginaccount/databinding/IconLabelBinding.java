/*
 * Groups a root view with the icon and label views passed in, so callers reach them through final
 * fields instead of looking them up.
 */
package com.dalveren.pluginaccount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconLabelBinding {
    public IconLabelBinding(View rootView, ImageView icon, TextView label) {
        this.root = rootView;
        this.icon = icon;
        this.label = label;
    }

    public final View root;

    public final ImageView icon;

    public final TextView label;

}
