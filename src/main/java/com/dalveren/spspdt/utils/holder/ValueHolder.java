/*
 * Holds one ConfigSnapshot reference, null until setConfig stores one; getConfig returns it
 * unchanged.
 */
package com.dalveren.spspdt.utils.holder;

import com.dalveren.spspdt.callback.ConfigSnapshot;

public class ValueHolder {
  private ConfigSnapshot config;

  public void setConfig(ConfigSnapshot config) {
    this.config = config;
  }

  public ConfigSnapshot getConfig() {
    return config;
  }
}
