/*
 * Picks a LaunchStarter from a config string and runs its launch, marking the run in a static flag
 * that all instances share.
 */
package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.task.LaunchTaskRunner;
import com.dalveren.app.application.ShopeeApplication;

public class TaskProcessRunner {
    public LaunchStarter processConfig;
    public ShopeeApplication application;


    public static boolean isRunning;

    public TaskProcessRunner(ShopeeApplication application, String config) {
        this.application=application;
        // Matching ignores case, so "MAIN_V1" selects MainV1LaunchConfig. A null config throws
        // NullPointerException, and any other string throws IllegalArgumentException.
        switch (config.toLowerCase()) {
            case "main":
                processConfig = new ShopeeLaunchTaskManager(this.application);
                break;
            case "other":
                processConfig = new OtherLaunchConfig(this.application);
                break;
            case "main_v1":
                processConfig = new MainV1LaunchConfig(this.application);
                break;
            default:
                throw new IllegalArgumentException("your process config is wrong");
        }
        processConfig.registerTasks();
    }

    public void launch(LaunchTaskRunner.Callback2 callback) {
        // The flag is cleared as soon as launch returns, and it stays true if launch throws.
        isRunning = true;
        processConfig.launch(callback);
        isRunning = false;
    }

}
