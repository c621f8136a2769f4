/*
 * Connects the home activity to the React Native host. It forwards pause, resume, destroy and
 * activity results to the lazily provided ReactInstanceManager, keeps the activity tracker in
 * step, and hands itself to the home tab controller while resumed. It also keeps name-keyed
 * registries of react and bridge modules, and per-tab lifecycle objects that find each tab's react
 * tag by its tab id. Tab navigation goes through a dispatcher with the matching lifecycle and
 * route name, while home and mall also get on and off wrappers that are posted to the controller
 * view.
 */
package com.dalveren.app.ui.home.handler;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.dalveren.app.react.lifecycle.ReactLifecycleDispatcher;
import com.dalveren.app.react.lifecycle.ReactLifecycleWrapper;
import com.dalveren.app.react.lifecycle.ReactTabLifecycle;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper;
import com.dalveren.app.react.util.LifecycleAware;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeTabController;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.Lazy;

public class ReactBridgeHandler extends BaseHomeHandler {
    public final HomeActivity home;

    /**
     * Resolved with get() at each use, so the instance manager is not created until it is first
     * needed.
     */
    public final Lazy<ReactInstanceManager> reactInstanceManagerProvider;
    /**
     * Tracks which activity is resumed; the host pause and resume calls below happen only when
     * that activity is home.
     */
    public final ActivityLifecycleTracker pageStack;
    /**
     * Both maps are keyed by module name, and registering a name again replaces the earlier
     * helper.
     */
    public final Map<String, ReactBaseLifecycleHelper> reactModules;
    public final Map<String, BaseHelper> bridgeModules;

    /**
     * Wrappers around the home and mall lifecycles, each with a true or false flag, posted to the
     * controller view by resumeLifecycles and pauseLifecycles; feed, live streaming and video have
     * no wrappers.
     */
    public ReactLifecycleWrapper homeLifecycleOn;
    public ReactLifecycleWrapper homeLifecycleOff;
    public ReactLifecycleWrapper mallLifecycleOn;
    public ReactLifecycleWrapper mallLifecycleOff;

    public ReactLifecycleDispatcher eventDispatcher;

    /**
     * Each tab lifecycle below differs only in the tab id it looks up: tabsController turns the id
     * into an index, the index is turned into a react tag, and 0 is returned when no controller
     * exists.
     */
    public ReactTabLifecycle homeLifecycle =
            new ReactTabLifecycle() {
                @Override
                public ReactContext getReactContext() {
                    // Reads the manager's current context on every call, so it reflects whatever
                    // context exists at the moment of the call.
                    return reactInstanceManagerProvider.get().getCurrentReactContext();
                }

                @Override
                public int getReactTag() {
                    HomeTabController homeViewController = home.homeViewController;
                    if (homeViewController != null) {
                        int index2 = homeViewController.tabsController.getTabIndexById("home");
                        return homeViewController.getReactTagAt(index2);
                    } else {
                        return 0;
                    }
                }

                @Override
                public View getViewRef() {
                    // Every tab lifecycle returns the same controller view, not a view for its own
                    // tab.
                    return home.homeViewController;
                }
            };
    public ReactTabLifecycle mallLifecycle =
            new ReactTabLifecycle() {
                @Override
                public ReactContext getReactContext() {
                    return reactInstanceManagerProvider.get().getCurrentReactContext();
                }

                @Override
                public int getReactTag() {
                    HomeTabController homeViewController = home.homeViewController;
                    if (homeViewController != null) {
                        int index2 = homeViewController.tabsController.getTabIndexById("mall");
                        return homeViewController.getReactTagAt(index2);
                    } else {
                        return 0;
                    }
                }

                @Override
                public View getViewRef() {
                    return home.homeViewController;
                }
            };
    public ReactTabLifecycle feedLifecycle =
            new ReactTabLifecycle() {
                @Override
                public ReactContext getReactContext() {
                    return reactInstanceManagerProvider.get().getCurrentReactContext();
                }

                @Override
                public int getReactTag() {
                    HomeTabController homeViewController = home.homeViewController;
                    if (homeViewController != null) {
                        int index2 = homeViewController.tabsController.getTabIndexById("feed");
                        return homeViewController.getReactTagAt(index2);
                    } else {
                        return 0;
                    }
                }

                @Override
                public View getViewRef() {
                    return home.homeViewController;
                }
            };
    public ReactTabLifecycle liveStreamingLifecycle =
            new ReactTabLifecycle() {
                @Override
                public ReactContext getReactContext() {
                    return reactInstanceManagerProvider.get().getCurrentReactContext();
                }

                @Override
                public int getReactTag() {
                    HomeTabController homeViewController = home.homeViewController;
                    if (homeViewController != null) {
                        int index2 = homeViewController.tabsController.getTabIndexById("live_streaming");
                        return homeViewController.getReactTagAt(index2);
                    } else {
                        return 0;
                    }
                }

                @Override
                public View getViewRef() {
                    return home.homeViewController;
                }
            };
    public ReactTabLifecycle videoLifecycle =
            new ReactTabLifecycle() {
                @Override
                public ReactContext getReactContext() {
                    return reactInstanceManagerProvider.get().getCurrentReactContext();
                }

                @Override
                public int getReactTag() {
                    HomeTabController homeViewController = home.homeViewController;
                    if (homeViewController != null) {
                        int index2 = homeViewController.tabsController.getTabIndexById("video");
                        return homeViewController.getReactTagAt(index2);
                    } else {
                        return 0;
                    }
                }

                @Override
                public View getViewRef() {
                    return home.homeViewController;
                }
            };

