/*
 * Fans screen on and off events out to every listener in one shared static set, so the set is the
 * same whichever reference adds to it. Each listener runs in its own try block; a Throwable is
 * reported and the loop goes on to the next listener.
 */
package com.dalveren.luban.common.utils.screen;

import com.dalveren.filepreview.FilePreviewUtilsKt;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ScreenStateDispatcher implements ScreenStateListener {

  public static final ScreenStateDispatcher INSTANCE = new ScreenStateDispatcher();

  public final Set<ScreenStateListener> getListeners() {
    return listeners;
  }

  /**
   * CopyOnWriteArraySet lets listeners be added or removed while a dispatch iterates its snapshot,
   * and drops duplicate registrations.
   */
  public static final Set<ScreenStateListener> listeners = new CopyOnWriteArraySet<>();

  @Override
  public void onScreenOn() {
    Iterator<ScreenStateListener> iterator = listeners.iterator();

    while (iterator.hasNext()) {
      ScreenStateListener listener = iterator.next();
      try {
        listener.onScreenOn();
      } catch (Throwable e) {
        FilePreviewUtilsKt.reportException(e);
      }
    }
  }

  @Override
  public void onScreenOff() {
    Iterator<ScreenStateListener> iterator = listeners.iterator();

    while (iterator.hasNext()) {
      ScreenStateListener listener = iterator.next();
      try {
        listener.onScreenOff();
      } catch (Throwable e) {
        FilePreviewUtilsKt.reportException(e);
      }
    }
  }
}
