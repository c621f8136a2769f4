/*
 * Builds chat-window click events for CRM messages and logs them off the calling thread. Each
 * track method fills a JSON payload and a TrackingEventEntity. dispatchTrackingEvent wraps them in
 * a TrackingCallable run via bolts Task.callInBackground. That callable calls logTrackingEvent,
 * which packs everything into a v3 android TrackingEvent for the SDK tracking module.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;

public class TrackingEventHelper {
	public static void trackCartButtonClick(long messageId, long generalShopId, String activityId,
			JsonArray itemIds, String simId) {
		TrackingEventEntity entity = new TrackingEventEntity("chat_window", "click", "cart_button");
		JsonObject eventData = new JsonObject();
		// Every payload here starts with from_source CRM, the message id and the shop id.
		eventData.addProperty("from_source", "CRM");
		eventData.addProperty("message_id", messageId);
		eventData.addProperty("shopid", generalShopId);
		eventData.addProperty("crm_activity_id", activityId);
		eventData.addProperty("ab_test", simId);
		// Only this event sends itemid as a JSON array; the others send a single number.
		eventData.add("itemid", itemIds);
		// All track methods use usage id 0.
		dispatchTrackingEvent(0, entity, eventData);
	}

	public static void trackCartProductClick(long messageId, long generalShopId, long itemId, String activityId,
			String simId) {
		TrackingEventEntity entity = new TrackingEventEntity("chat_window", "click", "cart_product");
		JsonObject eventData = new JsonObject();
		eventData.addProperty("from_source", "CRM");
		eventData.addProperty("message_id", messageId);
		eventData.addProperty("shopid", generalShopId);
		eventData.addProperty("itemid", itemId);
		eventData.addProperty("crm_activity_id", activityId);
		eventData.addProperty("ab_test", simId);
		dispatchTrackingEvent(0, entity, eventData);
	}

	public static void trackProductClick(long messageId, boolean isMessageRead, long generalShopId, long itemId,
			String activityId, String simId, String productType) {
		TrackingEventEntity entity = new TrackingEventEntity("chat_window", "click", "product");
		JsonObject eventData = new JsonObject();
		eventData.addProperty("from_source", "CRM");
		eventData.addProperty("message_id", messageId);
		// is_read and product_type appear only in product click events.
		eventData.addProperty("is_read", isMessageRead);
		eventData.addProperty("shopid", generalShopId);
		eventData.addProperty("itemid", itemId);
		eventData.addProperty("crm_activity_id", activityId);
		eventData.addProperty("ab_test", simId);
		eventData.addProperty("product_type", productType);
		dispatchTrackingEvent(0, entity, eventData);
	}

	public static void trackClaimButtonClick(long messageId, long promotionId, long generalShopId, String activityId) {
		TrackingEventEntity entity = new TrackingEventEntity("chat_window", "click", "claim_button");
		JsonObject eventData = new JsonObject();
		eventData.addProperty("from_source", "CRM");
		eventData.addProperty("message_id", messageId);
		// Claim clicks carry promotion_id and, unlike the other events, no ab_test field.
		eventData.addProperty("promotion_id", promotionId);
		eventData.addProperty("shopid", generalShopId);
		eventData.addProperty("crm_activity_id", activityId);
		dispatchTrackingEvent(0, entity, eventData);
	}

	public static void dispatchTrackingEvent(final int usageId, TrackingEventEntity entity, JsonObject object) {
		// The returned Task is not kept, so an exception from logTrackingEvent stays inside that
		// Task and never reaches the caller.
		bolts.Task.callInBackground(new TrackingCallable(entity, object, usageId));
	}

	public static Object logTrackingEvent(TrackingEventEntity entity, JsonObject object, int usageId) throws Exception {
		// Entity fields map to the info's operation, page section, page type and target type; the
		// payload goes into data unchanged.
		TrackingEvent.TrackingInfo trackingInfo = new TrackingEvent.TrackingInfo.Builder()
				.operation(entity.getOperation())
				.data(object)
				.pageSection(entity.getPage_section())
				.pageType(entity.getPage_type())
				.targetType(entity.getTarget_type())
				.usageId(usageId)
				.build();
		// The timestamp is taken when the background task runs, not when the click happened.
		TrackingEvent trackingEvent = new TrackingEvent.Builder()
				.info(trackingInfo)
				.type("v3")
				.source("android")
				.timestamp(System.currentTimeMillis())
				.build();
		SdkUtilsKt.moduleRegistry.trackingModule.logTrackingEvent(trackingEvent);
		return null;
	}
}
