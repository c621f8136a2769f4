package com.dalveren.app.react.dagger2;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.react.modules.base.ReactModuleRegistry;
import com.dalveren.app.ui.common.buy.AddCartPanelData;
import com.dalveren.app.ui.home.react.ReactTabView;

/**
 * Combines the activity injector with the React and add-to-cart injectors, so one ReactComponent
 * serves all of them.
 */
public interface ReactViewComponent
    extends ActivityComponent, AddCartPanelData.Injector, ReactModuleRegistry,
    ReactTabView.Injector {

  /** Fills what a chat page's helpers share (navigation, scope, settings, tracking, user, files). */
  void injectHelper(com.dalveren.app.helper.ChatHelper helper);
}
