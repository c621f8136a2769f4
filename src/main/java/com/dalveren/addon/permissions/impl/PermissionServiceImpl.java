package com.dalveren.addon.permissions.impl;

import com.dalveren.addon.permissions.PermissionItem;
import com.dalveren.addon.permissions.impl.special.SpecialPermissionProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the special permissions (those granted in a settings screen) from its providers.
 */
public class PermissionServiceImpl {

  private final List<SpecialPermissionProvider> providers;

  public PermissionServiceImpl(List<SpecialPermissionProvider> providers) {
    this.providers = providers;
  }

  public List<PermissionItem> getSpecialPermissions() {
    List<PermissionItem> items = new ArrayList<>();
    for (SpecialPermissionProvider provider : providers) {
      items.addAll(provider.getPermissions());
    }
    return items;
  }
}
