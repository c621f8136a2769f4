/*
 * Gives access to an AutoTracker through a single getter.
 */
package com.dalveren.autotracker.interfaces;

public interface AutoTrackProvider {
  AutoTracker getTracker();
}
