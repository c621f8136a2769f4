/*
 * Builds the application's launch plan: registerTasks fills taskMap with 33 LaunchTask objects
 * keyed by name, and launch wraps that map in a TaskRegistry, feeds a fixed sequence of those
 * names to a LaunchProject builder and starts the result through a LaunchExecutionManager. The
 * constructor calls registerTasks, so the map is full before launch can run. In the builder
 * sequence each addTask is paired with addRoot calls naming other tasks; the sequence fans out
 * after ShopeeDataStoreTask and ShopeeAppConfig and comes back to ShopeeHmsModuleTask, whose name
 * is also given as the start task.
 */
package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.LaunchExecutionManager;
import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.LaunchTaskRunner;
import com.dalveren.alpha.alphastart.task.project.LaunchProject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.ActivityCallbackTask;
import com.dalveren.app.application.shopeetask.ApmInitTask;
import com.dalveren.app.application.shopeetask.AppSdkInitTask;
import com.dalveren.app.application.shopeetask.BuildComponentsTask;
import com.dalveren.app.application.shopeetask.ChatPluginLibInitTask;
import com.dalveren.app.application.shopeetask.ContextSetupTask;
import com.dalveren.app.application.shopeetask.CookieSyncTask;
import com.dalveren.app.application.shopeetask.DataBridgeInitTask;
import com.dalveren.app.application.shopeetask.DataStoreInitTask;
import com.dalveren.app.application.shopeetask.DevUserComponentConfigTask;
import com.dalveren.app.application.shopeetask.HelperInitTask;
import com.dalveren.app.application.shopeetask.HmsInitTask;
import com.dalveren.app.application.shopeetask.ImageLoaderInitTask;
import com.dalveren.app.application.shopeetask.LoggingConfigTask;
import com.dalveren.app.application.shopeetask.NativeHomeInitTask;
import com.dalveren.app.application.shopeetask.NativeHomePreloadTask;
import com.dalveren.app.application.shopeetask.NetworkClientInitTask;
import com.dalveren.app.application.shopeetask.NetworkReceiverTask;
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
import com.dalveren.app.application.shopeetask.UserAgentInitTask;
import com.dalveren.app.application.shopeetask.UserChangedTask;
import com.dalveren.app.application.shopeetask.WebViewDirInitTask;

import java.util.HashMap;

public class ShopeeLaunchTaskManager implements LaunchStarter {
    public ShopeeApplication application;
    /**
     * Each key is the same string the task gets as its first constructor argument; launch refers
     * to tasks only by these keys, so renaming one means changing the key, that argument and every
     * builder call that names it.
     */
    public HashMap<String, LaunchTask> taskMap;

    public ShopeeLaunchTaskManager(ShopeeApplication application) {
        this.application = application;
        taskMap = new HashMap<>();
        // Runs in the constructor, so the map is filled before launch can be called on this
        // instance.
        registerTasks();
    }

