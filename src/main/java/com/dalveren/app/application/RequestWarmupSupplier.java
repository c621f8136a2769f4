/*
 * Stateless Kotlin Function0 that creates a new RequestWarmup and calls warmup() on each invoke,
 * returning Unit so callers get no value.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.request.RequestWarmup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RequestWarmupSupplier implements Function0<Unit> {
    public static final RequestWarmupSupplier INSTANCE = new RequestWarmupSupplier();

    @Override
    public final Unit invoke() {
        new RequestWarmup().warmup();
        return Unit.INSTANCE;
    }
}
