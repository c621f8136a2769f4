/*
 * Extends TagListActivity by making viewHelper the current notifier during super.onCreate and then
 * restoring the previous one. After each setContentView overload it notifies viewHelper, so
 * registered listeners can bind child views through internalFindViewById, which is a plain
 * findViewById on this activity.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FzLoggerInjectedActivity extends TagListActivity implements HasViews {
   public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Make this activity's notifier current while the superclass initializes.
      OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousViewHelper);
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // The notice comes after the superclass call so the new layout is already attached when
      // listeners look up views in it.
      this.viewHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewHelper.notifyViewChanged(this);
   }
}
