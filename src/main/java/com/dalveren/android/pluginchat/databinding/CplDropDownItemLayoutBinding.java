package com.dalveren.android.pluginchat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dalveren.ar.R;

/**
 * The views of cpl_drop_down_item_layout, which DropDownItemView inflates into itself.
 */
public final class CplDropDownItemLayoutBinding {
    public final View rootView;
    public final ImageView actionIcon;
    public final TextView text;

    public CplDropDownItemLayoutBinding(View rootView, ImageView actionIcon, TextView text) {
        this.rootView = rootView;
        this.actionIcon = actionIcon;
        this.text = text;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Finds the layout's views under root; a missing one throws NullPointerException naming its id.
     */
    public static CplDropDownItemLayoutBinding bind(View root) {
        int[] ids = {R.id.action_icon, R.id.text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new CplDropDownItemLayoutBinding(root, (ImageView) views[0], (TextView) views[1]);
    }
}
