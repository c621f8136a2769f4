/*
 * Shared Rx Consumer that casts each value to Kotlin Unit and otherwise ignores it.
 */
package com.dalveren.app.ui.home.native_home;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class UnitConsumer<T> implements Consumer {
    public static final UnitConsumer instance = new UnitConsumer<>();

    @Override
    public void accept(Object value) {
        Unit unit = (Unit) value;
    }
}
