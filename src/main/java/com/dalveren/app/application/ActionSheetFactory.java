package com.dalveren.app.application;

import com.dalveren.addon.actionsheet.ActionSheetConfig;
import com.dalveren.addon.actionsheet.impl.ActionSheetDialogProvider;

import javax.inject.Provider;

public final class ActionSheetFactory implements Provider {
  public final ApplicationComponent module;

  public ActionSheetFactory(ApplicationComponent module) {
    this.module = module;
  }

  /**
   * Returns a new ActionSheetConfig over a new ActionSheetDialogProvider on each call; module is not read.
   */
  @Override
  public Object get() {
    return new ActionSheetConfig(new ActionSheetDialogProvider());
  }
}
