/*
 * Exposes Firebase Analytics to the add-on layer by nesting an event logger inside an app tracker
 * module inside the add-on tracker module.
 */
package com.dalveren.app.application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.addon.firebasetracker.FirebaseTrackerModule;
import com.dalveren.app.react.modules.app.tracker.AppTrackerModule;
import com.dalveren.app.tracking.FirebaseEventLogger;

import javax.inject.Provider;

public final class FirebaseTrackerProvider implements Provider<FirebaseTrackerModule> {

  public final ApplicationComponent component;

  public FirebaseTrackerProvider(ApplicationComponent applicationComponent) {
    this.component = applicationComponent;
  }

  @Override
  public FirebaseTrackerModule get() {
    // Each call wraps the application's FirebaseAnalytics instance in a fresh logger, tracker
    // module and add-on module.
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(component.application);
    // The nesting runs from the logger on the inside out to the add-on module that is returned.
    return new FirebaseTrackerModule(new AppTrackerModule(new FirebaseEventLogger(firebaseAnalytics)));
  }
}
