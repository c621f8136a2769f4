/*
 * A runnable body that takes a Kotlin continuation and may throw InterruptedException.
 */
package com.dalveren.luban.threads;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SuspendableRunnable {
  Object run(Continuation<? super Unit> completion) throws InterruptedException;
}
