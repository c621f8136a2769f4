/*
 * Base header row for the page picker. It holds the child views that a subclass binds, and its
 * constructor takes the UI event bus from the hosting activity's component.
 */
package com.dalveren.app.ui.product.add;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.util.UiEventBus;

import java.util.Objects;

public class FacebookHeaderLayout
extends LinearLayout {
    public View titleView;
    public View dividerView;
    public View toggleButton;
    public UiEventBus tracker;

    public FacebookHeaderLayout(Context context) {
        super(context);
        // The context must be a BaseProductAddActivity whose component is a
        // DaggerAddProductComponent and is already set; otherwise the cast or the field read
        // throws.
        UiEventBus uiEventBus = ((DaggerAddProductComponent) ((BaseProductAddActivity) context).component).appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        this.tracker = uiEventBus;
    }
}
