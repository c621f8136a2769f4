/*
 * Click handler that routes to the rn/SYSTEM_SETTING destination through the Navigator router,
 * using the navigator's activity as context. The presenter is read from the view on each click.
 */
package com.dalveren.app.ui.setting.privacy;

import android.view.View;

import com.dalveren.app.util.Navigator;
import com.dalveren.navigator.Destination;

public final class SystemSettingClickListener implements View.OnClickListener {

    public final PrivacySettingView view;

    @Override
    public final void onClick(View view2) {
        Navigator navigator = this.view.presenter.navigator;
        navigator.router.navigate(navigator.activity, Destination.fromPath("rn/SYSTEM_SETTING"));
    }

    public SystemSettingClickListener(PrivacySettingView privacySettingView) {
        this.view = privacySettingView;
    }
}
