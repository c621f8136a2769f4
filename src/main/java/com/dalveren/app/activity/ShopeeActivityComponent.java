package com.dalveren.app.activity;

import com.dalveren.app.ui.base.BaseActivity2;

/**
 * The activity holder under the name the chat graph's builder uses: a BaseActivity2 is both the
 * activity and its scope.
 */
public class ShopeeActivityComponent extends ActivityHolder {

    public ShopeeActivityComponent(BaseActivity2 activity) {
        super(activity);
    }
}
