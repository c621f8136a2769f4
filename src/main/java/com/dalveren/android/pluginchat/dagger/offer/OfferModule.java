package com.dalveren.android.pluginchat.dagger.offer;

/**
 * Module of the offer component. Its bindings are written out in OfferComponentImpl, so the
 * module itself holds no state; the component builder makes one when none is set.
 */
public final class OfferModule {
}
