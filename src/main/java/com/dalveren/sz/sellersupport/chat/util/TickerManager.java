/*
 * Runs one shared one-second timer for all registered listeners. The first addTickListener starts
 * an interval that passes the current wall-clock time to each listener on the main thread.
 * removeTickListener disposes the timer once the list empties, and the next add starts a new one.
 */
package com.dalveren.sz.sellersupport.chat.util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.flowable.FlowableInterval;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class TickerManager {

  public static List<TickListener> tickListeners = new ArrayList<>();
  public static final Object lock = new Object();
  /**
   * Volatile so the unlocked null check in addTickListener sees a timer started on another thread.
   */
  public static volatile Disposable disposable = null;

  public interface TickListener {

    void onTick(long timeStamp);
  }

  public static void addTickListener(TickListener tickListener) {
    if (disposable == null) {
      synchronized (lock) {
        if (disposable == null) {
          TimeUnit unit = TimeUnit.SECONDS;
          Scheduler scheduler = Schedulers.computation();
          Objects.requireNonNull(unit, "unit is null");
          Objects.requireNonNull(scheduler, "scheduler is null");
          // one tick per second, delivered on the main thread
          disposable = new FlowableInterval(Math.max(0L, 1L), Math.max(0L, 1L), unit, scheduler)
              .subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(aLong -> {
                long systemTime = System.currentTimeMillis();
                // Iterates over a copy so listeners may add or remove themselves from inside
                // onTick.
                for (TickListener tickListener1 : new ArrayList<>(tickListeners)) {
                  if (tickListener1 != null) {
                    tickListener1.onTick(systemTime);
                  }
                }
              }, throwable ->
                  ErrorReporter.report(throwable, "Ticker interval error"));
        }
      }
    }

    // The listener is added after the timer is running, so its first tick comes about one second
    // later. Adding the same listener twice makes it tick twice.
    tickListeners.add(tickListener);
  }

  public static void removeTickListener(TickListener tickListener) {
    synchronized (TickerManager.class) {
      tickListeners.remove(tickListener);
      synchronized (lock) {
        if (tickListeners.isEmpty() && disposable != null) {
          disposable.dispose();
          disposable = null;
        }
      }
    }
  }
}
