/*
 * Base for React native modules that keep one helper per activity, stored in the current activity
 * when it is an ActivityHolder and keyed by the module's name. getHelper creates the helper lazily
 * through the subclass's initHelper, stores it, then calls init when it is LifecycleAware. The tag
 * methods compare a given tag with what the current activity reports.
 */
package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.activity.ReactTagsActivity;

import java.util.List;

public abstract class ReactBaseModule<T extends BaseHelper> extends ReactContextBaseJavaModule {

  public ReactBaseModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  public T getHelper() {
    return getHelper(true);
  }

  /**
   * Gives 0 when there is no current activity or it is not an ActivityHolder.
   */
  public int getReactTag() {
    int tag = 0;
    Activity activity = getCurrentActivity();
    if (activity != null && activity instanceof ActivityHolder) {
      tag = ((ActivityHolder) activity).getReactTag();
    }
    return tag;
  }

  /**
   * A ReactTagsActivity with a non-null tag list matches by list membership alone; otherwise the
   * single tag of an ActivityHolder decides, and any other activity gives false.
   */
  public boolean isMatchingReactTag(int reactTag) {
    Activity activity = getCurrentActivity();
    if (activity instanceof ReactTagsActivity) {
      List<Integer> tags = ((ReactTagsActivity) activity).getReactTags();
      if (tags != null) {
        return tags.contains(reactTag);
      }
    }

    return activity instanceof ActivityHolder
        && ((ActivityHolder) activity).getReactTag() == reactTag;
  }

  /**
   * Returns null when the activity is not an ActivityHolder, or when no helper exists yet and
   * initializeIfNull is false.
   */
  public T getHelper(boolean initializeIfNull) {
    T helper = null;
    Activity activity = getCurrentActivity();
    if (activity instanceof ActivityHolder) {
      ActivityHolder activityHolder = (ActivityHolder) activity;
      helper = (T) activityHolder.getHelper(getName());
      if (helper == null && initializeIfNull) {
        helper = initHelper(activityHolder);
        // The helper is stored before init runs, so later lookups under this name reuse this
        // instance instead of creating another.
        activityHolder.putHelper(getName(), helper);

        if (helper instanceof LifecycleAware) {
          ((LifecycleAware) helper).init();
        }
      }
    }

    return helper;
  }

  public abstract T initHelper(ActivityHolder activityHolder);
}
