/*
 * Builds and starts the main_v1 launch graph for a ShopeeApplication. The constructor fills
 * taskMap with one LaunchTask per string key. launch then wraps that map in a TaskRegistry and
 * feeds a LaunchProjectBuilder a run of add and after calls that refer to tasks only by those
 * keys. It builds the project and hands it to an AlphaTracker made from the caller's callback.
 * Every key used in launch is one that registerTasks puts into the map, so the two methods have to
 * be changed together.
 */
package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.AlphaTracker;
import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.LaunchTaskRunner;
import com.dalveren.alpha.alphastart.task.project.LaunchProject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.ActivityCallbackTask;
import com.dalveren.app.application.shopeetask.ApmInitTask;
import com.dalveren.app.application.shopeetask.AppSdkInitTask;
import com.dalveren.app.application.shopeetask.BuildComponentsTask;
import com.dalveren.app.application.shopeetask.ContextSetupTask;
import com.dalveren.app.application.shopeetask.CookieSyncTask;
import com.dalveren.app.application.shopeetask.DataBridgeInitTask;
import com.dalveren.app.application.shopeetask.DataStoreInitTask;
import com.dalveren.app.application.shopeetask.HelperInitTask;
import com.dalveren.app.application.shopeetask.HmsInitTask;
import com.dalveren.app.application.shopeetask.ImageLoaderInitTask;
import com.dalveren.app.application.shopeetask.LoggingConfigTask;
import com.dalveren.app.application.shopeetask.NativeHomeInitTask;
import com.dalveren.app.application.shopeetask.NativeHomePreloadTask;
import com.dalveren.app.application.shopeetask.NetworkReceiverTask;
import com.dalveren.app.application.shopeetask.NoOpTask;
import com.dalveren.app.application.shopeetask.OkHttpSetupTask;
import com.dalveren.app.application.shopeetask.PerformanceTrackingTask;
import com.dalveren.app.application.shopeetask.PicassoCleanupTask;
import com.dalveren.app.application.shopeetask.PluginBridgeTask;
import com.dalveren.app.application.shopeetask.PluginHostTask;
import com.dalveren.app.application.shopeetask.ReactPushTask;
import com.dalveren.app.application.shopeetask.SdkInitTask;
import com.dalveren.app.application.shopeetask.SoLoaderInitTask;
import com.dalveren.app.application.shopeetask.ThirdPartySdkTask;
import com.dalveren.app.application.shopeetask.ToolsInitTask;
import com.dalveren.app.application.shopeetask.TrackerCookieTask;
import com.dalveren.app.application.shopeetask.TrackingInitTask;
import com.dalveren.app.application.shopeetask.UncaughtHandlerTask;
import com.dalveren.app.application.shopeetask.UnreadCountRegisterTask;
import com.dalveren.app.application.shopeetask.UserAgentInitTask;
import com.dalveren.app.application.shopeetask.UserChangedTask;
import com.dalveren.app.application.shopeetask.WebViewDirInitTask;

import java.util.HashMap;

/**
 * TaskProcessRunner selects this class for the config string "main_v1".
 */
public class MainV1LaunchConfig implements LaunchStarter {
    public ShopeeApplication application;

    /**
     * Each value is built with its own key as its name, so key and task name always match here;
     * the class behind a key does not follow the key's wording, e.g. "ShopeeSdkConfigTask" holds a
     * SoLoaderInitTask.
     */
    public HashMap<String, LaunchTask> taskMap;

    public MainV1LaunchConfig(ShopeeApplication application) {
        this.application = application;
        this.taskMap = new HashMap<>();
        // The map is filled at construction, so launch can be called right away. A second
        // registerTasks call, which TaskProcessRunner makes, replaces each of the 33 entries with
        // a fresh object under the same key.
        this.registerTasks();
    }

