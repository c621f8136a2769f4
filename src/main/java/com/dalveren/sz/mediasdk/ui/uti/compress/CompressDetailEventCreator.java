/*
 * Converts a Gson JsonObject of compression details into a Wire MediaSDKDetailEvent message for
 * the video recorder report pipeline, and logs both the body and the header it produces. The base
 * SSZAbstractVideoEventCreator is constructed with the report map and two numbers and supplies the
 * header, while this class overrides buildBody and buildHeader. buildBody copies top-level scalar
 * fields by key, then turns five JSON arrays (magics, stickers, musics, input_medias,
 * outout_medias) into lists of nested proto messages, each built from its own keys. The eventData
 * field is public and is read at build time, so changes made to it before buildBody runs show up
 * in the message.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.proto.MediaSDKDetailEvent;
import com.dalveren.sz.mediasdk.proto.MediaSDKInputMedia;
import com.dalveren.sz.mediasdk.proto.MediaSDKMagic;
import com.dalveren.sz.mediasdk.proto.MediaSDKMusic;
import com.dalveren.sz.mediasdk.proto.MediaSDKOutputMedia;
import com.dalveren.sz.mediasdk.proto.MediaSDKSticker;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;
import com.squareup.wire.Message;

import java.util.ArrayList;

public class CompressDetailEventCreator extends SSZAbstractVideoEventCreator {
    /**
     * Source JSON for the body; when it is null, buildBody copies nothing from it.
     */
    public JsonObject eventData;

    public CompressDetailEventCreator(JsonObject eventObj, SSZVideoRecorderReportMap reportMap){
        // 10051 is the id this class's log lines print as EVENT_ID; both values are passed through
        // to the base creator unchanged.
        super(reportMap,10051,11);
        this.eventData = eventObj;
    }

    /**
     * index is not read here, so the body depends only on the current eventData.
     */
    @Override
    public Message buildBody(int index) {
        MediaSDKDetailEvent.Builder builder = new MediaSDKDetailEvent.Builder();
        // A null eventData skips every read, and the message is built from an empty builder
        // instead of throwing.
        if(eventData != null) {
            // Scalars are looked up by exact key; start_time is read as a long, while input_type
            // and is_cross_platform are read as ints.
            builder.business_id(JsonUtils.getStringOrEmpty(eventData,"business_id"))
                    .job_id(JsonUtils.getStringOrEmpty(eventData,"job_id"))
                    .sdk_version(JsonUtils.getStringOrEmpty(eventData,"sdk_version"))
                    .cpu_arch(JsonUtils.getStringOrEmpty(eventData,"cpu_arch"))
                    .source(JsonUtils.getStringOrEmpty(eventData,"source"))
                    .template_id(JsonUtils.getStringOrEmpty(eventData,"template_id"))
                    .start_time(JsonUtils.getLongOrZero(eventData,"start_time"))
                    .input_type(JsonUtils.getIntOrZero(eventData,"input_type"))
                    .is_cross_platform(JsonUtils.getIntOrZero(eventData,"is_cross_platform"));

            // Each array follows the same pattern: a fresh list is filled only when the lookup
            // returns a non-null, non-empty array, and it is then always set on the builder, so
            // the message carries an empty list rather than none.
            JsonArray magicsJsonArray = JsonUtils.getJsonArrayOrNull(eventData,"magics");
            ArrayList<MediaSDKMagic> magics = new ArrayList<>();
            if(magicsJsonArray != null && magicsJsonArray.size() > 0){
                for(JsonElement e : magicsJsonArray){
                    // The cast assumes every element is a JSON object; a primitive, array or JSON
                    // null element throws ClassCastException and aborts the whole body.
                    JsonObject mEvent = (JsonObject) e;
                    MediaSDKMagic magic = new MediaSDKMagic.Builder()
                            .magic_id(JsonUtils.getStringOrEmpty(mEvent,"magic_id"))
                            .build();
                    magics.add(magic);
                }
            }
            builder.magics(magics);

            JsonArray stickersJsonArray = JsonUtils.getJsonArrayOrNull(eventData,"stickers");
            ArrayList<MediaSDKSticker> stickers = new ArrayList<>();
            if(stickersJsonArray != null && stickersJsonArray.size() > 0){
                for(JsonElement e : stickersJsonArray){
                    JsonObject sEvent = (JsonObject) e;
                    // Example: an element {"sticker_id":"a","sticker_type":"text","text_size":24}
                    // becomes a MediaSDKSticker with those three values, and any other keys in the
                    // element are ignored.
                    MediaSDKSticker sticker = new MediaSDKSticker.Builder()
                            .sticker_id(JsonUtils.getStringOrEmpty(sEvent,"sticker_id"))
                            .sticker_type(JsonUtils.getStringOrEmpty(sEvent,"sticker_type"))
                            .text_size(JsonUtils.getIntOrZero(sEvent,"text_size"))
                            .build();
                    stickers.add(sticker);
                }
            }
            builder.stickers(stickers);

            JsonArray musicsJsonArray = JsonUtils.getJsonArrayOrNull(eventData,"musics");
            ArrayList<MediaSDKMusic> musics = new ArrayList<>();
            if(musicsJsonArray != null && musicsJsonArray.size() > 0){
                for(JsonElement e : musicsJsonArray){
                    JsonObject mEvent = (JsonObject) e;
                    // Clip start and end times and the duration are read as ints, alongside the id
                    // and name strings.
                    MediaSDKMusic music = new MediaSDKMusic.Builder()
                            .music_id(JsonUtils.getStringOrEmpty(mEvent,"music_id"))
                            .music_name(JsonUtils.getStringOrEmpty(mEvent,"music_name"))
                            .music_duration(JsonUtils.getIntOrZero(mEvent,"music_duration"))
                            .start_clip_time(JsonUtils.getIntOrZero(mEvent,"start_clip_time"))
                            .end_clip_time(JsonUtils.getIntOrZero(mEvent,"end_clip_time"))
                            .build();
                    musics.add(music);
                }
            }
            builder.musics(musics);

            JsonArray inputMediasJsonArray = JsonUtils.getJsonArrayOrNull(eventData,"input_medias");
            ArrayList<MediaSDKInputMedia> inputMedias = new ArrayList<>();
            if(inputMediasJsonArray != null && inputMediasJsonArray.size() > 0){
                for(JsonElement e : inputMediasJsonArray){
                    JsonObject iEvent = (JsonObject) e;
                    // Twelve keys are copied for each input media, and is_user_ffmpeg is the only
                    // boolean among them.
                    MediaSDKInputMedia inputMedia = new MediaSDKInputMedia.Builder()
                            .position(JsonUtils.getIntOrZero(iEvent,"position"))
                            .media_type(JsonUtils.getStringOrEmpty(iEvent, "media_type"))
                            .media_w(JsonUtils.getIntOrZero(iEvent,"media_w"))
                            .media_h(JsonUtils.getIntOrZero(iEvent,"media_h"))
                            .in_video_duration(JsonUtils.getIntOrZero(iEvent,"in_video_duration"))
                            .start_clip_time(JsonUtils.getIntOrZero(iEvent,"start_clip_time"))
                            .end_clip_time(JsonUtils.getIntOrZero(iEvent,"end_clip_time"))
                            .in_video_fps(JsonUtils.getIntOrZero(iEvent,"in_video_fps"))
                            .in_video_bitrate(JsonUtils.getIntOrZero(iEvent,"in_video_bitrate"))
                            .in_audio_bitrate(JsonUtils.getIntOrZero(iEvent,"in_audio_bitrate"))
                            .in_audio_channel(JsonUtils.getIntOrZero(iEvent,"in_audio_channel"))
                            .is_user_ffmpeg(JsonUtils.getBooleanOrFalse(iEvent,"is_user_ffmpeg"))
                            .build();
                    inputMedias.add(inputMedia);
                }
            }
            builder.input_medias(inputMedias);

            // Both the JSON key and the builder field are spelled outout_medias, so producers of
            // eventData must use that exact key for output entries to be reported.
            JsonArray outoutMediasJsonArray = JsonUtils.getJsonArrayOrNull(eventData,"outout_medias");
            ArrayList<MediaSDKOutputMedia> outoutMedias = new ArrayList<>();
            if(outoutMediasJsonArray != null && outoutMediasJsonArray.size() > 0){
                for(JsonElement e : outoutMediasJsonArray){
                    JsonObject oEvent = (JsonObject) e;
                    // These per-output fields are the same ones CompressGeneralEventCreator reads
                    // from the top level, but here compress_duration and out_video_duration are
                    // read as ints rather than longs.
                    MediaSDKOutputMedia outputMedia = new MediaSDKOutputMedia.Builder()
                            .media_type(JsonUtils.getStringOrEmpty(oEvent,"media_type"))
                            .result_code(JsonUtils.getIntOrZero(oEvent,"result_code"))
                            .result_sub_code(JsonUtils.getIntOrZero(oEvent,"result_sub_code"))
                            .compress_duration(JsonUtils.getIntOrZero(oEvent,"compress_duration"))
                            .out_video_duration(JsonUtils.getIntOrZero(oEvent,"out_video_duration"))
                            .out_video_w(JsonUtils.getIntOrZero(oEvent,"out_video_w"))
                            .out_video_h(JsonUtils.getIntOrZero(oEvent,"out_video_h"))
                            .out_video_fps(JsonUtils.getIntOrZero(oEvent,"out_video_fps"))
                            .out_video_bitrate(JsonUtils.getIntOrZero(oEvent,"out_video_bitrate"))
                            .video_encode_datatype(JsonUtils.getStringOrEmpty(oEvent,"video_encode_datatype"))
                            .video_decode_type(JsonUtils.getStringOrEmpty(oEvent,"video_decode_type"))
                            .video_encode_type(JsonUtils.getStringOrEmpty(oEvent,"video_encode_type"))
                            .is_switch_encode(JsonUtils.getBooleanOrFalse(oEvent,"is_switch_encode"))
                            .audio_sample_rate(JsonUtils.getIntOrZero(oEvent,"audio_sample_rate"))
                            .audio_bitrate(JsonUtils.getIntOrZero(oEvent,"audio_bitrate"))
                            .audio_channel(JsonUtils.getIntOrZero(oEvent,"audio_channel"))
                            .build();
                    outoutMedias.add(outputMedia);
                }
            }
            builder.outout_medias(outoutMedias);
        }

        // The full message text is logged under the SSZMediaReportEvent tag before it is returned.
        Message message = builder.build();
        if(message!= null) MediaUtils.logInfo("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10051, " + message.toString());
        return message;
    }

    /**
     * The header comes entirely from the base class; this override only logs it when it is
     * non-null and passes it through unchanged.
     */
    @Override
    public Header buildHeader(int index, int count) {
        Header header = super.buildHeader(index, count);
        if(header!= null) MediaUtils.logInfo("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10051, " + header.toString());
        return header;
    }
}
