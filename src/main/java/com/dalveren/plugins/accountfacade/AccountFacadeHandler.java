/*
 * Callbacks through which an activity starts register or login for a region and passes on
 * permission results, logout and back presses.
 */
package com.dalveren.plugins.accountfacade;

import android.app.Activity;

public interface AccountFacadeHandler {

    void startRegister(Activity activity, String region);

    void startLogin(Activity activity, String region);

    void onPermissionsResult(Activity activity, String tag, int[] grantResults, String magicTaskName);

    void onLogout();

    void onBackPressed();
}
