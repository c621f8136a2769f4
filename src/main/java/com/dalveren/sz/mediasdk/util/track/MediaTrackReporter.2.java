package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.ExternalMediaTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

/**
 * Builds tracking events for media-creation screens and routes each one to the V1 tracker, the V2
 * event format, or both, depending on trackType.
 */
public class MediaTrackReporter {
	/**
	 * Bit of routing state read on every report call; SSZTrackTypeUtils.isSupportV1 and
	 * isSupportV2 decide from it which format is sent, and both can be true at once.
	 */
	public int trackType;
	public TrackEventReporter trackerV2 = new TrackEventReporter(MediaSDKSupportLibrary.get().getApplicationContext());

	/**
	 * Sends two different payloads for one click: V1 gets the media and camera state, and V2 gets
	 * a JSON event holding only the page, business and creation fields. With both formats enabled,
	 * V1 is sent before V2.
	 */
	public void reportStickerButtonClick(final String businessId, final String currentPage, final String prePage, final String creationId,
	                                     String mediaName, int mediaState, boolean isOpenCamera, boolean isFrontCamera, int status) {
		TrackAction action = new TrackAction() {
			@Override
			public void invoke() {
				// Every field is staged in this map, and later lines read it back through casts.
				// Each cast must match the type put here, or a ClassCastException is thrown when
				// the event is built.
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "sticker_button_click");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "sticker_button_click");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				// businessId is a String in this method but an int in several others, so the meta
				// value is a JSON string here and a JSON number there.
				meta.addProperty("business_id", (String) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setOperation("click");
				entity.setTarget_type("sticker_button_click");
				entity.setPage_type("video");
				TrackReportHelper.report(event, entity);
			}
		};

		// The V1 call runs directly, while the V2 event is built inside the action. It is only
		// built when V2 is enabled.
		if (SSZTrackTypeUtils.isSupportV1(trackType)) {
			TrackReportHelper.mediaTracker.reportMediaState(creationId, mediaName, mediaState, isOpenCamera, isFrontCamera, status);
		}

