/*
 * Provider returning a LayoutInspectorConfig around a new StubLayoutInspector, which is given the
 * absolute path of the application's internal files directory.
 */
package com.dalveren.app.application;

import com.dalveren.addon.layoutinspector.LayoutInspectorConfig;
import com.dalveren.addon.layoutinspector.impl.StubLayoutInspector;

import javax.inject.Provider;

public final class LayoutInspectorFactory implements Provider {
  public final ApplicationComponent module;

  public LayoutInspectorFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // On Android, getFilesDir() creates the directory if it does not exist yet.
    return new LayoutInspectorConfig(new StubLayoutInspector(module.application.getFilesDir().getAbsolutePath()));
  }
}
