/*
 * Three constants, declared in order HIGH, MEDIUM, LOW, so their ordinals run 0 to 2.
 */
package com.dalveren.app.plugin;

public enum PluginPriority {
  HIGH,
  MEDIUM,
  LOW
}
