package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

/**
 * The menu adapter's click listener: it ties the adapter to its MenuView, whose listener the
 * adapter reaches through {@link #menuView} when a menu item is tapped.
 */
public class MenuViewItemListener implements MenuAdapter.ItemClickListener {

    public final MenuView menuView;

    public MenuViewItemListener(MenuView menuView) {
        this.menuView = menuView;
    }
}
