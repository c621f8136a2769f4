package com.dalveren.sz.mediasdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps of the v2 track events that TrackEventReporter sends (all values are
 * Strings, as the reporter reads them).
 */
public class TrackEventFactory {

    /**
     * The music_show impression of one music item in the music library.
     */
    public static Map<String, Object> buildMusicImpressionEvent(String businessId, String currentPage, String prePage,
                                                                String creationId, String requestId, String musicId,
                                                                String musicName, String musicCreatorId, String rank,
                                                                String musicCategory) {
        Map<String, Object> params = new HashMap<>();
        params.put("business_id", businessId);
        params.put("current_page", currentPage);
        params.put("pre_page", prePage);
        params.put("creation_id", creationId);
        params.put("request_id", requestId);
        params.put("music_id", musicId);
        params.put("music_name", musicName);
        params.put("music_creator_id", musicCreatorId);
        params.put("rank", rank);
        params.put("music_category", musicCategory);
        params.put("tracker_version", "2.0");
        return params;
    }
}
