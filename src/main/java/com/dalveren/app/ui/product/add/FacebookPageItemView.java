/*
 * One row in the page list. bind shows the page name, shows the toggle when the page is selected,
 * and attaches a listener that posts the page as the selection.
 */
package com.dalveren.app.ui.product.add;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.util.UiEventBus;

import java.util.Objects;

public class FacebookPageItemView
extends RelativeLayout
implements Bindable {
    public TextView nameView;
    public RelativeLayout categoryLayout;
    public View toggleButton;
    public UiEventBus tracker;

    public FacebookPageItemView(Context context) {
        super(context);
        // Same context rule as the header: the context must be the add-product activity with its
        // component already set.
        UiEventBus uiEventBus = ((DaggerAddProductComponent) ((BaseProductAddActivity) context).component).appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        this.tracker = uiEventBus;
    }

    @Override
    public void bind(Object object) {
        // The bound object must be a FacebookPageInfo, or a ClassCastException is thrown.
        FacebookPageInfo pageInfo = (FacebookPageInfo) object;
        this.nameView.setText(pageInfo.name);
        // 0 is View.VISIBLE. For an unselected page the toggle keeps whatever visibility it
        // already had.
        if (pageInfo.selected) {
            this.toggleButton.setVisibility(0);
        }
        // One listener serves both the category area and the name, so a tap on either selects the
        // same page.
        PageSelectClickListener listener = new PageSelectClickListener(this, pageInfo);
        this.categoryLayout.setOnClickListener(listener);
        this.nameView.setOnClickListener(listener);
    }
}