    @Override
    public void launch(LaunchTaskRunner.Callback listener) {
        // The registry is the builder's only source of tasks, so each name passed to the builder
        // has to be a key from registerTasks; the 33 names below are exactly the 33 registered
        // keys, each added once.
        TaskRegistry ksRegistryOne = new TaskRegistry(taskMap);

        LaunchProject.LaunchProjectBuilder builder = new LaunchProject.LaunchProjectBuilder("Shopee_Launch_Project",
                new LaunchProject.ProjectTaskSource(ksRegistryOne));
        // ShopeeContextConfigTask is the only task added with no addRoot right after it; from here
        // on each addTask is followed by an addRoot, almost always naming a task added earlier, as
        // ShopeeNativeHomeTask is followed by ShopeeContextConfigTask.
        builder.addTask("ShopeeContextConfigTask");
        builder.addTask("ShopeeNativeHomeTask");
        builder.addRoot("ShopeeContextConfigTask");

        builder.addTask("ShopeePerformanceTraceStartTask");
        builder.addRoot("ShopeeNativeHomeTask");

        builder.addTask("ShopeeSdkConfigTask");
        builder.addRoot("ShopeePerformanceTraceStartTask");

        builder.addTask("ShopeeClientConfigTask");
        builder.addRoot("ShopeeSdkConfigTask");

        builder.addTask("ShopeeLaterAppConfigTask");
        builder.addRoot("ShopeeClientConfigTask");

        builder.addTask("ShopeeWebviewConfigTask");
        builder.addRoot("ShopeeLaterAppConfigTask");

        builder.addTask("ShopeeNetworkProviderConfigTask");
        builder.addRoot("ShopeeWebviewConfigTask");

        builder.addTask("ShopeeBuildComponentTask");
        builder.addRoot("ShopeeNetworkProviderConfigTask");

        builder.addTask("ShopeeDataStoreTask");
        builder.addRoot("ShopeeBuildComponentTask");

        // ShopeeDataStoreTask is named by four addRoot calls, after ShopeeAppConfig,
        // ShopeeApmConfigTask, ShopeeImageLoaderTask and ShopeeOkHttpClientConfigTask, so the
        // single sequence splits into separate lines here.
        builder.addTask("ShopeeAppConfig");
        builder.addRoot("ShopeeDataStoreTask");

        builder.addTask("ShopeeApmConfigTask");
        builder.addRoot("ShopeeDataStoreTask");

        builder.addTask("ShopeeImageLoaderTask");
        builder.addRoot("ShopeeDataStoreTask");

        builder.addTask("ShopeePicassoConfigTask");
        builder.addRoot("ShopeeImageLoaderTask");

        builder.addTask("ShopeeOkHttpClientConfigTask");
        builder.addRoot("ShopeeDataStoreTask");

        builder.addTask("ShopeeLeegoConfigTask");
        builder.addRoot("ShopeeOkHttpClientConfigTask");

        builder.addTask("ShopeeReactMakerListenerTask");
        builder.addRoot("ShopeeLeegoConfigTask");

        // ShopeeAppConfig is named twice, here and after ShopeeCommonBaseLibInitTask, starting one
        // line that runs on to ShopeeWebPopupViewTask and another that runs on to
        // ShopeeUserChangeTask.
        builder.addTask("ShopeeRouterConfigTask");
        builder.addRoot("ShopeeAppConfig");

        builder.addTask("ShopeeSdkConfigDependOnRouterTask");
        builder.addRoot("ShopeeRouterConfigTask");

        builder.addTask("ShopeeLightInitTask");
        builder.addRoot("ShopeeSdkConfigDependOnRouterTask");

        builder.addTask("ShopeeInternalConfigTask");
        builder.addRoot("ShopeeLightInitTask");

        builder.addTask("RegisterUserComponentLifecycle");
        builder.addRoot("ShopeeInternalConfigTask");

        builder.addTask("ShopeeNetworkClientTask");
        builder.addRoot("RegisterUserComponentLifecycle");

        builder.addTask("ShopeeWebPopupViewTask");
        builder.addRoot("ShopeeNetworkClientTask");

        builder.addTask("ShopeeCommonBaseLibInitTask");
        builder.addRoot("ShopeeAppConfig");

        builder.addTask("ShopeeDataBridgeLibInitTask");
        builder.addRoot("ShopeeCommonBaseLibInitTask");

        builder.addTask("ShopeeUserPluginLibInitTask");
        builder.addRoot("ShopeeDataBridgeLibInitTask");

        builder.addTask("ShopeeChatPluginLibInitTask");
        builder.addRoot("ShopeeUserPluginLibInitTask");

        builder.addTask("ShopeeUserChangeTask");
        builder.addRoot("ShopeeChatPluginLibInitTask");

        // ShopeeUserChangeTask is named after two tasks; ShopeeUserComponentTask is, with
        // ShopeePicassoConfigTask and ShopeeHeavyObjectTask, one of the three tasks that no
        // addRoot ever names.
        builder.addTask("ShopeeUserComponentTask");
        builder.addRoot("ShopeeUserChangeTask");

        builder.addTask("ShopeeDevUserComponentConfigTask");
        builder.addRoot("ShopeeUserChangeTask");

        // The only addRoot that names a task not yet added: ShopeeHmsModuleTask gets its addTask
        // on the next line.
        builder.addTask("ShopeeHeavyObjectTask");
        builder.addRoot("ShopeeHmsModuleTask");

        // Four addRoot calls follow ShopeeHmsModuleTask, naming the last task of each line started
        // above: ShopeeWebPopupViewTask, ShopeeDevUserComponentConfigTask,
        // ShopeeReactMakerListenerTask and ShopeeApmConfigTask.
        builder.addTask("ShopeeHmsModuleTask");
        builder.addRoot("ShopeeWebPopupViewTask");
        builder.addRoot("ShopeeDevUserComponentConfigTask");
        builder.addRoot("ShopeeReactMakerListenerTask");
        builder.addRoot("ShopeeApmConfigTask");

        LaunchProject project = builder.build();

        LaunchExecutionManager launchExecutionManager
                = LaunchExecutionManager.create(listener, application);
        // Names the same task the four addRoot calls above gather into; like every builder name it
        // is a registered key.
        launchExecutionManager.setStartTask("ShopeeHmsModuleTask");
        // The listener and application were handed to the manager at creation, so both are set
        // before the project starts.
        launchExecutionManager.start(project);
    }

