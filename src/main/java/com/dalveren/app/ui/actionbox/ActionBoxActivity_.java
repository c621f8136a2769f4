/*
 * Extends the action-box activity to copy intent extras into `cateId` and `actionType` before
 * creation, and to fire this activity's view-changed notifier after every `setContentView`
 * variant. During `onCreate` the static notifier is swapped for this activity's own, so views
 * created then register with it, and the previous notifier is restored afterwards.
 */
package com.dalveren.app.ui.actionbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBoxActivity_ extends ActionBoxActivity
    implements HasViews {

  public static final int INITIAL_VALUE = 0;

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Only keys present in the extras overwrite the fields; with no extras, or a missing key,
   * `cateId` stays -1 and `actionType` stays 4.
   */
  public final void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_ != null) {

      if (extras_.containsKey("tabPosition")) {
        extras_.getInt("tabPosition");
      }
      if (extras_.containsKey("cateId")) {
        this.cateId = extras_.getInt("cateId");
      }
      if (extras_.containsKey("actionType")) {
        this.actionType = extras_.getInt("actionType");
      }
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Views created during onCreate register with this activity's notifier. The previous notifier
    // is restored afterwards.
    // Runs before super.onCreate, so cateId and actionType already hold the intent values when
    // creation runs.
    injectExtras_();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Lets listeners registered on this activity's notifier look up their views once the content
    // is in place.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    // Re-reads the extras so the fields follow the new intent; the view chosen in
    // `onCreateContent` is not rebuilt here.
    super.setIntent(intent);
    injectExtras_();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
}
