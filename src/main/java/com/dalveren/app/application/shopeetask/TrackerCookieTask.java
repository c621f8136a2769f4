/*
 * Pushes two saved values from UserDataStore preferences into the tracker's SPC cookie, but only
 * when both values are non-empty and the tracker has been initialized.
 */
package com.dalveren.app.application.shopeetask;

import android.text.TextUtils;

import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.ixtefen.android.appkit.logging.Logger2;

public class TrackerCookieTask extends ApplicationTask {
    public TrackerCookieTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        ShopeeApplication context = application;
        ApplicationComponent2 appComponent = context.appSession;
        UserInfo userInfo = context.userInfo;
        appComponent.loginStore();

        UserDataStore userDataStore = UserDataStore.getInstance();
        com.tale.prettysharedpreferences.e spcIvPrefs = userDataStore.spcTIvPrefs();
        // The result is cast to String, so a stored value of another type would throw
        // ClassCastException here.
        String spcIV = (String) ((com.tale.prettysharedpreferences.f) spcIvPrefs).b(spcIvPrefs.b_4, spcIvPrefs.c, (Object) "");

        com.tale.prettysharedpreferences.e spcIdPrefs = userDataStore.spcTIdPrefs();
        String spcID = (String) ((com.tale.prettysharedpreferences.f) spcIdPrefs).b(spcIdPrefs.b_4, spcIdPrefs.c, (Object) "");
        // TextUtils.isEmpty is true for both null and "". So an IV of "" with any ID skips the
        // update, and so does a tracker that is not yet initialized.
        if (!TextUtils.isEmpty(spcIV) && !TextUtils.isEmpty(spcID) && ShopeeTracker.isInitialized()) {
            Logger2.logInfo("[Tracker] updating SPC cookie");
            ShopeeTracker.getInstance().updateSPCCookie(spcIV, spcID);
        }

    }
}
