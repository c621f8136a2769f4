/*
 * View binding for layout cpl_product_selection_list_layout that works like the offer list
 * binding. inflate() inflates unattached, optionally adds the view to the parent, then checks the
 * circle icon, empty view, label and list in order. The circle icon must exist for inflate to
 * succeed, though this binding exposes only the empty view, label and list.
 */
package com.dalveren.android.pluginchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;

public final class ProductSelectionListBinding {
    public final RelativeLayout emptyView;
    public final TextView label;
    public final RecyclerView list;

    public ProductSelectionListBinding(RelativeLayout rootView, ImageView circleIcon, RelativeLayout emptyView, TextView label, RecyclerView list) {
        this.emptyView = emptyView;
        this.label = label;
        this.list = list;
    }

    public static ProductSelectionListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps root as the inflated layout, and attaching happens by hand
        // just after.
        View root = layoutInflater.inflate(R.layout.cpl_product_selection_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // missingId follows each lookup, so the thrown message names the first view that is
        // absent.
        int missingId = R.id.circle_icon;
        ImageView circleIconView = (ImageView) root.findViewById(R.id.circle_icon);
        if (circleIconView != null) {
            missingId = R.id.emptyView;
            RelativeLayout emptyLayout = (RelativeLayout) root.findViewById(R.id.emptyView);
            if (emptyLayout != null) {
                missingId = R.id.label;
                TextView labelView = (TextView) root.findViewById(R.id.label);
                if (labelView != null) {
                    missingId = R.id.list;
                    RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.list);
                    if (recyclerView != null) {
                        // The layout root must be a RelativeLayout or this cast throws.
                        return new ProductSelectionListBinding((RelativeLayout) root, circleIconView, emptyLayout, labelView, recyclerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
