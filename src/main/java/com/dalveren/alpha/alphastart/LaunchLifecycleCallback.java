/*
 * Times activity launches by counting started activities and, when the count is zero, stamping
 * AlphaLaunchTracker.data with the current time and starting the first-launch traces.
 * onActivityCreated and onActivityStarted share justCreated so that an activity counted at
 * creation is not counted again when it starts. onActivityStopped lowers the count and, at zero,
 * marks config.state as not in foreground and drops the tracker's events.
 */
package com.dalveren.alpha.alphastart;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker;
import com.dalveren.alpha.alphastart.aspect.AspectData;

public class LaunchLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public LaunchConfig config;
    /**
     * Every onActivityCreated raises this. onActivityStarted raises it while it is zero or when
     * the activity was not just created, and onActivityStopped lowers it.
     */
    public int startedActivities = 0;
    /**
     * Set on creation and cleared on the next start, so that start can skip the activity already
     * counted.
     */
    private Activity justCreated;

    public LaunchLifecycleCallback(LaunchConfig config) {
        this.config = config;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (startedActivities == 0) {
            // Events from before the app left the foreground are dropped only while config.state
            // says it is not in foreground.
            if (!config.state.inForeground) {
                //从后台切前台，第一个Activity启动
                AspectData data = AlphaLaunchTracker.data;
                // A failure while clearing is ignored. timestamp is overwritten just below in any
                // case.
                try {
                    data.events.clear();
                    data.timestamp = 0L;
                } catch (Exception e) {
                }
            }
            // Must come after the reset above, which sets timestamp to 0.
            AlphaLaunchTracker.data.timestamp = System.currentTimeMillis();
            // The '#'-joined names include homeActivityOnCreateStart and First_Activity_Launch,
            // which onActivityStarted and onActivityResumed later pass to endTrace.
            AlphaLaunchTracker.startTrace("First_Activity_Launch#total_launch_time#homeActivityOnCreateStart#Launch_Image_Local#Launch_Image_Remote#Launch_BE_Image_Local#Launch_BE_Image_Remote#Homepage_init_template_local#Homepage_init_template_remote",
                    "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#firstActivityStart");
        }
        startedActivities++;
        justCreated = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A zero count here means an activity that was stopped but not destroyed is starting
        // again: A created (count 1), started (still 1), stopped (0), then restarted lands here
        // and brings the count back to 1.
        if (startedActivities == 0) {
            AlphaLaunchTracker.data.timestamp = System.currentTimeMillis();
            AlphaLaunchTracker.startTrace("First_Activity_Launch#total_launch_time#homeActivityOnCreateStart#Launch_Image_Local#Launch_Image_Remote#Launch_BE_Image_Local#Launch_BE_Image_Remote#Homepage_init_template_local#Homepage_init_template_remote",
                    "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#firstActivityStart");
            startedActivities++;
        } else if (activity != justCreated) {
            startedActivities++;
        }
        justCreated = null;
        AlphaLaunchTracker.startTrace("homeActivityOnStartResume",
                "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#alphaActivityStarted");
        AlphaLaunchTracker.endTrace("homeActivityOnCreateStart",
                "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AlphaLaunchTracker.startTrace("ActivityResumeFullTime",
                "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#alphaActivityResumed");
        AlphaLaunchTracker.endTrace("First_Activity_Launch#homeActivityOnStartResume",
                "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // At zero the events are dropped so the next launch begins with none.
        startedActivities--;
        if (startedActivities == 0) {
            config.state.inForeground = false;
            AspectData data = AlphaLaunchTracker.data;
            try {
                data.events.clear();
                data.timestamp = 0L;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
