/*
 * Static logging front end over the Xlog native calls. Each level method lazily runs initialize on
 * the shared XlogConfig and checks that logging is enabled and active. It formats the message only
 * when arguments are given, then routes it by the verbose and console flags. No method throws,
 * because failures are caught and dropped.
 */
package com.dalveren.shopeexlog.config;

public class XlogLogger {

	public static volatile boolean needsInit = true;

	static {
		// Library load errors are printed, not rethrown, so loading this class never fails on
		// them.
		try {
			System.loadLibrary("c++_shared");
			System.loadLibrary("marsxlog");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static boolean isLoggable() {
		String TAG = XlogConfig.TAG;
		boolean enabled = XlogConfig.XlogConfigHolder.instance.enabled;
		boolean active = XlogConfig.XlogConfigHolder.instance.active;


		if (!enabled) {
			return false;
		}

		if (!active) {
			return false;
		}

		return true;
	}

	public static void warn(String TAG, String message, Object... args) {
		ensureInitialized();
		if (!isLoggable()) {
			return;
		}

		try {
			// Without args the message is used as is, so a text like "100%" is never passed to
			// String.format.
			if (args != null && args.length > 0) {
				message = String.format(message, args);
			}

			// With verboseEnabled, warn, info and error all take the same d call that debug uses.
			if (XlogConfig.XlogConfigHolder.instance.verboseEnabled) {
				com.tencent.mars.xlog.a.d(TAG, message);
			} else {
				com.tencent.mars.xlog.a.c(TAG, message);
			}
		} catch (Throwable e) {
			e.toString();
		}
	}

	public static void debug(String TAG, String message, Object... args) {
		ensureInitialized();
		if (!isLoggable()) {
			return;
		}

		try {
			if (args != null && args.length > 0) {
				message = String.format(message, args);
			}

			com.tencent.mars.xlog.a.d(TAG, message);
		} catch (Throwable e) {
			e.toString();
		}
	}

	public static void info(String TAG, String message, Object... args) {
		ensureInitialized();
		if (!isLoggable()) {
			return;
		}

		try {
			boolean verboseEnabled = XlogConfig.XlogConfigHolder.instance.verboseEnabled;
			boolean consoleEnabled = XlogConfig.XlogConfigHolder.instance.consoleEnabled;

			// Checked before formatting, so with both flags off, info skips String.format
			// entirely.
			if (!verboseEnabled && !consoleEnabled) {
				return;
			}

			if (args != null && args.length > 0) {
				message = String.format(message, args);
			}


			if (verboseEnabled) {
				com.tencent.mars.xlog.a.d(TAG, message);
			} else if (consoleEnabled) {
				com.tencent.mars.xlog.a.b(TAG, message);
			}
		} catch (Throwable e) {
			e.toString();
		}
	}

	public static void error(String TAG, String message, Object... args) {
		ensureInitialized();
		if (!isLoggable()) {
			return;
		}

		try {
			if (args != null && args.length > 0) {
				message = String.format(message, args);
			}

			if (XlogConfig.XlogConfigHolder.instance.verboseEnabled) {
				com.tencent.mars.xlog.a.d(TAG, message);
			} else {
				com.tencent.mars.xlog.a.f(TAG, message);
			}
		} catch (Throwable e) {
			e.toString();
		}
	}

	public static void ensureInitialized() {
		if (!needsInit) {
			return;
		}

		// Cleared before initialize so calls made meanwhile return at once; reset to true on
		// failure so the next log call tries again.
		needsInit = false;

		try {
			String TAG = XlogConfig.TAG;
			XlogConfig.XlogConfigHolder.instance.initialize();
			needsInit = false;
		} catch (Throwable e) {
			// init failed
			needsInit = true;
			e.getMessage();
		}
	}
}
