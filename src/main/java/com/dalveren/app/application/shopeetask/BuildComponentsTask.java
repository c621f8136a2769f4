/*
 * Builds the dependency graph at launch, publishes it on the application object, wires the
 * disk-usage, sharing and live-service providers, and initializes dynamic feature modules and
 * plugins. The work runs in four sections, each bracketed by AlphaLaunchTracker begin and end
 * calls with identical arguments; two sections are also timed with PerformanceTrace. The graph is
 * built bottom-up: the application component feeds the app component, whose login store yields the
 * user info for the user module, and both feed the user component. Other tasks read appSession,
 * appBridge and userInfo, so this task must run before them.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponentImpl;
import com.dalveren.app.appuser.UserModule;
import com.dalveren.app.diskusagemanager.DiskUsageHelper;
import com.dalveren.app.diskusagemanager.DiskUsageServiceProvider;
import com.dalveren.app.liveservice.LiveServiceRegistrar;
import com.dalveren.app.plugin.DynamicFeatureManager;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.diskusagemanager.DiskCleanUpRegistry;
import com.dalveren.diskusagemanager.DiskUsageManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sharing.Share;
import com.dalveren.sz.serviceinterface.LiveService;
import com.dalveren.sz.szthreadkit.MediaHelper;

public class BuildComponentsTask extends ApplicationTask {
    public BuildComponentsTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        ShopeeApplication context = application;
        AlphaLaunchTracker.begin("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.buildComponents", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#buildComponents");
    // This trace covers only graph construction; it is stopped as soon as the user component
    // exists, before the fields are published.
    PerformanceTrace.Builder buildComponentsBuilder = PerformanceTrace.newBuilder("appl_oncreate_build_components");
    buildComponentsBuilder.enableTracing();
    PerformanceTrace buildComponentsTracer = buildComponentsBuilder.buildAndStart();
    ApplicationComponent applicationComponent = new ApplicationComponent(context);
    MediaHelper.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
    AppComponent appComponent = new AppComponent(applicationComponent);
    // The user info is whatever the login store holds at launch, and this same object is later
    // stored in context.userInfo.
    UserInfo userInfo = appComponent.loginStore().getUserInfo();
    UserModule userModule = new UserModule(userInfo);
    MediaHelper.checkBuilderRequirement(userModule, UserModule.class);
    MediaHelper.checkBuilderRequirement(appComponent, ApplicationComponent2.class);
    AppUserComponentImpl userComponent = new AppUserComponentImpl(userModule, appComponent, null);
    buildComponentsTracer.stop();
        AlphaLaunchTracker.end("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.buildComponents", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#buildComponents");
        AlphaLaunchTracker.begin("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.setShopeeApplicationInfo", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#setShopeeApplicationInfo");
    // These assignments must come before publishSession and before every task that reads them.
    // ActivityCallbackTask and UserChangedTask read appBridge, and ApmInitTask, LoggingConfigTask
    // and UserChangedTask read appSession.
    context.appSession = userComponent;
    context.appBridge = appComponent;
    context.userInfo = userInfo;
    context.publishSession();
        AlphaLaunchTracker.end("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.setShopeeApplicationInfo", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#setShopeeApplicationInfo");
        AlphaLaunchTracker.begin("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.setProvider", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#setProvider");
    DiskUsageManager diskUsageManager = DiskUsageHelper.getOrCreateManager(context.shopeeContext);
    // The image shares load their images in the app's context.
    Share.setContext(context.shopeeContext);
    // Registers the single DiskUsageServiceProvider instance as the DiskCleanUpRegistry singleton
    // in the shared ServiceRouter.
    ServiceRouter.INSTANCE.registerSingleton(DiskCleanUpRegistry.class, DiskUsageServiceProvider.INSTANCE);
    LiveServiceRegistrar.register();
        AlphaLaunchTracker.end("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.setProvider", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#setProvider");
        ShopeeApplication featuresApplication = application;
        AlphaLaunchTracker.begin("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.initFeaturesProvider", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#initFeaturesProvider");
        PerformanceTrace.Builder managerTraceBuilder = PerformanceTrace.newBuilder("appl_oncreate_features_provider_init");
        managerTraceBuilder.enableTracing();
        PerformanceTrace managerTrace = managerTraceBuilder.buildAndStart();
        // Additional modules are initialized before plugins, with an empty string as the second
        // argument, and both are timed by a trace separate from the graph-build one.
        DynamicFeatureManager manager = DynamicFeatureManager.INSTANCE;
        manager.initAdditionalModules(featuresApplication, "");
        manager.initPlugins(featuresApplication);
        managerTrace.stop();
        AlphaLaunchTracker.end("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.initFeaturesProvider", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#initFeaturesProvider");
    }
}
