/*
 * Supplies the app action bar of the held activity as the result of a Provider.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;

import java.util.Objects;

import javax.inject.Provider;

public final class ActionBarProvider implements Provider {
  public final ActivityHolder activityHolder;

  public ActionBarProvider(ActivityHolder activityHolderParam) {
    this.activityHolder = activityHolderParam;
  }

  @Override
  public Object get() {
    Activity activity = activityHolder.activity;
    ActionBar actionBar;
    // An activity that is not a BaseActivity2, or whose getAppActionBar returns null, makes get
    // throw NullPointerException instead of returning null.
    if (activity instanceof BaseActivity2) {
      actionBar = ((BaseActivity2) activity).getAppActionBar();
    } else {
      actionBar = null;
    }
    Objects.requireNonNull(actionBar, "Cannot return null from a non-@Nullable @Provides method");
    return actionBar;
  }
}
