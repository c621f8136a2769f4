/*
 * Action bar item with id ACTION_BAR_CART and a cart icon; its action opens the cart screen
 * through Navigator, passing an empty string argument.
 */
package com.dalveren.app.ui.actionbar;

import android.app.Activity;

import com.dalveren.app.util.Navigator;
import com.dalveren.ar.R;

public class CartAction extends ActionBar.ActionBarItem {
    public final Activity activity;

    public CartAction(Activity activity) {
        super("ACTION_BAR_CART", R.drawable.ic_nav_cart_orange);
        this.activity = activity;
    }

    @Override
    public void performAction() {
        new Navigator(this.activity).openCart("");
    }
}
