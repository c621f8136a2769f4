/*
 * Clipboard add-on module whose constructor accepts the component but passes only the clipboard
 * provider to ClipboardModule.
 */
package com.dalveren.app.application;

import com.dalveren.addon.clipboard.ClipboardModule;
import com.dalveren.addon.clipboard.ClipboardProvider;

public class ClipboardAddon extends ClipboardModule {

  public ClipboardAddon(ApplicationComponent applicationComponent, ClipboardProvider clipboardProvider) {
    super(clipboardProvider);
  }

}
