/*
 * Builds and sends the compress-tracking report for a template job: one JSON entry per input
 * fragment, an output-media array and job-level fields. A general compress report goes out first,
 * then the assembled object is logged and wrapped in a detail event for the report helper. The
 * task does nothing when the job id is empty or the fragments or report info are null. It always
 * returns null, so it suits a background executor where only the side effects matter.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.media.MediaInfoResult;
import com.dalveren.sz.mediasdk.mediautils.bean.AudioParams;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateFile;
import com.dalveren.sz.mediasdk.ui.util.SSZMediaReportHelper;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressDetailEventCreator;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressTaskInfo;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;

import java.util.List;
import java.util.concurrent.Callable;

public final class CompressTrackCallable implements Callable {

    public final long startTime;
    public final long endTime;
    public final String jobId;
    public final List fragments;
    public final CompressResultEntity reportInfo;
    public final String templateId;

    @Override
    public final Object call() {
        // Fields are copied to locals once so the rest of call reads a stable set of values.
        long startTime = this.startTime;
        long endTime = this.endTime;
        String jobId = this.jobId;
        List fragments = this.fragments;
        CompressResultEntity reportInfo = this.reportInfo;
        String templateId = this.templateId;
        // Both start fields take startTime. The "template" source and start time are reported
        // below.
        CompressTaskInfo taskInfo = new CompressTaskInfo(startTime, startTime, 0L, endTime, "template", false);
        taskInfo.hasAudio = false;
        // Looked up before the guard, so it runs even for an empty job id; a null result only
        // drops business_id below.
        SSZMediaGeneralConfig config = StickerUtils.getGeneralConfig(jobId);
        // All three inputs are required, because each input entry, the output array and the report
        // calls depend on them.
        if (!TextUtils.isEmpty(jobId) && fragments != null && reportInfo != null) {
            JsonArray inputMedias = new JsonArray();
            for (int i = 0; i < fragments.size(); ++i) {
                SSZMediaTemplateFile fragment = (SSZMediaTemplateFile) fragments.get(i);
                JsonObject object = new JsonObject();
                // Starts as "image" and becomes "video" unless the picture type starts with
                // "image", so an empty or null type counts as video.
                String str = "image";
                if (TextUtils.isEmpty(fragment.getPictureType()) || !fragment.getPictureType().startsWith(str)) {
                    str = "video";
                }
                // Position is the index in the fragments list, so the input_medias order matches
                // the fragment order.
                object.addProperty("position", i);
                object.addProperty("media_type", str);
                // Clip, stream and audio details are probed from the file only for video entries;
                // image entries carry just position and media_type.
                if ("video".equals(str)) {
                    object.addProperty("start_clip_time", fragment.getClipStartTime());
                    long clipStartTime = fragment.getClipStartTime();
                    // The end of the clip is its start plus its play time, e.g. start 1000 and
                    // play time 3000 give 4000.
                    object.addProperty("end_clip_time", fragment.getPlayTime() + clipStartTime);
                    MediaInfoResult info = MediaSdkConfig.getMediaInfo(fragment.getPath());
                    object.addProperty("in_video_duration", info.duration);
                    object.addProperty("in_video_fps", info.fps);
                    // The probed bitrate is multiplied by 1024 before it is reported, e.g. 2000
                    // becomes 2048000.
                    object.addProperty("in_video_bitrate", info.bitrate * 1024);
                    object.addProperty("media_w", info.width);
                    object.addProperty("media_h", info.height);
                    AudioParams params = MediaUtils.getAudioParams(fragment.getPath());
                    object.addProperty("in_audio_bitrate", params.bitrate);
                    object.addProperty("in_audio_channel", params.channelCount);
                }
                inputMedias.add(object);
            }
            // Output entries come from the compress result together with the task info built
            // above.
            JsonArray outputMedias = StickerUtils.buildOutputMediaReport(reportInfo, taskInfo);
            JsonObject object = new JsonObject();
            if (config != null) {
                object.addProperty("business_id", config.getBusinessId());
            }
            object.addProperty("job_id", jobId);
            object.addProperty("sdk_version", "1.15.26");
            object.addProperty("cpu_arch", StickerUtils.getCpuAbis());
            // These come from taskInfo, so they carry the "template" source and the start time
            // passed to its constructor.
            object.addProperty("source", taskInfo.source);
            object.addProperty("start_time", taskInfo.startTime);
            object.addProperty("template_id", templateId);
            object.add("input_medias", inputMedias);
            object.add("outout_medias", outputMedias);
            // The general report is sent before the detail event, using the same config, which may
            // be null.
            StickerUtils.reportCompressGeneral(jobId, config, reportInfo, taskInfo);
            MediaUtils.logInfo("SSZMediaCompressTrack", " SSZMediaCompressTrack 10051 dataJson=" + object.toString());
            // The detail event pairs this JSON with the helper's current video report map.
            CompressDetailEventCreator creator = new CompressDetailEventCreator(object, SSZMediaReportHelper.getInstance().getVideoReportMap());
            SSZMediaReportHelper.getInstance().reportEvent(creator);
        }
        return null;
    }

    public CompressTrackCallable(long startTime, long endTime, String jobId, List fragments, CompressResultEntity reportInfo, String templateId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.jobId = jobId;
        this.fragments = fragments;
        this.reportInfo = reportInfo;
        this.templateId = templateId;
    }
}
