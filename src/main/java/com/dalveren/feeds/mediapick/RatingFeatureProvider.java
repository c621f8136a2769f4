/*
 * Plugin that sets up the rating media picker. On init it creates the shared initializer and
 * stores the plugin context in static holders, once per process. After launch it preloads a human
 * detection model and only logs if that fails. It also provides the React Native package for media
 * selection; the background, foreground and warm-up hooks do nothing.
 */
package com.dalveren.feeds.mediapick;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.dalveren.base.BasePlugin;
import com.dalveren.base.app.PostLaunchPlugin;
import com.dalveren.base.react.ReactPackagePlugin;
import com.dalveren.core.context.ComponentContext;
import com.dalveren.feeds.mediapick.helper.HumanDetectModelHelper;
import com.dalveren.feeds.mediapick.logger.RatingLog;
import com.dalveren.feeds.mediapick.rn.MediaSelectPackage;

import java.util.ArrayList;
import java.util.List;

public class RatingFeatureProvider extends BasePlugin implements ReactPackagePlugin, PostLaunchPlugin {
  @Override
  public void onAppInBackground() {

  }

  @Override
  public void onAppInForeground() {

  }

  @Override
  public void init(Application application) {
    super.init(application);
    ComponentContext pluginContext = getPluginContext();
    // Locking on the holder class stops two init calls from creating two initializers; later calls
    // keep the first initializer and context.
    synchronized (RatingHolder.class) {
      if (RatingHolder.initializer == null) {
        RatingHolder.initializer = new RatingInitializer(application);
        RatingHolder.pluginContext = pluginContext;
      }
    }
  }

  @Override
  public void onPostLaunchTask() {
    RatingLog.delegate.log(RatingFeatureProvider.class.getSimpleName(), "onPostLaunchTask");
    // Catching Throwable means a failed model preload, including errors, is only logged and does
    // not stop the post-launch sequence.
    try {
      // 预加载 人脸检测模型
      HumanDetectModelHelper.prepareHumanDetectModel();
    } catch (Throwable e) {
      RatingLog.delegate.log(RatingFeatureProvider.class.getSimpleName(), "onPostLaunchTask exception");
    }
  }

  @Override
  public void onWarmUpHeavyObjects() {

  }

  @Override
  public List<ReactPackage> provideReactPackages() {
    // A new list with the single media select package is returned on each call.
    ArrayList<ReactPackage> reactPackages = new ArrayList<>();
    reactPackages.add(new MediaSelectPackage());
    return reactPackages;
  }
}