		if (SSZTrackTypeUtils.isSupportV2(trackType)) {
			action.invoke();
		}
	}

	/**
	 * The V1 branch sends captureMode, which the V2 event leaves out. V2 gets isSucceed and
	 * isStitchVideo instead, under a different operation and page type.
	 */
	public void reportShootVideoDelete(final int businessId, final String currentPage, final String prePage, final String creationId, final String shootType, final String captureMode, final int isSucceed, final int isStitchVideo) {
		TrackAction action = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "shoot_video_delete");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("shoot_type", shootType);
						put("is_succeed", isSucceed);
						put("is_stitch_video", isStitchVideo);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "shoot_video_delete");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				params.addProperty("shoot_type", (String) map.get("shoot_type"));
				params.addProperty("is_succeed", (Integer) map.get("is_succeed"));
				params.addProperty("is_stitch_video", (Integer) map.get("is_stitch_video"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (Integer) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setOperation("action_video");
				entity.setTarget_type("shoot_video_delete");
				entity.setPage_type("video");
				TrackReportHelper.report(event, entity);
			}
		};

		if (SSZTrackTypeUtils.isSupportV1(trackType)) {
			ExternalMediaTracker tracker = TrackReportHelper.mediaTracker;
			JsonObject object = new JsonObject();
			// Creation info is put on the object before capture_mode is added, so both go out in
			// one V1 payload.
			tracker.putCreationInfo(object, creationId);
			object.addProperty("capture_mode", captureMode);
			SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
			entity.setPage_type("media_create");
			entity.setPage_section("capturing_media_delete_popup");
			entity.setOperation("click");
			entity.setTarget_type("confirm");
			TrackReportHelper.report(object, entity);
		}

		if (SSZTrackTypeUtils.isSupportV2(trackType)) {
			action.invoke();
		}
	}

	/**
	 * Only a V2 event is ever sent from this method, whatever the V1 check returns.
	 */
	public void reportTemplateSelectMediaClick(final int businessId, final String currentPage, final String prePage, final String creationId, final String mediaType, final int videoDuration, final String triggerMode, final int rank) {
		TrackAction templateSelectMediaAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "template_select_media_click");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("media_type", mediaType);
						put("video_duration", videoDuration);
						put("trigger_mode", triggerMode);
						put("rank", rank);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "template_select_media_click");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				params.addProperty("media_type", (String) map.get("media_type"));
				// mediaType must not be null, because equals is called on it. video_duration is
				// sent only when mediaType is exactly "video", so an image selection has no
				// duration key.
				if (map.get("media_type").equals("video")) {
					params.addProperty("video_duration", (Integer) map.get("video_duration"));
				}
				params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
				// A negative rank means "no rank" and drops the key. For example, rank -1 sends no
				// rank, while rank 0 sends "rank": 0.
				if (((Integer) map.get("rank")).intValue() >= 0) {
					params.addProperty("rank", (Integer) map.get("rank"));
				}
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (Integer) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setPage_type("video");
				entity.setOperation("click");
				entity.setTarget_type("template_select_media_click");
				TrackReportHelper.report(event, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			templateSelectMediaAction.invoke();
		}
	}

	/**
	 * Same payload rules as the select-media event: mediaType must not be null, duration is sent
	 * only for "video", and a negative rank is left out. Only the event name and target type
	 * differ.
	 */
	public void reportTemplateCancelSelectMediaClick(final int businessId, final String currentPage, final String prePage, final String creationId, final String mediaType, final int videoDuration, final String triggerMode, final int rank) {
		TrackAction templateCancelSelectMediaAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "template_cancel_select_media_click");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("media_type", mediaType);
						put("video_duration", videoDuration);
						put("trigger_mode", triggerMode);
						put("rank", rank);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "template_cancel_select_media_click");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				params.addProperty("media_type", (String) map.get("media_type"));
				if (map.get("media_type").equals("video")) {
					params.addProperty("video_duration", (Integer) map.get("video_duration"));
				}
				params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
				if (((Integer) map.get("rank")).intValue() >= 0) {
					params.addProperty("rank", (Integer) map.get("rank"));
				}
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (Integer) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setPage_type("video");
				entity.setOperation("click");
				entity.setTarget_type("template_cancel_select_media_click");
				TrackReportHelper.report(event, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			templateCancelSelectMediaAction.invoke();
		}
	}

	/**
	 * itemAlgoResult must hold at least four entries, in the order upper body, lower body, face,
	 * hand. A shorter array throws ArrayIndexOutOfBoundsException when the event is built.
	 */
	public void reportMediaItemAlgo(final int businessId, final String currentPage, final String prePage, final String mediaType, final String actionType, final String creationId, final int indexNumber, final String [] itemAlgoResult, final boolean itemAlgoUsed) {
		TrackAction mediaItemAlgoAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("media_type", mediaType);
						put("action_type", actionType);
						put("creation_id", creationId);
						put("index_number", indexNumber);
						// Null entries are allowed here; the null checks further down drop them
						// from params instead of sending JSON nulls.
						put("item_algo_result_upper_body", itemAlgoResult[0]);
						put("item_algo_result_lower_body", itemAlgoResult[1]);
						put("item_algo_result_face", itemAlgoResult[2]);
						put("item_algo_result_hand", itemAlgoResult[3]);
						put("item_algo_used", itemAlgoUsed);
						put("tracker_version", "2.0");
						put("event_name", "action_media_item_algo");
					}
				};
				Integer businessIdObject = (Integer) map.get("business_id");
				int businessIdValue = businessIdObject != null ? businessIdObject.intValue() : 0;
				String eventName = (String) map.get("event_name");
				String prePageValue = (String) map.get("pre_page");
				String currentPageValue = (String) map.get("current_page");
				JsonObject event = new JsonObject();
				event.addProperty("event_name", eventName);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", currentPageValue);
				position.addProperty("pre_page", prePageValue);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", businessIdValue);
				// tracker_version is written as a literal here rather than read from the map, but
				// it has the same "2.0" value as the other events.
				event.addProperty("tracker_version", "2.0");
				event.add("position", position);
				event.add("meta", meta);
				JsonObject params = new JsonObject();
				params.addProperty("media_type", (String) map.get("media_type"));
				params.addProperty("action_type", (String) map.get("action_type"));
				params.addProperty("creation_id", (String) map.get("creation_id"));
				params.addProperty("index_number", (Integer) map.get("index_number"));
				// algorithm results are only reported when present
				String face = (String) map.get("item_algo_result_face");
				if (face != null) {
					params.addProperty("item_algo_result_face", face);
				}
				String hand = (String) map.get("item_algo_result_hand");
				if (hand != null) {
					params.addProperty("item_algo_result_hand", hand);
				}
				String lowerBody = (String) map.get("item_algo_result_lower_body");
				if (lowerBody != null) {
					params.addProperty("item_algo_result_lower_body", lowerBody);
				}
				String upperBody = (String) map.get("item_algo_result_upper_body");
				if (upperBody != null) {
					params.addProperty("item_algo_result_upper_body", upperBody);
				}
				Boolean used = (Boolean) map.get("item_algo_used");
				if (used != null) {
					params.addProperty("item_algo_used", used);
				}
				event.add("params", params);
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setPage_type("media_edit");
				entity.setOperation("action_video");
				entity.setTarget_type("action_media_item_algo");
				TrackReportHelper.report(event, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			mediaItemAlgoAction.invoke();
		}
	}

	/**
	 * currentPage must not be null, because equals is called on it.
	 */
	public void reportTemplateNextButtonClick(final int businessId, final String currentPage, final String prePage, final String creationId, final int needMediaCnt, final int selectedMediaCnt, final String templateId, final int duration) {
		TrackAction templateNextButtonClickAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "template_next_button_click");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("need_media_cnt", needMediaCnt);
						put("selected_media_cnt", selectedMediaCnt);
						put("template_id", templateId);
						put("duration", duration);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "template_next_button_click");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				// need_media_cnt is sent only from "template_library_page". From any other page
				// the key is left out, while selected_media_cnt is always present.
				if (map.get("current_page").equals("template_library_page")) {
					params.addProperty("need_media_cnt", (Integer) map.get("need_media_cnt"));
				}
				params.addProperty("selected_media_cnt", (Integer) map.get("selected_media_cnt"));
				params.addProperty("template_id", (String) map.get("template_id"));
				params.addProperty("duration", (Integer) map.get("duration"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (Integer) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setPage_type("video");
				entity.setOperation("click");
				entity.setTarget_type("template_next_button_click");
				TrackReportHelper.report(event, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			templateNextButtonClickAction.invoke();
		}
	}

	/**
	 * Impressions are sent as a wrapper object whose viewed_objects array holds this one event.
	 * The other events in this class are sent as a bare event object.
	 */
	public void reportStickerItemImpression(final int businessId, final String currentPage, final String prePage, final String creationId, final String stickerId, final int rank) {
		TrackAction stickerItemImpressionAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "sticker_item_impression");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("sticker_id", stickerId);
						put("rank", rank);
						put("tracker_version", "2.0");
					}
				};
				JsonObject wrapper = new JsonObject();
				JsonArray viewedObjects = new JsonArray();
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "sticker_item_impression");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				params.addProperty("sticker_id", (String) map.get("sticker_id"));
				params.addProperty("rank", (Integer) map.get("rank"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (Integer) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setPage_type("video");
				entity.setOperation("impression");
				entity.setTarget_type("sticker_item_impression");
				// The event is finished before it is added, and the array is attached to the
				// wrapper last. report receives the wrapper, not the event.
				viewedObjects.add(event);
				wrapper.add("viewed_objects", viewedObjects);
				TrackReportHelper.report(wrapper, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			stickerItemImpressionAction.invoke();
		}
	}

	/**
	 * businessId is a String here, so meta.business_id is sent as a JSON string.
	 */
	public void reportStickerInfo(final String businessId, final String currentPage, final String prePage, final String creationId, final int isUseEffectiveDuration, final String stickerId, final int beginTime, final int endTime, final String actionType) {
		TrackAction stickerInfoAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "sticker_info");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("is_use_effective_duration", isUseEffectiveDuration);
						put("sticker_id", stickerId);
						put("begin_time", beginTime);
						put("end_time", endTime);
						put("action_type", actionType);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "sticker_info");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				// The int parameter is boxed into the map, so this unboxing never meets null.
				int useEffectiveDuration = (Integer) map.get("is_use_effective_duration");
				params.addProperty("is_use_effective_duration", useEffectiveDuration);
				params.addProperty("sticker_id", (String) map.get("sticker_id"));
				// begin and end time only matter when the effective duration is used
				if (useEffectiveDuration == 1) {
					params.addProperty("begin_time", (Integer) map.get("begin_time"));
					params.addProperty("end_time", (Integer) map.get("end_time"));
				}
				params.addProperty("action_type", (String) map.get("action_type"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (String) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setOperation("action_video");
				entity.setTarget_type("sticker_info");
				entity.setPage_type("video");
				TrackReportHelper.report(event, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			stickerInfoAction.invoke();
		}
	}

	/**
	 * Mirrors reportStickerButtonClick. V1 reports media and camera state, then V2 reports
	 * text_button_click with the same page, business and creation fields.
	 */
	public void reportTextButtonClick(final String businessId, final String currentPage, final String prePage, final String creationId,
	                                  String mediaName, int mediaState, boolean isOpenCamera, boolean isFrontCamera, int status) {
		TrackAction textButtonClickAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "text_button_click");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "text_button_click");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (String) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setOperation("click");
				entity.setTarget_type("text_button_click");
				entity.setPage_type("video");
				TrackReportHelper.report(event, entity);
			}
		};

		// V1 gets media and camera state that the V2 event never includes.
		if (SSZTrackTypeUtils.isSupportV1(trackType)) {
			TrackReportHelper.mediaTracker.reportMediaState(creationId, mediaName, mediaState, isOpenCamera, isFrontCamera, status);
		}

		if (SSZTrackTypeUtils.isSupportV2(trackType)) {
			textButtonClickAction.invoke();
		}
	}

	/**
	 * Only a V2 event is ever sent. The payload is built by SwitchVolumeScoreEvent, which receives
	 * this reporter along with the sound levels and host.
	 */
	public void reportEvent(String businessId, String currentPage, String prePage, String originSoundLevel, String musicSoundLevel, String host) {
		TrackAction switchVolumeEvent = new SwitchVolumeScoreEvent(this, businessId, currentPage, prePage, originSoundLevel, musicSoundLevel, host);

		SSZTrackTypeUtils.isSupportV1(trackType);
		if (SSZTrackTypeUtils.isSupportV2(trackType)) {
			switchVolumeEvent.invoke();
		}
	}


	/**
	 * Callback that builds and sends one V2 event. Each report method runs it at most once, and
	 * only when V2 is enabled.
	 */
	public interface TrackAction {
		void invoke();
	}
}
