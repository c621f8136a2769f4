/*
 * Runs the same launch flow as MainV1LaunchConfig with a smaller set of 12 tasks, chosen for the
 * "other" config string. registerTasks fills taskMap. launch turns add and after calls over those
 * keys into a project named "Shopee_Launch_Project", then starts it through an AlphaTracker told
 * about two of the keys.
 */
package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.AlphaTracker;
import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.LaunchTaskRunner;
import com.dalveren.alpha.alphastart.task.project.LaunchProject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.BuildComponentsTask;
import com.dalveren.app.application.shopeetask.ContextSetupTask;
import com.dalveren.app.application.shopeetask.CookieSyncTask;
import com.dalveren.app.application.shopeetask.DataStoreInitTask;
import com.dalveren.app.application.shopeetask.LoggingConfigTask;
import com.dalveren.app.application.shopeetask.PicassoCleanupTask;
import com.dalveren.app.application.shopeetask.PluginBridgeTask;
import com.dalveren.app.application.shopeetask.SoLoaderInitTask;
import com.dalveren.app.application.shopeetask.TrackerCookieTask;
import com.dalveren.app.application.shopeetask.UncaughtHandlerTask;
import com.dalveren.app.application.shopeetask.UserChangedTask;
import com.dalveren.app.application.shopeetask.WebViewDirInitTask;

import java.util.HashMap;

public class OtherLaunchConfig implements LaunchStarter {
    public ShopeeApplication application;

    public HashMap<String, LaunchTask> taskMap;

    public OtherLaunchConfig(ShopeeApplication application) {
        this.application = application;
        this.taskMap = new HashMap<>();
        // Tasks are registered here and again by TaskProcessRunner; the second pass replaces each
        // entry under the same key.
        this.registerTasks();
    }

    @Override
    public void launch(LaunchTaskRunner.Callback2 callback) {
        TaskRegistry registry = new TaskRegistry(taskMap);
        LaunchProject.LaunchProjectBuilder
            builder = new LaunchProject.LaunchProjectBuilder(
            "Shopee_Launch_Project",
            new LaunchProject.ProjectTaskSource(registry));
        // ShopeeContextConfigTask again has no after call. ShopeeSdkConfigTask,
        // ShopeeNetworkProviderConfigTask, ShopeeClientConfigTask, ShopeeDataStoreTask and
        // ShopeeBuildComponentTask then form one chain, each ordered after the one before. Here
        // ShopeeSdkConfigTask sits on that main path rather than on a side branch.
        builder.add("ShopeeContextConfigTask");
        builder.add("ShopeeSdkConfigTask");

        builder.after("ShopeeContextConfigTask");

        builder.add("ShopeeNetworkProviderConfigTask");
        builder.after("ShopeeSdkConfigTask");
        builder.add("ShopeeClientConfigTask");
        builder.after("ShopeeNetworkProviderConfigTask");
        builder.add("ShopeeDataStoreTask");

        builder.after("ShopeeClientConfigTask");
        builder.add("ShopeeBuildComponentTask");
        builder.after("ShopeeDataStoreTask");
        builder.add("ShopeePicassoConfigTask");

        // Two branches leave ShopeeBuildComponentTask. One runs through ShopeePicassoConfigTask,
        // then ShopeeUserChangeTask, then ShopeeUserComponentTask; the other is
        // ShopeeWebviewConfigTask alone.
        builder.after("ShopeeBuildComponentTask");
        builder.add("ShopeeUserChangeTask");
        builder.after("ShopeePicassoConfigTask");
        builder.add("ShopeeUserComponentTask");
        builder.after("ShopeeUserChangeTask");
        builder.add("ShopeeWebviewConfigTask");
        builder.after("ShopeeBuildComponentTask");
        builder.add("ShopeeAppConfig");

        // Because ShopeeAppConfig follows the ends of both branches, it is ordered after every
        // task except ShopeeCommonBaseLibInitTask.
        builder.after("ShopeeUserComponentTask");
        builder.after("ShopeeWebviewConfigTask");

        builder.add("ShopeeCommonBaseLibInitTask");
        // ShopeeCommonBaseLibInitTask follows only ShopeeClientConfigTask, so it has no ordering
        // against the ShopeeDataStoreTask chain.
        builder.after("ShopeeClientConfigTask");

        LaunchProject project = builder.build();

        AlphaTracker tracker = AlphaTracker.create(callback, application);
        // The two keys given to addTask are exactly the two tasks that no after call names.
        tracker.addTask("ShopeeAppConfig");
        tracker.addTask("ShopeeCommonBaseLibInitTask");
        tracker.start(project);
    }

    /**
     * The keys map to the same classes as in MainV1LaunchConfig. The flag differs for three
     * entries: it is false here for SoLoaderInitTask and PicassoCleanupTask, and true for
     * WebViewDirInitTask.
     */
    @Override
    public void registerTasks() {
        taskMap.put("ShopeeContextConfigTask", new ContextSetupTask("ShopeeContextConfigTask", false, application));
        taskMap.put("ShopeeSdkConfigTask", new SoLoaderInitTask("ShopeeSdkConfigTask", false, application));
        taskMap.put("ShopeeNetworkProviderConfigTask", new CookieSyncTask("ShopeeNetworkProviderConfigTask", false, application));
        taskMap.put("ShopeeClientConfigTask", new UncaughtHandlerTask("ShopeeClientConfigTask", false, application));
        taskMap.put("ShopeeDataStoreTask", new DataStoreInitTask("ShopeeDataStoreTask", false, application));
        taskMap.put("ShopeeBuildComponentTask", new BuildComponentsTask("ShopeeBuildComponentTask", false, application));
        taskMap.put("ShopeePicassoConfigTask", new PicassoCleanupTask("ShopeePicassoConfigTask", false, application));

        taskMap.put("ShopeeUserChangeTask", new UserChangedTask("ShopeeUserChangeTask", false, application));
        taskMap.put("ShopeeUserComponentTask", new TrackerCookieTask("ShopeeUserComponentTask", false, application));
        taskMap.put("ShopeeWebviewConfigTask", new WebViewDirInitTask("ShopeeWebviewConfigTask", true, application));
        taskMap.put("ShopeeAppConfig", new LoggingConfigTask("ShopeeAppConfig", false, application));
        taskMap.put("ShopeeCommonBaseLibInitTask", new PluginBridgeTask("ShopeeCommonBaseLibInitTask", false, application));
    }
}
