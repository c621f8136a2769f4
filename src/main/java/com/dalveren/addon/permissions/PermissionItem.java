package com.dalveren.addon.permissions;

import android.content.Intent;

/**
 * A permission the user grants in a settings screen rather than in the runtime dialog: its name,
 * the screen that grants it, and whether it is granted now.
 */
public abstract class PermissionItem {

  public final String name;
  public final Intent intent;

  public PermissionItem(String name, Intent intent) {
    this.name = name;
    this.intent = intent;
  }

  public String getName() {
    return name;
  }

  public Intent getIntent() {
    return intent;
  }

  public abstract boolean isGranted();
}
