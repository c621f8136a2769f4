package com.dalveren.app.ui.auth2.whatsapp.tracking;

import com.dalveren.app.tracking.trackingv3.BiTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the WhatsApp login page's tracking for its graph (WhatsAppViewComponent): a new one on
 * each get(), on the tracker its provider gives.
 */
public final class WhatsappPageTracking_Factory implements Factory<WhatsappPageTracking> {
    private final Provider<BiTracker> biTrackerProvider;

    public WhatsappPageTracking_Factory(Provider<BiTracker> biTrackerProvider) {
        this.biTrackerProvider = biTrackerProvider;
    }

    public static WhatsappPageTracking_Factory create(Provider<BiTracker> biTrackerProvider) {
        return new WhatsappPageTracking_Factory(biTrackerProvider);
    }

    @Override
    public WhatsappPageTracking get() {
        return new WhatsappPageTracking(biTrackerProvider.get());
    }
}
