/*
 * Holds the MainApplication that module providers such as NavigatorModuleProvider read from.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.application.MainApplication;

public class ApplicationModule {

  public final MainApplication application;

  public ApplicationModule(MainApplication application) {
    this.application = application;
  }
}