    @Override
    public void launch(LaunchTaskRunner.Callback2 callback) {
        TaskRegistry registry = new TaskRegistry(taskMap);
        LaunchProject.LaunchProjectBuilder
            builder = new LaunchProject.LaunchProjectBuilder(
            "Shopee_Launch_Project",
            new LaunchProject.ProjectTaskSource(registry));

        // Each add(key) is followed by after(key) calls naming the tasks the newly added one is
        // ordered after. ShopeeContextConfigTask gets no after call, so it is the single start of
        // the graph, and the next after places ShopeeNativeHomeTask behind it.
        builder.add("ShopeeContextConfigTask");
        builder.add("ShopeeNativeHomeTask");

        builder.after("ShopeeContextConfigTask");

        builder.add("ShopeePerformanceTraceStartTask");
        builder.after("ShopeeNativeHomeTask");
        // ShopeeSdkConfigTask and ShopeeClientConfigTask are both ordered after
        // ShopeePerformanceTraceStartTask, so the graph forks here. The ShopeeClientConfigTask
        // branch runs one task at a time down to ShopeeDataStoreTask.
        builder.add("ShopeeSdkConfigTask");
        builder.after("ShopeePerformanceTraceStartTask");
        builder.add("ShopeeClientConfigTask");
        builder.after("ShopeePerformanceTraceStartTask");
        builder.add("ShopeeLaterAppConfigTask");
        builder.after("ShopeeClientConfigTask");
        builder.add("ShopeeWebviewConfigTask");

        builder.after("ShopeeLaterAppConfigTask");
        builder.add("ShopeeNetworkProviderConfigTask");
        builder.after("ShopeeWebviewConfigTask");
        builder.add("ShopeeBuildComponentTask");

        builder.after("ShopeeNetworkProviderConfigTask");
        builder.add("ShopeeDataStoreTask");
        builder.after("ShopeeBuildComponentTask");
        // ShopeeDataStoreTask is the next fork: ShopeeAppConfig, ShopeeApmConfigTask,
        // ShopeeImageLoaderTask and ShopeeOkHttpClientConfigTask are each ordered after it, while
        // ShopeePicassoConfigTask follows ShopeeImageLoaderTask.
        builder.add("ShopeeAppConfig");

        builder.after("ShopeeDataStoreTask");
        builder.add("ShopeeApmConfigTask");
        builder.after("ShopeeDataStoreTask");
        builder.add("ShopeeImageLoaderTask");
        builder.after("ShopeeDataStoreTask");
        builder.add("ShopeePicassoConfigTask");
        builder.after("ShopeeImageLoaderTask");
        builder.add("ShopeeOkHttpClientConfigTask");

        builder.after("ShopeeDataStoreTask");

        // ShopeeLeegoConfigTask
        builder.add("ShopeeLeegoConfigTask");
        // ShopeeLeegoConfigTask is ordered after two branches: ShopeeOkHttpClientConfigTask, and
        // the ShopeeSdkConfigTask fork opened earlier, which rejoins the graph only here.
        builder.after("ShopeeOkHttpClientConfigTask");

        // ShopeeSdkConfigTask
        builder.after("ShopeeSdkConfigTask");

        // ShopeeReactMakerListenerTask
        builder.add("ShopeeReactMakerListenerTask");
        builder.after("ShopeeLeegoConfigTask");

        // ShopeeRouterConfigTask
        builder.add("ShopeeRouterConfigTask");
        // ShopeeAppConfig opens two chains. This one goes from ShopeeRouterConfigTask to
        // ShopeeWebPopupViewTask, one task after another. The one from ShopeeCommonBaseLibInitTask
        // leads to ShopeeUserChangeTask.
        builder.after("ShopeeAppConfig");

        // ShopeeSdkConfigDependOnRouterTask
        builder.add("ShopeeSdkConfigDependOnRouterTask");
        builder.after("ShopeeRouterConfigTask");

        // ShopeeLightInitTask
        builder.add("ShopeeLightInitTask");
        builder.after("ShopeeSdkConfigDependOnRouterTask");

        // ShopeeInternalConfigTask
        builder.add("ShopeeInternalConfigTask");
        builder.after("ShopeeLightInitTask");

        // RegisterUserComponentLifecycle
        builder.add("RegisterUserComponentLifecycle");
        builder.after("ShopeeInternalConfigTask");

        // ShopeeNetworkClientTask
        builder.add("ShopeeNetworkClientTask");
        builder.after("RegisterUserComponentLifecycle");

        // ShopeeWebPopupViewTask
        builder.add("ShopeeWebPopupViewTask");
        builder.after("ShopeeNetworkClientTask");

        // ShopeeCommonBaseLibInitTask
        builder.add("ShopeeCommonBaseLibInitTask");
        builder.after("ShopeeAppConfig");

        // ShopeeDataBridgeLibInitTask
        builder.add("ShopeeDataBridgeLibInitTask");
        builder.after("ShopeeCommonBaseLibInitTask");

        // ShopeeUserPluginLibInitTask
        builder.add("ShopeeUserPluginLibInitTask");
        builder.after("ShopeeDataBridgeLibInitTask");

        // ShopeeChatPluginLibInitTask
        builder.add("ShopeeChatPluginLibInitTask");
        builder.after("ShopeeUserPluginLibInitTask");

        // ShopeeUserChangeTask
        builder.add("ShopeeUserChangeTask");
        builder.after("ShopeeChatPluginLibInitTask");

        // ShopeeUserComponentTask
        builder.add("ShopeeUserComponentTask");
        builder.after("ShopeeUserChangeTask");

        // ShopeeDevUserComponentConfigTask
        builder.add("ShopeeDevUserComponentConfigTask");
        // ShopeeUserComponentTask and ShopeeDevUserComponentConfigTask both follow
        // ShopeeUserChangeTask as siblings; only the second is named again, by
        // ShopeeHmsModuleTask.
        builder.after("ShopeeUserChangeTask");

        // ShopeeHeavyObjectTask
        builder.add("ShopeeHeavyObjectTask");
        // ShopeeHmsModuleTask is named here before its own add. Dependency order is therefore not
        // the order of calls, and moving a line changes which add the following after calls come
        // behind.
        builder.after("ShopeeHmsModuleTask");

        // ShopeeHmsModuleTask
        builder.add("ShopeeHmsModuleTask");
        // ShopeeHmsModuleTask is ordered after four branches: ShopeeWebPopupViewTask,
        // ShopeeDevUserComponentConfigTask, ShopeeReactMakerListenerTask and ShopeeApmConfigTask.
        builder.after("ShopeeWebPopupViewTask");
        builder.after("ShopeeDevUserComponentConfigTask");

        builder.after("ShopeeReactMakerListenerTask");

        builder.after("ShopeeApmConfigTask");

        LaunchProject project = builder.build();

        // The tracker gets the key ShopeeHmsModuleTask through addTask before start receives the
        // built project.
        AlphaTracker tracker = AlphaTracker.create(callback, application);
        tracker.addTask("ShopeeHmsModuleTask");
        tracker.start(project);
    }

