/*
 * Button callback that either closes the dialog or opens the login screen, configured from a
 * LoginRequest whose redirect tab, acquisition source and display flags go to
 * NavigationUtil.openLogin.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;

import com.dalveren.addon.authentication.proto.LoginRequest;
import com.dalveren.app.util.NavigationUtil;
import com.dalveren.materialdialogs.MaterialDialog;

public class AuthenticationCallback extends MaterialDialog.ButtonCallback {
    public final Context context;
    public final LoginRequest proto;

    public AuthenticationCallback(Context context, LoginRequest proto) {
        this.context = context;
        this.proto = proto;
    }

    @Override
    public void b(MaterialDialog dialog) {
        // on negative
        dialog.dismiss();
    }

    /**
     * d leaves the dialog open, unlike b, and reads proto without a null check, so the constructor
     * needs a non-null request.
     */
    @Override
    public void d(MaterialDialog dialog) {
        // on positive
        NavigationUtil.openLogin(context, proto.getRedirectTab(), proto.getAcquisitionSource(), proto.isHideHelp(), proto.isHideSignup(), proto.isHideThirdParty(), proto.isShowMainSubAccount());
    }
}
