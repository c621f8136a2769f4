/*
 * Holds the Navigator and SettingConfigStore that VideoPlayerModule uses to open videos. Both
 * fields stay null until the constructor's registry injection fills them.
 */
package com.dalveren.app.react.modules.ui.video;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper;
import com.dalveren.app.util.Navigator;

import javax.inject.Inject;

public class VideoPlayerHelper extends ReactBaseLifecycleHelper {

  @Inject public Navigator videoLauncher;
  @Inject public SettingConfigStore settingStore;

  public VideoPlayerHelper(ReactHost reactHost) {
    reactHost.getModuleRegistry().injectVideoModule(this);
  }
}
