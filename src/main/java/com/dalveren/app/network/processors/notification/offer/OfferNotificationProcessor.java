/*
 * Applies a pushed offer status change to the locally stored offer and tells listeners that offers
 * changed. Each call fetches a fresh OfferDependencies from the app session. It then looks the
 * offer up by id and, when both the offer and a status are present, writes and saves the new
 * status. An accepted offer seen by someone other than the buyer also logs an OfferAccepted
 * tracking event. The OFFER_CHANGED event is sent on every call, even when the offer is unknown or
 * no status came.
 */
package com.dalveren.app.network.processors.notification.offer;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.arch.network.tcp.processor.TcpNotificationProcessor;
import com.dalveren.plugins.chatinterface.offer.OfferManager;
import com.dalveren.plugins.chatinterface.offer.db.OfferEntity;
import com.dalveren.protocol.action.Notification;

import java.util.Collections;
import java.util.Map;

public class OfferNotificationProcessor implements TcpNotificationProcessor.Handler {

    /**
     * Bundle of the event bus, offer store and tracker that the app session hands this handler on
     * each call.
     */
    public static class OfferDependencies {

        public final TrackingManager tracker;
        public EventBus utils;
        public OfferManager offerRepo;

        public OfferDependencies(EventBus utils, OfferManager offerRepo, TrackingManager trackingManager) {
            this.utils = utils;
            this.offerRepo = offerRepo;
            this.tracker = trackingManager;
        }

    }

    @Override
    public void process(Notification notification) {
        OfferDependencies dependencies = ShopeeApplication.get().appSession.createOfferProcessor();

        // An id with no stored offer yields null, which skips the update and tracking but not the
        // final event.
        OfferEntity offerEntity = dependencies.offerRepo.getOfferById(AppKitTools.toLong(notification.offerid));
        if (offerEntity != null && notification.offer_status != null) {
            offerEntity.setOfferStatus(notification.offer_status);
            // The save takes a list, so the single entity is wrapped in a one-element list.
            dependencies.offerRepo.save(Collections.singletonList(offerEntity));
            // Status 2 is reported as an accepted offer
            if (!LoginPrefs.isCurrentUser(offerEntity.getBuyerUserId()) && offerEntity.getOfferStatus() == 2) {
                // Reached only when the current user is not the buyer, so the buyer's own device
                // never logs this event.
                TrackingManager tracker = dependencies.tracker;
                long itemId = offerEntity.getItemId();
                String price = AppUtils.formatDecimalAmount(offerEntity.getOfferPrice());
                int quantity = offerEntity.getBuyCount();
                long sellerId = offerEntity.getSellerUserId();
                Map<String, Object> trackingParams = tracker.getDefaultParams();
                trackingParams.put("af_content_type", "product");
                trackingParams.put("af_content_id", itemId);
                // Currency is always "ARS", whatever the offer, and the price goes in as a
                // formatted decimal string.
                trackingParams.put("af_currency", "ARS");
                trackingParams.put("af_price", price);
                trackingParams.put("af_quantity", quantity);
                trackingParams.put("seller_id", sellerId);
                tracker.track("OfferAccepted", trackingParams);
            }
        }
        // Sent unconditionally, so listeners refresh after every offer notification, including
        // ones that changed nothing.
        com.ixtefen.android.appkit.eventbus.EventBus.sendEvent("OFFER_CHANGED", new BusEvent(),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
