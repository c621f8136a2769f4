/*
 * Runs a SafeCallable and returns its result, or logs any Throwable and returns null instead.
 */
package com.dalveren.shopeetracker.interfaces;

import com.dalveren.shopeetracker.utils.Logger;

public final class SafeCallableDefaults {
	public static Object call(SafeCallable safeCallable) {
		try {
			return safeCallable.safeCall();
		} catch (Throwable e) {
			Logger.error(e);
			return null;
		}
	}
}
