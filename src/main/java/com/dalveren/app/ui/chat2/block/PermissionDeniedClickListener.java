/*
 * Stateless click listener, shared through INSTANCE, that only shows the no-permission profile
 * access toast; BlockedUserItemView sets it on masked users' names.
 */
package com.dalveren.app.ui.chat2.block;

import android.view.View;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.ar.R;

public final class PermissionDeniedClickListener implements View.OnClickListener {

    public static final PermissionDeniedClickListener INSTANCE = new PermissionDeniedClickListener();

    @Override
    public final void onClick(final View v) {
        ToastManager.instance.showToastRes(R.string.sp_no_permission_profile_access);
    }
}
