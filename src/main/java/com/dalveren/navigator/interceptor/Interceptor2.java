/*
 * Declares a named navigation hook that gets the current activity, a destination, a success
 * callback taking an Activity, and an error callback taking an Activity and an integer.
 */
package com.dalveren.navigator.interceptor;

import android.app.Activity;

import com.dalveren.navigator.Destination;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface Interceptor2 {
    String getName();

    /**
     * Implementations decide which callback to run, if any, and return a result object.
     */
    DfmNavigationInterceptionResult intercept(Activity activity, Destination destination,
                                              Function1<? super Activity, Unit> continuation,
                                              Function2<? super Activity, ? super Integer, Unit> errContinuation);
}
