/*
 * Binding for one row of layout cpl_chat_product_select_item_view. inflate() inflates the row
 * unattached, adds it to the parent on request, then resolves the checkbox, icon, price, quantity,
 * sold label, title and variation in that order, each check nested inside the last. Three of the
 * ids come from com.facebook.R rather than the app's R, so the layout must use those same ids for
 * the lookups to succeed.
 */
package com.dalveren.android.pluginchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

public final class ProductSelectItemBinding {
    public final CheckBox checkBox;
    public final ImageView icon;
    public final TextView price;
    public final TextView quantity;
    public final TextView soldLabel;
    public final TextView title;
    public final TextView variation;

    public ProductSelectItemBinding(RelativeLayout rootView, CheckBox checkBox, ImageView icon, TextView price, TextView quantity, TextView soldLabel, TextView title, TextView variation) {
        this.checkBox = checkBox;
        this.icon = icon;
        this.price = price;
        this.quantity = quantity;
        this.soldLabel = soldLabel;
        this.title = title;
        this.variation = variation;
    }

    public static ProductSelectItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached so that root is the row itself and not the parent.
        View root = layoutInflater.inflate(R.layout.cpl_chat_product_select_item_view, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(root);
        }
        // missingId always holds the id about to be looked up. If the checkbox, icon, price and
        // quantity are found but the sold label is absent, the exception names sold_label and the
        // later views are never searched.
        int missingId = com.facebook.R.id.checkbox;
        CheckBox checkBox = (CheckBox) root.findViewById(com.facebook.R.id.checkbox);
        if (checkBox != null) {
            missingId = com.facebook.R.id.icon;
            ImageView iconView = (ImageView) root.findViewById(com.facebook.R.id.icon);
            if (iconView != null) {
                missingId = R.id.price;
                TextView priceView = (TextView) root.findViewById(R.id.price);
                if (priceView != null) {
                    missingId = R.id.quantity;
                    TextView quantityView = (TextView) root.findViewById(R.id.quantity);
                    if (quantityView != null) {
                        missingId = R.id.sold_label;
                        TextView soldLabelView = (TextView) root.findViewById(R.id.sold_label);
                        if (soldLabelView != null) {
                            missingId = com.facebook.R.id.title;
                            TextView titleView = (TextView) root.findViewById(com.facebook.R.id.title);
                            if (titleView != null) {
                                missingId = R.id.variation;
                                TextView variationView = (TextView) root.findViewById(R.id.variation);
                                if (variationView != null) {
                                    // The root is cast to RelativeLayout, so a layout with any
                                    // other root type fails here with ClassCastException.
                                    return new ProductSelectItemBinding((RelativeLayout) root, checkBox, iconView, priceView, quantityView, soldLabelView, titleView, variationView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
