/*
 * Kotlin Function0 whose invoke returns the TrackingMeta given at construction, as a raw Object
 * because the type is unparameterized.
 */
package com.dalveren.shopeetracker;

import com.dalveren.shopeetracker.bimodel.TrackingMeta;

import kotlin.jvm.functions.Function0;

public final class TrackingMetaSupplier implements Function0 {
    public final TrackingMeta meta;

    @Override
    public final Object invoke() {
        return this.meta;
    }

    public TrackingMetaSupplier(TrackingMeta trackingMeta) {
        this.meta = trackingMeta;
    }
}
