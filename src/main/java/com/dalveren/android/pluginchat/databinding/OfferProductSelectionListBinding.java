/*
 * View binding for layout cpl_offer_product_selection_list_layout. inflate() inflates the layout
 * unattached, adds it to the parent if asked, then looks up the circle icon, empty view, label and
 * list in turn. The lookups are nested, so the first absent view ends the chain, and a
 * NullPointerException names its resource. The layout root must be a RelativeLayout for the final
 * cast to succeed.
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

public final class OfferProductSelectionListBinding {
    public final ImageView circleIcon;
    public final RelativeLayout emptyView;
    public final TextView label;
    public final RecyclerView list;

    public OfferProductSelectionListBinding(RelativeLayout rootView, ImageView circleIcon, RelativeLayout emptyView, TextView label, RecyclerView list) {
        this.circleIcon = circleIcon;
        this.emptyView = emptyView;
        this.label = label;
        this.list = list;
    }

    public static OfferProductSelectionListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false, then adding the view by hand, keeps root as the
        // inflated view rather than the parent.
        View root = layoutInflater.inflate(R.layout.cpl_offer_product_selection_list_layout, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        // missingId is updated before each lookup, so the message names the view that failed. For
        // example, a missing label reports R.id.label even though the icon and empty view were
        // found.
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
                        return new OfferProductSelectionListBinding((RelativeLayout) root, circleIconView, emptyLayout, labelView, recyclerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