    /**
     * The boolean flag is true only for the SoLoaderInitTask, ImageLoaderInitTask,
     * PicassoCleanupTask, OkHttpSetupTask, ToolsInitTask, SdkInitTask and AppSdkInitTask entries.
     * HashMap keeps only the last object put under a key, so keys must stay distinct.
     */
    @Override
    public void registerTasks() {
        taskMap.put("ShopeeContextConfigTask", new ContextSetupTask("ShopeeContextConfigTask", false, application));
        taskMap.put("ShopeeNativeHomeTask", new NativeHomePreloadTask("ShopeeNativeHomeTask", false, application));
        taskMap.put("ShopeePerformanceTraceStartTask", new PerformanceTrackingTask("ShopeePerformanceTraceStartTask", false, application));
        taskMap.put("ShopeeSdkConfigTask", new SoLoaderInitTask("ShopeeSdkConfigTask", true, application));
        taskMap.put("ShopeeClientConfigTask", new UncaughtHandlerTask("ShopeeClientConfigTask", false, application));

        taskMap.put("ShopeeLaterAppConfigTask", new HelperInitTask("ShopeeLaterAppConfigTask", false, application));
        taskMap.put("ShopeeWebviewConfigTask", new WebViewDirInitTask("ShopeeWebviewConfigTask", false, application));

        taskMap.put("ShopeeNetworkProviderConfigTask", new CookieSyncTask("ShopeeNetworkProviderConfigTask", false, application));

        taskMap.put("ShopeeBuildComponentTask", new BuildComponentsTask("ShopeeBuildComponentTask", false, application));

        taskMap.put("ShopeeDataStoreTask", new DataStoreInitTask("ShopeeDataStoreTask", false, application));
        taskMap.put("ShopeeAppConfig", new LoggingConfigTask("ShopeeAppConfig", false, application));
        taskMap.put("ShopeeApmConfigTask", new ApmInitTask("ShopeeApmConfigTask", false, application));
        taskMap.put("ShopeeImageLoaderTask", new ImageLoaderInitTask("ShopeeImageLoaderTask", true, application));
        taskMap.put("ShopeePicassoConfigTask", new PicassoCleanupTask("ShopeePicassoConfigTask", true, application));
        taskMap.put("ShopeeOkHttpClientConfigTask", new OkHttpSetupTask("ShopeeOkHttpClientConfigTask", true, application));

        taskMap.put("ShopeeLeegoConfigTask", new TrackingInitTask("ShopeeLeegoConfigTask", false, application));
        taskMap.put("ShopeeReactMakerListenerTask", new ReactPushTask("ShopeeReactMakerListenerTask", false, application));

        taskMap.put("ShopeeRouterConfigTask", new ToolsInitTask("ShopeeRouterConfigTask", true, application));
        taskMap.put("ShopeeSdkConfigDependOnRouterTask", new SdkInitTask("ShopeeSdkConfigDependOnRouterTask", true, application));
        taskMap.put("ShopeeLightInitTask", new NativeHomeInitTask("ShopeeLightInitTask", false, application));
        // The NoOpTask entry still sits in the router chain, because
        // RegisterUserComponentLifecycle is ordered after this key.
        taskMap.put("ShopeeInternalConfigTask", new NoOpTask("ShopeeInternalConfigTask", false, application));

        taskMap.put("RegisterUserComponentLifecycle", new ActivityCallbackTask("RegisterUserComponentLifecycle", false, application));
        taskMap.put("ShopeeNetworkClientTask", new NetworkReceiverTask("ShopeeNetworkClientTask", false, application));
        taskMap.put("ShopeeWebPopupViewTask", new UserAgentInitTask("ShopeeWebPopupViewTask", false, application));
        taskMap.put("ShopeeCommonBaseLibInitTask", new PluginBridgeTask("ShopeeCommonBaseLibInitTask", false, application));
        taskMap.put("ShopeeDataBridgeLibInitTask", new DataBridgeInitTask("ShopeeDataBridgeLibInitTask", false, application));
        taskMap.put("ShopeeUserPluginLibInitTask", new PluginHostTask("ShopeeUserPluginLibInitTask", false, application));
        taskMap.put("ShopeeChatPluginLibInitTask", new UnreadCountRegisterTask("ShopeeChatPluginLibInitTask", false, application));
        taskMap.put("ShopeeUserChangeTask", new UserChangedTask("ShopeeUserChangeTask", false, application));
        taskMap.put("ShopeeUserComponentTask", new TrackerCookieTask("ShopeeUserComponentTask", false, application));
        taskMap.put("ShopeeDevUserComponentConfigTask", new ThirdPartySdkTask("ShopeeDevUserComponentConfigTask", false, application));
        taskMap.put("ShopeeHeavyObjectTask", new AppSdkInitTask("ShopeeHeavyObjectTask", true, application));
        taskMap.put("ShopeeHmsModuleTask", new HmsInitTask("ShopeeHmsModuleTask", false, application));

    }
}
