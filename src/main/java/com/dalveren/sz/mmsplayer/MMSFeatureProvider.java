/*
 * Connects the MMS player to the app's plugin lifecycle. init prepares the player utilities and
 * library with the Application. Background and foreground callbacks are forwarded to the library,
 * SDK init starts the endpoint service, and three React Native packages are exposed. Each
 * forwarded call catches and logs its own errors, so a player failure is not passed on to the
 * host.
 */
package com.dalveren.sz.mmsplayer;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.dalveren.base.BasePlugin;
import com.dalveren.base.app.PostLaunchPlugin;
import com.dalveren.base.react.ReactPackagePlugin;
import com.dalveren.base.shopeesdk.ShopeeSdkInitPlugin;
import com.dalveren.sz.endpoint.MMCReactPackage;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.video.feedvideolibrary.rn.FeedVideoReactPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MMSFeatureProvider extends BasePlugin implements ReactPackagePlugin, PostLaunchPlugin, ShopeeSdkInitPlugin {

    private static final String TAG = "MMSFeatureProvider";

    @Override
    public void init(Application application) {
        // The parent init runs first, then the player utilities and the library receive the same
        // Application.
        super.init(application);
        PlayerUtils.initWith(application);
        MmsPlayerLibrary.initWith(application);
    }

    /**
     * No work is done after launch or during warm-up.
     */
    @Override
    public void onPostLaunchTask() {
    }

    @Override
    public void onWarmUpHeavyObjects() {
    }

    @Override
    public void onAppInBackground() {
        try {
            MmsPlayerLibrary.onAppInBackground();
        } catch (Throwable e) {
            PlayerUtils.logMmsError(e, "onAppInBackground error");
        }
    }

    @Override
    public void onAppInForeground() {
        try {
            MmsPlayerLibrary.onAppInForeground();
        } catch (Throwable e) {
            PlayerUtils.logMmsError(e, "onAppInForeground error");
        }
    }

    @Override
    public void onShopeeSdkInit() {
        try {
            EndPointServiceManager.getInstance().init();
        } catch (Exception e) {
            // Only Exception is caught here, unlike the Throwable catches in the lifecycle
            // callbacks, and the log includes the app context.
            PlayerUtils.logMmsError(e, "mms onShopeeSdkInit + " + PlayerUtils.appContext);
        }
    }

    @Override
    public List<ReactPackage> provideReactPackages() {
        // The ArrayList copy makes the returned list resizable, unlike the fixed-size view from
        // Arrays.asList.
        return new ArrayList<>(
                Arrays.asList(new ReactPackage[]{
                        new ActionBoxRoute(),
                        new FeedVideoReactPackage(),
                        new MMCReactPackage()
                }));
    }
}
