package com.dalveren.sz.mediasdk.load;

/**
 * Set on a job by the SDK's user to supply video effects; the SDK only holds it so far.
 */
public interface EffectsProvider {
}
