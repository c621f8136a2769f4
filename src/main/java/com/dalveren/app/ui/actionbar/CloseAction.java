/*
 * Action bar item with id ACTION_BAR_ACTIVITY_CLOSE and a close icon; its action calls
 * onBackPressed on the held activity, so it behaves like the system back key.
 */
package com.dalveren.app.ui.actionbar;

import android.app.Activity;

import com.dalveren.ar.R;

public class CloseAction extends ActionBar.ActionBarItem {
    public final Activity activity;

    public CloseAction(Activity activity) {
        super("ACTION_BAR_ACTIVITY_CLOSE", R.drawable.com_ixtefen_shopee_ic_close);
        this.activity = activity;
    }

    @Override
    public void performAction() {
        this.activity.onBackPressed();
    }
}
