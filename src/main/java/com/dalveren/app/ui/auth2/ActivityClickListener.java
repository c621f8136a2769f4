/*
 * Click handler that, on every click, passes the activity given at construction and the marketing
 * URL from PdpaPopupHelper.PdpaFlags to NavigationUtil.openTransferPage.
 */
package com.dalveren.app.ui.auth2;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.util.NavigationUtil;

public final class ActivityClickListener implements View.OnClickListener {
    
    public final Activity activity;

    public ActivityClickListener(Activity activity){
        this.activity=activity;
    }

    @Override
    public final void onClick(View view) {
        NavigationUtil.openTransferPage(activity, PdpaPopupHelper.PdpaFlags.getMarketingUrl());
    }
}
