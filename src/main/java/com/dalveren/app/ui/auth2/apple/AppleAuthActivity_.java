/*
 * Extends the sign-in activity to drive an AndroidAnnotations OnViewChangedNotifier: each
 * setContentView variant calls super first and then tells the notifier's listeners that views
 * exist, and internalFindViewById exposes findViewById to them.
 */
package com.dalveren.app.ui.auth2.apple;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppleAuthActivity_ extends AppleAuthActivity implements HasViews {
   public static final int DEFAULT_FLAGS = 0;
   public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      OnViewChangedNotifier notifier = this.viewNotifier;
      // Installs viewNotifier as the current notifier only while super.onCreate runs, so listeners
      // registered during that call attach to this activity; the previous notifier is restored
      // right after.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      this.viewNotifier.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewNotifier.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewNotifier.notifyViewChanged(this);
   }
}
