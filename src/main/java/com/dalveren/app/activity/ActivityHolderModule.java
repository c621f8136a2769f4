package com.dalveren.app.activity;

import com.dalveren.app.ui.base.BaseActivity2;

/**
 * The activity holder under the name some screens' components use: a BaseActivity2 is both the
 * activity and its scope.
 */
public class ActivityHolderModule extends ActivityHolder {

    public ActivityHolderModule(BaseActivity2 activity) {
        super(activity);
    }
}
