package com.dalveren.app.application;

import com.dalveren.addon.layoutinspector.impl.LayoutInspectorImpl;

import javax.inject.Provider;

public final class LayoutInspectorFactory implements Provider {
  public final ApplicationComponent module;

  public LayoutInspectorFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Gives the inspector the absolute path of the app's internal files directory.
    return new LayoutInspectorImpl(module.application.getFilesDir().getAbsolutePath());
  }
}
