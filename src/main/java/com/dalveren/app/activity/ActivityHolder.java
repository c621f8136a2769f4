package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ActivityScope;

public class ActivityHolder  {

  public final Activity activity;
  public final ActivityScope context;

  /**
   * A BaseActivity2 serves as both the Activity and its own ActivityScope.
   */
  public ActivityHolder(BaseActivity2 activity) {
    this.activity = activity;
    this.context = activity;
  }

  /**
   * An activity that is its own ActivityScope serves as both; any other has no scope.
   */
  public ActivityHolder(Activity activity) {
    this.activity = activity;
    this.context = activity instanceof ActivityScope ? (ActivityScope) activity : null;
  }

  /**
   * Here the scope may be a different object from the activity.
   */
  public ActivityHolder(Activity activity, ActivityScope context) {
    this.activity = activity;
    this.context = context;
  }
}
