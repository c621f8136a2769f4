/*
 * Reopens HomeActivity_ with FLAG_ACTIVITY_CLEAR_TOP and a "redirect" extra built from the option
 * code. For code 2, the extra is "sell?type=2".
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

public class SellRedirectListener implements ForbiddenZoneView.OptionCallback {

    public final ForbiddenZonePresenter presenter;

    public SellRedirectListener(ForbiddenZonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOptionSelected(int code) {
        Context context = presenter.data.getContext();
        Intent intent = new Intent(context, HomeActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("redirect", "sell?type=" + code);
        // From an Activity, startActivityForResult with request code -1 starts the activity
        // without expecting a result. Other contexts use startActivity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, -1, null);
        } else {
            context.startActivity(intent, null);
        }
    }
}
