/*
 * Startup task that brings up app-wide SDKs in a fixed sequence. It initializes the SDK delegate,
 * then starts Firebase tracking and registers the home-page push listener through the React app
 * component, sets the image disk-cache paths, warms up heavy objects through the feature provider
 * registry, and finally configures HTTP DNS. It reads ReactApplication.get().component directly,
 * so the React application and its component must already exist when execute runs.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.react.util.Constants;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.HomePageReactListener;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.plugin.FeatureProviderRegistry;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.react.modules.imageview.ImageViewConfig;

public class AppSdkInitTask extends ApplicationTask {

    public AppSdkInitTask(String taskName, boolean isSync, ShopeeApplication application) {
        super(taskName, isSync, application);
    }

    @Override
    public void execute(String processName) {
        SPSSDKDelegate.INSTANCE.initSDK();

        ReactAppComponent reactAppComponent = ReactApplication.get().component;
        reactAppComponent.getFirebaseTracker().startTracking();
        // Registers a new HomePageReactListener under the "HOME_PAGE" key, passing true as the
        // second argument, each time this task executes.
        reactAppComponent.getReactPushManager().register(new HomePageReactListener(), true, "HOME_PAGE");
        ImageViewConfig.diskPath = reactAppComponent.getReactConfig().getDiskCachePath();
        // Copies the value just stored in ImageViewConfig, so these two assignments must stay in
        // this order; swapping them would leave DISK_PATH holding the earlier value.
        Constants.DISK_PATH = ImageViewConfig.diskPath;

        // warm up heavy objects
        FeatureProviderRegistry.INSTANCE.onWarmUpHeavyObjects();

        AppKitTools.initHttpDnsConfig();
    }
}