    @Override
    public void registerTasks() {
        taskMap.put("ShopeeContextConfigTask", new ContextSetupTask("ShopeeContextConfigTask",
                false,
                application));
        taskMap.put("ShopeeNativeHomeTask", new NativeHomePreloadTask("ShopeeNativeHomeTask",
                false,
                application));
        taskMap.put("ShopeePerformanceTraceStartTask", new PerformanceTrackingTask("ShopeePerformanceTraceStartTask",
                false,
                application));
        // Keys need not match class names: ShopeeSdkConfigTask holds a SoLoaderInitTask, and since
        // launch refers only to keys, the class behind a key can change without touching the
        // builder calls.
        taskMap.put("ShopeeSdkConfigTask", new SoLoaderInitTask("ShopeeSdkConfigTask",
                false,
                application));
        taskMap.put("ShopeeClientConfigTask", new UncaughtHandlerTask("ShopeeClientConfigTask",
                false,
                application));
        taskMap.put("ShopeeLaterAppConfigTask", new HelperInitTask("ShopeeLaterAppConfigTask",
                false,
                application));
        taskMap.put("ShopeeWebviewConfigTask", new WebViewDirInitTask("ShopeeWebviewConfigTask",
                false,
                application));
        taskMap.put("ShopeeNetworkProviderConfigTask", new CookieSyncTask("ShopeeNetworkProviderConfigTask",
                false,
                application));
        taskMap.put("ShopeeBuildComponentTask", new BuildComponentsTask("ShopeeBuildComponentTask",
                false,
                application));
        taskMap.put("ShopeeDataStoreTask", new DataStoreInitTask("ShopeeDataStoreTask",
                false,
                application));
        taskMap.put("ShopeeAppConfig", new LoggingConfigTask("ShopeeAppConfig",
                false,
                application));
        taskMap.put("ShopeeApmConfigTask", new ApmInitTask("ShopeeApmConfigTask",
                false,
                application));
        // ShopeeImageLoaderTask is the first of six tasks built with true as the second argument;
        // the others are ShopeePicassoConfigTask, ShopeeOkHttpClientConfigTask,
        // ShopeeRouterConfigTask, ShopeeSdkConfigDependOnRouterTask and ShopeeHeavyObjectTask,
        // while the remaining 27 get false.
        taskMap.put("ShopeeImageLoaderTask", new ImageLoaderInitTask("ShopeeImageLoaderTask",
                true,
                application));
        taskMap.put("ShopeePicassoConfigTask", new PicassoCleanupTask("ShopeePicassoConfigTask",
                true,
                application));
        taskMap.put("ShopeeOkHttpClientConfigTask", new OkHttpSetupTask("ShopeeOkHttpClientConfigTask",
                true,
                application));
        taskMap.put("ShopeeLeegoConfigTask", new TrackingInitTask("ShopeeLeegoConfigTask",
                false,
                application));
        taskMap.put("ShopeeReactMakerListenerTask", new ReactPushTask("ShopeeReactMakerListenerTask",
                false,
                application));
        taskMap.put("ShopeeRouterConfigTask", new ToolsInitTask("ShopeeRouterConfigTask",
                true,
                application));
        taskMap.put("ShopeeSdkConfigDependOnRouterTask", new SdkInitTask("ShopeeSdkConfigDependOnRouterTask",
                true,
                application));
        taskMap.put("ShopeeLightInitTask", new NativeHomeInitTask("ShopeeLightInitTask",
                false,
                application));
        taskMap.put("ShopeeInternalConfigTask", new ThirdPartySdkTask("ShopeeInternalConfigTask",
                false,
                application));
        taskMap.put("RegisterUserComponentLifecycle", new ActivityCallbackTask("RegisterUserComponentLifecycle",
                false,
                application));
        taskMap.put("ShopeeNetworkClientTask", new NetworkReceiverTask("ShopeeNetworkClientTask",
                false,
                application));
        taskMap.put("ShopeeWebPopupViewTask", new UserAgentInitTask("ShopeeWebPopupViewTask",
                false,
                application));
        taskMap.put("ShopeeCommonBaseLibInitTask", new PluginBridgeTask("ShopeeCommonBaseLibInitTask",
                false,
                application));
        taskMap.put("ShopeeDataBridgeLibInitTask", new DataBridgeInitTask("ShopeeDataBridgeLibInitTask",
                false,
                application));
        taskMap.put("ShopeeUserPluginLibInitTask", new PluginHostTask("ShopeeUserPluginLibInitTask",
                false,
                application));
        taskMap.put("ShopeeChatPluginLibInitTask", new ChatPluginLibInitTask("ShopeeChatPluginLibInitTask",
                false,
                application));
        taskMap.put("ShopeeUserChangeTask", new UserChangedTask("ShopeeUserChangeTask",
                false,
                application));
        taskMap.put("ShopeeUserComponentTask", new TrackerCookieTask("ShopeeUserComponentTask",
                false,
                application));
        taskMap.put("ShopeeDevUserComponentConfigTask", new DevUserComponentConfigTask("ShopeeDevUserComponentConfigTask",
                false,
                application));
        taskMap.put("ShopeeHeavyObjectTask", new AppSdkInitTask("ShopeeHeavyObjectTask",
                true,
                application));
        // HashMap.put replaces an entry with an equal key, so registering a second task under an
        // existing name would silently keep only the later one.
        taskMap.put("ShopeeHmsModuleTask", new HmsInitTask("ShopeeHmsModuleTask",
                false,
                application));
    }
}
