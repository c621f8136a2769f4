/*
 * Sets static logging, tracker-debug and video host values, passes the current user info to the
 * crash reporter, and registers the web and network providers.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.videolib.VideoSDK;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.CrashReporter;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.web.WebRegister;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.shopeetracker.utils.Logger;

public class LoggingConfigTask extends ApplicationTask {
    public LoggingConfigTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }
    @Override
    public void execute(final String arg) {
        Logger2.appId = "com.dalveren.ar";
        // Debug and verbose logging are both switched on unconditionally, while the tracker's
        // DEBUG flag is turned off.
        Logger2.debugMode = true;
        AppKitTools.application = application;
        Logger2.verboseLogging = true;
        Logger.DEBUG = false;

        // init Video lib
        VideoSDK.playHost = "http://cv.video.example/";
        VideoSDK.rupHost = "https://v.video.example/rup";

        // Reads appSession, so the component graph must already be built; the crash reporter then
        // carries this user's info.
        UserInfo userInfo = application.appSession.getUserInfo();
        CrashReporter.instance.setUserInfo(userInfo);

        WebRegister.register();
        NetworkProvider.register();
    }
}
