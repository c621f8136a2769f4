/*
 * Returns the shadow container of the held activity's drawer page view.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.ShadowFrameLayout;

import java.util.Objects;

import javax.inject.Provider;

public final class ShadowContainerProvider implements Provider {
  public final ActivityHolder activityHolder;

  public ShadowContainerProvider(ActivityHolder activityHolderParam) {
    this.activityHolder = activityHolderParam;
  }

  @Override
  public Object get() {
    Activity activity = activityHolder.activity;
    ShadowFrameLayout shadowContainer;
    // Only a BaseActivity2 can supply the container: any other activity reaches requireNonNull
    // with null and throws, and a BaseActivity2 with a null drawerPageView throws on the
    // dereference.
    if (activity instanceof BaseActivity2) {
      shadowContainer = ((BaseActivity2) activity).drawerPageView.getShadowContainer();
    } else {
      shadowContainer = null;
    }
    Objects.requireNonNull(shadowContainer, "Cannot return null from a non-@Nullable @Provides method");
    return shadowContainer;
  }
}