    public ReactBridgeHandler(
            HomeActivity home,
            Lazy<ReactInstanceManager> reactInstanceManagerProvider,
            ActivityLifecycleTracker pageStack) {
        this.home = home;
        this.reactInstanceManagerProvider = reactInstanceManagerProvider;
        this.pageStack = pageStack;
        reactModules = new HashMap<>();
        bridgeModules = new HashMap<>();
        // Only home and mall get on and off wrappers here.
        homeLifecycleOn = new ReactLifecycleWrapper(homeLifecycle, true);
        homeLifecycleOff = new ReactLifecycleWrapper(homeLifecycle, false);
        mallLifecycleOn = new ReactLifecycleWrapper(mallLifecycle, true);
        mallLifecycleOff = new ReactLifecycleWrapper(mallLifecycle, false);
        eventDispatcher = new ReactLifecycleDispatcher();
    }

    @Override
    public void onDestroy() {
        // Only modules that implement LifecycleAware are told of the destroy; the rest are left as
        // they are.
        for (ReactBaseLifecycleHelper module : reactModules.values()) {
            if (module instanceof LifecycleAware) {
                LifecycleAware aware = (LifecycleAware) module;
                aware.onDestroy();
            }
        }
        // Marks all four wrappers destroyed, since ones posted by resumeLifecycles or
        // pauseLifecycles may still be queued on the view.
        homeLifecycleOn.isDestroyed = true;
        mallLifecycleOn.isDestroyed = true;
        homeLifecycleOff.isDestroyed = true;
        mallLifecycleOff.isDestroyed = true;
        if (reactInstanceManagerProvider != null) {
            // The manager is fetched here even if it was never used, so destroy creates it on
            // first access.
            reactInstanceManagerProvider.get().onHostDestroy(home);
        }
    }

    @Override
    public void onPause() {
        // The resumed-activity check runs before pageStack records this pause, so it sees the
        // state from before home paused.
        if (reactInstanceManagerProvider.get() != null && pageStack.resumedActivity == home) {
            reactInstanceManagerProvider.get().onHostPause(home);
        }
        pageStack.onActivityPausedState(home);

        // - remove react bridge from home controller
        HomeTabController homeViewController = home.homeViewController;
        if (homeViewController != null) {
            // Detached while paused so the controller does not reach this handler; onResume sets
            // it back.
            homeViewController.reactBridge = null;
        }
    }

    @Override
    public void onResume() {
        // Recorded first here, the reverse of onPause, so the check below sees the tracker after
        // it has recorded home's resume.
        pageStack.onActivityResumedState(home);

        if (reactInstanceManagerProvider != null && pageStack.resumedActivity == home) {
            reactInstanceManagerProvider.get().onHostResume(home, home);
        }

        // - inject this into home controller
        HomeTabController homeViewController = home.homeViewController;
        if (homeViewController != null) {
            homeViewController.reactBridge = this;
        }
    }

    /**
     * Returns null for a name that was never registered.
     */
    public ReactBaseLifecycleHelper getReactModule(String name) {
        return reactModules.get(name);
    }

    /**
     * Returns null rather than an empty list when there is no controller.
     */
    public List<Integer> getReactTags() {
        HomeTabController homeViewController = home.homeViewController;
        if (homeViewController != null) {
            return homeViewController.getReactTags();
        }
        return null;
    }

    public BaseHelper getBridgeModule(String name) {
        return bridgeModules.get(name);
    }

    /**
     * 0 stands for no tag when the controller is missing, matching the tab lifecycles.
     */
    public int getReactTag() {
        HomeTabController homeViewController = home.homeViewController;
        if (homeViewController != null) {
            return homeViewController.getReactTag();
        } else {
            return 0;
        }
    }

    /**
     * Maps a tab id to its lifecycle and the name passed to the dispatcher; live_streaming and
     * video use separate route names rather than the tab id, and an unknown tab does nothing.
     */
    public void navigateToTab(String tab, String params, boolean force) {
        if ("home".equals(tab)) {
            eventDispatcher.dispatch(homeLifecycle, "home", params, force);
        } else if ("feed".equals(tab)) {
            eventDispatcher.dispatch(feedLifecycle, "feed", params, force);
        } else if ("mall".equals(tab)) {
            eventDispatcher.dispatch(mallLifecycle, "mall", params, force);
        } else if ("live_streaming".equals(tab)) {
            eventDispatcher.dispatch(liveStreamingLifecycle, "@shopee-rn/livestreaming/HOME", params, force);
        } else if ("video".equals(tab)) {
            eventDispatcher.dispatch(videoLifecycle, "@shopee-rn/lucky-video/HOME", params, force);
        }
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on only when the lazy provider yields a manager.
        if (reactInstanceManagerProvider.get() != null) {
            reactInstanceManagerProvider
                    .get()
                    .onActivityResult(home, requestCode, resultCode, data);
        }
    }

    public void resumeLifecycles() {
        RelativeLayout homeViewController = home.homeViewController;
        if (homeViewController != null) {
            // Posted rather than run now, so they execute on the view's thread after pending work,
            // with home before mall.
            homeViewController.post(homeLifecycleOn);
            homeViewController.post(mallLifecycleOn);
        }
    }

    public void pauseLifecycles() {
        RelativeLayout homeViewController = home.homeViewController;
        if (homeViewController != null) {
            // Uses the same queue order as resumeLifecycles, and nothing is posted when the
            // controller is absent.
            homeViewController.post(homeLifecycleOff);
            homeViewController.post(mallLifecycleOff);
        }
    }

    public void registerReactModule(String name, ReactBaseLifecycleHelper helper) {
        this.reactModules.put(name, helper);
    }

    public void registerBridgeModule(String name, BaseHelper helper) {
        this.bridgeModules.put(name, helper);
    }
}
