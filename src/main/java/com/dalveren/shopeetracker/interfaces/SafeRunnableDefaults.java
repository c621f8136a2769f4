/*
 * Runs a SafeRunnable with any Throwable logged rather than thrown, and wraps a non-null plain
 * Runnable as an ExecutorTask.
 */
package com.dalveren.shopeetracker.interfaces;

import com.dalveren.shopeetracker.utils.Logger;

import java.util.Objects;

public final class SafeRunnableDefaults {
	public static void run(SafeRunnable safeRunnable) {
		try {
			safeRunnable.safeRun();
		} catch (Throwable e) {
			Logger.error(e);
		}
	}

	public static SafeRunnable wrap(Runnable runnable) {
		Objects.requireNonNull(runnable);
		return new ExecutorTask(runnable);
	}
}
