/*
 * Static helpers for a media editing SDK that probe media files, size the camera preview and
 * sticker boxes, launch the trimmer screen, encode and transcode audio, build render layer trees
 * and export clip lists, report music and compression events, and read per-job settings. Most
 * job-scoped helpers look up the job through SSZMediaManager by its id, and return a fallback
 * value or a fresh config object when the job or its global config is absent. Several methods are
 * layered: fillTrimParams feeds fillTrimMetadata, buildRenderable feeds buildRenderableTree and
 * buildStickerRenderables, and applyAudioToPlayer uses buildAudioProducerData. In the same way,
 * reportCompressDetail sends the general event too, and the voiceover and music trimming helpers
 * all go through transcodeAudio.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;
import com.dalveren.sz.mediasdk.data.MediaVoiceTrimmerInfo;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioEntity;
import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils;
import com.dalveren.sz.mediasdk.export.ExportMediaConfig;
import com.dalveren.sz.mediasdk.export.VideoExporter;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.manager.CompressManager;
import com.dalveren.sz.mediasdk.media.MediaInfoResult;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.util.LowResolutionHelper;
import com.dalveren.sz.mediasdk.ui.util.SSZMediaReportHelper;
import com.dalveren.sz.mediasdk.ui.util.TranscodeCallback;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressDetailEventCreator;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressGeneralEventCreator;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressTaskInfo;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressModel;
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.ComposeEntityCompressAdapter;
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.CompressModelAdapter;
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.DefaultCompressModelAdapter;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCompressContinuation;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCompressTask;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaMetaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.util.BusinessFeaturesUtils;
import com.dalveren.sz.mediasdk.util.MediaDirs;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorRational;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.extension.TextureCache;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData;
import com.dalveren.videorecorder.audiotransport.AudioTransformDelegate;
import com.dalveren.videorecorder.audiotransport.AudioTransportParams;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;
import com.dalveren.videorecorder.sniff.MediaSniffer;
import com.dalveren.videorecorder.utils.FrameSequence;
import com.dalveren.videorecorder.videoengine.render.GifRenderer;
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZGroupRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZListRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateListRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class StickerUtils {
    public static int pendingCount;
    public static SSZLocalMedia pendingMedia;

    /**
     * Classifies a path into one of four int codes: 4 for a null or empty path, 2 when
     * MediaSniffer.sniff returns non-zero, 1 when the audio and video tracks pass the checks
     * below, and 3 otherwise, including when the extractor throws. The sniff result decides before
     * any extractor is opened, so a sniffed file never reaches the codec checks.
     */
    public static int detectMediaType(String path) {
        if (TextUtils.isEmpty(path)) return 4;
        if (MediaSniffer.sniff(path) != 0) return 2;
        boolean strictSupport = false;
        if (!TextUtils.isEmpty(path)) { MediaExtractor extractor = null;
            try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);

            // A file with no audio track keeps this true, so only a present but unreadable or
            // unsupported audio track blocks the video check.
            boolean audioSupported = true;
            int audioIndex = MediaUtils.selectAudioTrack(path, extractor);
            if (audioIndex >= 0) {
                MediaFormat format = extractor.getTrackFormat(audioIndex);
                if (format == null || !format.containsKey(MediaFormat.KEY_MIME)) {
                    audioSupported = false;
                } else {
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    // The audio MIME must begin with "audio/mp4a" or with the MPEG audio MIME
                    // constant; a missing or empty MIME also fails.
                    if (TextUtils.isEmpty(mime) || !mime.startsWith("audio/mp4a") && !mime.startsWith(MediaFormat.MIMETYPE_AUDIO_MPEG)) {
                        audioSupported = false;
                    }
                }
            }
            if (audioSupported) {
                // A file with no video track leaves strictSupport false and so ends with code 3.
                int videoIndex = MediaUtils.selectVideoTrack(extractor);
                if (videoIndex >= 0) {
                    MediaFormat format = extractor.getTrackFormat(videoIndex);
                    if (format != null) {
                        // On API level 21 and below only an AVC video MIME counts as supported;
                        // newer levels defer to MediaHelper.isCodecFormatSupported with the whole
                        // track format.
                        if (Build.VERSION.SDK_INT <= 21) {
                            if (format.containsKey(MediaFormat.KEY_MIME)) {
                                String name = format.getString(MediaFormat.KEY_MIME);
                                strictSupport = name != null && name.equals(MediaFormat.MIMETYPE_VIDEO_AVC);
                            }
                        } else { strictSupport = MediaHelper.isCodecFormatSupported(format, false);
                        }
                    }
                }
            }
            } catch (Exception e) {
                strictSupport = false;
            } finally {
            // Release errors are swallowed so a failed release cannot replace the result already
            // computed.
            try {
                if (extractor != null) extractor.release(); } catch (Exception e) {
            }
            }
        }
        return strictSupport ? 1 : 3;
    }

    /**
     * Returns photoMode's true only when the first flag is false; in every other case the result
     * is videoMode, e.g. (false, true, false) gives true while (true, true, false) gives false.
     */
    public static boolean selectFlag(boolean isEmpty, boolean photoMode, boolean videoMode) {
        return !isEmpty ? (!photoMode ? videoMode : photoMode) : videoMode;
    }

    /**
     * Runs a single point through the matrix and wraps it as a PointF; isPointInRect uses it to
     * rotate rectangle corners.
     */
    public static PointF mapPoint(Matrix matrix, float x, float y) {
        float[] points = {x, y};
        matrix.mapPoints(points);
        return new PointF(points[0], points[1]);
    }

    /**
     * Returns the first track whose format MediaUtils.isAudioFormat accepts, or null when no track
     * is audio or the extractor cannot open the path; the extractor is released in every case.
     */
    public static MediaFormat getAudioFormat(String path) {
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                try {
                    if (MediaUtils.isAudioFormat(extractor.getTrackFormat(i))) {
                        return format;
                    }
                } catch (Exception e) {
                    // the track read last is returned when its check fails
                    e.printStackTrace();
                    return format;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
        return null;
    }

    /**
     * Returns the edit config's video menu ids for the job, or a new empty array when the job, its
     * global config or the menu array is null, so callers can loop without a null check.
     */
    public static int[] getMenuArrays(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) {
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            if (globalConfig != null) {
                int[] menuArrays = globalConfig.getEditConfig().getVideoMenus();
                if (menuArrays != null) {
                    return menuArrays;
                }
            }
        }
        return new int[0];
    }

    /**
     * Builds the "output media" array for the detail report: a video entry first, then an audio
     * entry only when the task had audio.
     */
    public static JsonArray buildOutputMediaReport(CompressResultEntity compressResultEntity, CompressTaskInfo convertTaskInfo) {
        JsonArray newJsonArray = new JsonArray();

        JsonObject info = new JsonObject();
        info.addProperty("media_type", "video");
        info.addProperty("result_code", compressResultEntity.resultCode);
        // The sub code is reported as zero in every entry.
        info.addProperty("result_sub_code", 0);
        info.addProperty("compress_duration", convertTaskInfo.videoCompressDuration);
        info.addProperty("out_video_duration", compressResultEntity.duration);
        info.addProperty("out_video_w", compressResultEntity.width);
        info.addProperty("out_video_h", compressResultEntity.height);
        info.addProperty("out_video_fps", compressResultEntity.fps);
        info.addProperty("out_video_bitrate", compressResultEntity.bitrate);
        info.addProperty("video_encode_datatype", compressResultEntity.videoEncodeDataType);
        info.addProperty("video_decode_type", compressResultEntity.videoDecodeType);
        info.addProperty("video_encode_type", compressResultEntity.videoEncodeType);
        info.addProperty("is_switch_encode", compressResultEntity.switchEncode);
        info.addProperty("audio_sample_rate", compressResultEntity.audioSampleRate);
        info.addProperty("audio_bitrate", compressResultEntity.audioBitrate);
        info.addProperty("audio_channel", compressResultEntity.audioChannel);

        newJsonArray.add(info);

        if (convertTaskInfo.hasAudio) {
            JsonObject audioInfo = new JsonObject();
            audioInfo.addProperty("media_type", "audio");
            audioInfo.addProperty("compress_duration", convertTaskInfo.audioCompressDuration);
            // The audio entry carries 3001 when audio compression failed and 0 otherwise,
            // independent of the video result code above.
            audioInfo.addProperty("result_code", !convertTaskInfo.audioCompressSuccess ? 3001 : 0);
            audioInfo.addProperty("audio_sample_rate", compressResultEntity.audioSampleRate);
            audioInfo.addProperty("audio_bitrate", compressResultEntity.audioBitrate);
            audioInfo.addProperty("audio_channel", compressResultEntity.audioChannel);

            newJsonArray.add(audioInfo);
        }
        return newJsonArray;
    }

    /**
     * Records a silent gap in the voiceover list: the entry has an empty path and a false flag,
     * and its play time is the span, e.g. start 1000 and end 4000 give 3000.
     */
    public static void addVoiceTrimmerInfo(List<MediaVoiceTrimmerInfo> propertyList, long startTime, long endTime) {
        MediaVoiceTrimmerInfo info = new MediaVoiceTrimmerInfo("", false, startTime, endTime);
        info.setPlayTime(endTime - startTime);
        propertyList.add(info);
    }

    /**
     * Returns the extension with its leading dot, e.g. "/a/b.mp4" gives ".mp4". With no dot
     * lastIndexOf is -1, substring throws, and the catch leads to the empty-string result, as does
     * an empty path.
     */
    public static String getFileExtension(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                String ext = filePath.substring(filePath.lastIndexOf("."));
                if (!TextUtils.isEmpty(ext)) return ext;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } return "";
    }

    public static boolean isNineSixteenRatio(Context context) {
        // Exact integer test for a 9:16 screen: 1080x1920 gives 17280 on both sides and passes,
        // while 1080x2340 fails, so near-9:16 screens take the letterboxed branch of
        // getPreviewWidth and getPreviewHeight.
        return MediaUtils.getScreenWidth(context.getApplicationContext()) * 16 == MediaUtils.getScreenHeight(context.getApplicationContext()) * 9;
    }

    /**
     * Sizes the preview view to the values from getPreviewWidth and getPreviewHeight for its own
     * context.
     */
    public static void layoutPreviewView(ImageView previewView, int screenW, int panelH) {
        Context context = previewView.getContext();
        ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
        layoutParams.width = getPreviewWidth(context);
        int previewHeight = layoutParams.height = getPreviewHeight(context);
        previewView.setLayoutParams(layoutParams);
        previewView.setY((previewHeight - layoutParams.height) / 2.0F);
    }

    /**
     * A press counts as long when the finger moved at most 10 px on each axis and was held at
     * least threshold ms, e.g. down at (100,100) at 0 ms and up at (105,98) at 600 ms with
     * threshold 500 gives true.
     */
    public static boolean isLongPress(float downX, float downY, float upX, float upY, long downTime, long upTime, long threshold) {
        float distanceX = Math.abs(upX - downX);
        float distanceY = Math.abs(upY - downY);
        return distanceX <= 10.0F && distanceY <= 10.0F && upTime - downTime >= threshold;
    }

    /**
     * Builds TrimVideoParams and a bundle, then opens SSZMediaTrimmerActivity for result with
     * request code 101. An edit-page entity takes priority over a local media item; when neither
     * is set, the activity still starts with a null source and an empty job id.
     */
    public static void startTrimmer(Activity activity, SSZTrimEntranceBean bean) {
        TrimVideoParams trimVideoParams = new TrimVideoParams();
        Intent intent = new Intent(activity, SSZMediaTrimmerActivity.class);
        Bundle bundle = new Bundle();

        long max = bean.maxDuration;
        long min = bean.minDuration;

        // Any non-positive minimum or a maximum not above it resets both bounds together to 3000
        // and 60000 ms, so the trimmer never receives an inverted range.
        if (min <= 0L || max <= min) {
            min = 3000L;
            max = 60000L;
        }

        trimVideoParams.setTrimMinTime(min);
        trimVideoParams.setTrimMaxTime(max);

        MediaEditBottomBarEntity editBottomBarEntity = bean.entity;
        Parcelable source;
        String jobId;

        if (editBottomBarEntity != null) {
            source = editBottomBarEntity;
            jobId = editBottomBarEntity.getJobId();
            // Params already saved on the entity's trimmer entity are reused unchanged, keeping
            // the user's earlier selection; otherwise fresh params start at the left edge of the
            // entity's file.
            if (editBottomBarEntity.getTrimmerEntity() != null && editBottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                trimVideoParams = editBottomBarEntity.getTrimmerEntity().getTrimVideoParams();
            } else {
                trimVideoParams.setVideoPath(editBottomBarEntity.getPath());
                trimVideoParams.setTrimMinTime(min);
                trimVideoParams.setTrimMaxTime(max);
                trimVideoParams.setLeftRange(0L);
                trimVideoParams.setChooseLeftTime(0L);
            }

            // Only source 0 relabels the confirm button as save; other sources keep whatever the
            // params already hold.
            if (bean.fromSource == 0) {
                trimVideoParams.setButtonContent(AppKitTools.getString(R.string.media_sdk_btn_save));
            }
            if (!TextUtils.isEmpty(bean.title)) {
                trimVideoParams.setTitle(bean.title);
            }

            trimVideoParams.setJobId(jobId);
            trimVideoParams.setLeftResId(R.drawable.media_sdk_ic_close);
            trimVideoParams.setMute(editBottomBarEntity.isMute());
            // The reseek flag is passed only in the edit-entity branch.
            bundle.putBoolean("key_reseek", bean.needFinishReSeek);

        } else {
            SSZLocalMedia localMedia = bean.localMedia;
            source = localMedia;
            if (localMedia != null) {
                jobId = bean.jobId;
                trimVideoParams.setVideoPath(localMedia.getPath());
                trimVideoParams.setTrimMinTime(min);
                trimVideoParams.setTrimMaxTime(max);
                trimVideoParams.setLeftRange(0L);
                trimVideoParams.setChooseLeftTime(0L);
                // The selectable range covers the whole clip, and the chosen right edge is set in
                // the branches below.
                trimVideoParams.setRightRange(localMedia.getDuration());

                // A stitch id switches to a default selection length and also precomputes where
                // the right handle sits on the trimmer bar.
                if (!MediaUtils.isEmptyString(bean.stitchVideoId)) {
                    trimVideoParams.setStitchId(bean.stitchVideoId);
                    trimVideoParams.setTrimDefaultTime(bean.trimDefaultTime);

                    long duration = localMedia.getDuration();
                    // A non-zero default trim time wins over the maximum, and both are capped by
                    // the clip length, e.g. default 15000 on a 30000 ms clip gives 15000, while
                    // default 0 with max 60000 gives 30000.
                    long rightTime = trimVideoParams.getTrimDefaultTime() != 0L ?
                        Math.min(trimVideoParams.getTrimDefaultTime(), duration) :
                        Math.min(max, duration);

                    trimVideoParams.setChooseRightTime(rightTime);

                    long dur = localMedia.getDuration();
                    int m11 = MediaUtils.dpToPx(MediaHelper.instance.context, 11);
                    float m20_5 = MediaUtils.dpToPxFloat(MediaHelper.instance.context, 20.5F);
                    float m4 = MediaUtils.dpToPx(MediaHelper.instance.context, 4);
                    float screenWidth = (float) MediaUtils.getScreenWidth(MediaHelper.instance.context);

                    // Bar width in px is the screen width minus two 20.5 dp margins plus 4 dp, and
                    // the frame strip inside it loses 11 dp on each side.
                    int totalWidth = (int) (screenWidth - m20_5 * 2.0F + m4);
                    int sidePadding = m11 * 2;
                    int paddingWidth = totalWidth - sidePadding;
                    // Pixels per millisecond of the strip: a clip longer than the trim maximum is
                    // scaled so the maximum fills the strip, a shorter one so the whole clip does.
                    double perFrameScale = dur > trimVideoParams.getTrimMaxTime() ? (double) paddingWidth / trimVideoParams.getTrimMaxTime() : (double) paddingWidth / dur;
                    double eachSegment = trimVideoParams.getChooseRightTime() - trimVideoParams.getChooseLeftTime();
                    // Handle position as a fraction of the bar. For example, at 3 px per dp on a
                    // 1080 px screen the bar is 969 px and the strip 903 px; a 30000 ms clip gives
                    // 0.0301 px/ms, so a 15000 ms selection gives (451.5 + 66 + 12) / 969, about
                    // 0.546.
                    double result = (eachSegment * perFrameScale + sidePadding + m4) / (double) totalWidth;
                    trimVideoParams.setNormalizedMaxValue(result);
                } else {
                    trimVideoParams.setChooseRightTime(Math.min(localMedia.getDuration(), max));
                }

                trimVideoParams.setButtonContent(AppKitTools.getString(R.string.media_sdk_btn_name_next));
                trimVideoParams.setLeftResId(bean.leftResId);
                trimVideoParams.setJobId(jobId);
                // Tracking source and previous page name are sent only for local media launches.
                bundle.putInt("track_from_source", bean.trackFromSource);
                intent.putExtra("pre_sub_page_name", bean.subPageName);
            } else {
                source = null;
                jobId = "";
            }
        }

        // These extras are read back by the trimmer under these exact keys, so renaming any of
        // them breaks the hand-off.
        bundle.putSerializable("trim", trimVideoParams);
        bundle.putInt("from_source", bean.fromSource);
        bundle.putParcelable("source", source);
        bundle.putString("jobid", jobId);

        intent.putExtras(bundle);
        intent.putExtra("KEY_POSITION", bean.position);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Computes the sticker's on-screen box from its view-model: the pivot is a fraction of the
     * container, offset by half the gap between UI and container size, and the view's size is
     * scaled around that centre. For example, container 1000x1600 inside UI 1080x1920, pivot
     * (0.5,0.5), view 200x100 and scale 1.5 give Rect(390, 885, 690, 1035).
     */
    public static Rect getStickerRect(StickerVm vm, boolean keepInside, int minDistance) {
        View stickerView = vm.getStickerView();
        vm.getAngle();
        float scale = vm.getScale();
        float containerW = vm.getContainerWidth();
        float x = vm.getPivotXPos() * containerW;
        float containerH = vm.getContainerHeight();
        float y = vm.getPivotYPos() * containerH;
        float marginHorizontal = (vm.getUiWidth() - vm.getContainerWidth()) / 2.0F;
        float marginVertical = (vm.getUiHeight() - vm.getContainerHeight()) / 2.0F;

        Log.i("StickerTouchUtils", "getStickerRect: useStatusBar = " + keepInside);
        // keepInside drops the vertical shift, so minDistance only moves the box down when
        // keepInside is false.
        if (keepInside) {
            minDistance = 0;
        }
        int stickerWidth = stickerView.getWidth();
        int stickerHeight = stickerView.getHeight();

        float centerX = x + marginHorizontal;
        float centerY = y + marginVertical;

        float halfWidth = (float) stickerWidth / 2 * scale;
        float halfHeight = (float) stickerHeight / 2 * scale;

        int left = (int) (centerX - halfWidth);
        int top = (int) (centerY - halfHeight) + minDistance;
        int right = (int) (centerX + halfWidth);
        int bottom = (int) (centerY + halfHeight) + minDistance;

        return new Rect(left, top, right, bottom);
    }

    /**
     * Whether the camera records sound with its video. No field of the job's config turns the
     * microphone off, so it always does (the encoder's default).
     */
    public static boolean shouldEnableAudio(SSZMediaGlobalConfig config) {
        return true;
    }

    /**
     * Resolution order: a magic effect that requires the front camera wins, one that requires the
     * rear camera returns false, and only then does camera facing 1 select the front camera; a
     * null config returns false.
     */
    public static boolean useFrontCamera(SSZMediaGlobalConfig config) {
        if (config == null) {
            return false;
        }
        SSZMediaMagicConfig magicConfig = config.getMagicConfig();
        if (magicConfig != null) {
            SSZMediaMagicModel magicModel = magicConfig.getMagicModel();
            if (magicModel != null) {
                SSZMediaMagicEffectEntity magicEffectEntity = new SSZMediaMagicEffectEntity(magicModel);
                if (MediaSdkConfig.isFrontCameraMagic(magicEffectEntity)) {
                    return true;
                }
                if (MediaSdkConfig.isRearCameraMagic(magicEffectEntity)) {
                    return false;
                }
            }
        }
        SSZMediaCameraConfig cameraConfig = config.getCameraConfig();
        return cameraConfig != null && cameraConfig.getCameraFacing() == 1;
    }

    /**
     * A positive bitrate in the job's export config wins. Otherwise the bitrate comes from the
     * platform's video compress list, and 1500 is the fallback when there is no platform or the
     * list is empty.
     */
    public static int getVideoBitrate(String jobId, int resolution) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) {
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            if (globalConfig != null && globalConfig.getExportConfig() != null) {
                int videoBitrate = globalConfig.getExportConfig().getVideoBitrate();
                if (videoBitrate > 0) {
                    return videoBitrate;
                }
            }
        }
        SSZMediaCompressParam.VideoCompressItem item;
        if (CompressManager.getInstance().getPlatform() != null
                && CompressManager.getInstance().getPlatform().getVideoList().size() > 0) {
            List<?> videoList = CompressManager.getInstance().getPlatform().getVideoList();
            item = (SSZMediaCompressParam.VideoCompressItem) videoList.get(0);
            // When the requested resolution is above the first entry, that first entry is used.
            // Otherwise the walk moves down while entries still cover the request and stops at the
            // first one below it, keeping the nearer of the two. For example, list [1080, 720,
            // 540] and request 700 ends on 720, since 20 is nearer than 160.
            if (resolution <= item.getResolution()) {
                // pick the item whose resolution is closest to the requested one
                for (int i = 1; i < videoList.size(); i++) {
                    SSZMediaCompressParam.VideoCompressItem next = (SSZMediaCompressParam.VideoCompressItem) videoList.get(i);
                    if (resolution <= next.getResolution()) {
                        item = next;
                        continue;
                    }
                    if (Math.abs(resolution - item.getResolution()) > Math.abs(resolution - next.getResolution())) {
                        item = next;
                    }
                    break;
                }
            }
            MediaUtils.logInfo("getVideoCompressItem",
                    "MediaCompressLog getVideoCompressItem " + item.toString()
                    + "  ,resolution=" + resolution);
        } else {
            MediaUtils.logInfo("getVideoCompressItem", "MediaCompressLog getVideoCompressItem null");
            item = null;
        }
        if (item != null) {
            return item.getBitrate();
        }
        return 1500;
    }

    /**
     * Loudness of the camera audio track for mixing, with -28.0 used when the entity, its stitch
     * audio entity or the camera audio is missing.
     */
    public static float getCameraAudioLoudness(MediaEditBottomBarEntity entity) {
        if (entity != null && entity.getStitchAudioEntity() != null
                && entity.getStitchAudioEntity().getCameraAudio() != null) {
            return entity.getStitchAudioEntity().getCameraAudio().getLoudness();
        }
        return -28.0F;
    }

    /**
     * The video long side comes from the export config when it is positive, then from the compress
     * platform, and 1280 is the last resort.
     */
    public static int getVideoMaxLength(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) {
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            if (globalConfig != null && globalConfig.getExportConfig() != null) {
                int videoMaxLength = globalConfig.getExportConfig().getVideoMaxLength();
                if (videoMaxLength > 0) {
                    return videoMaxLength;
                }
            }
        }
        SSZMediaCompressParam.Platform platform = CompressManager.getInstance().getPlatform();
        if (platform != null) {
            return platform.getMaxVideoLength();
        }
        return 1280;
    }

    /**
     * Same lookup order as getVideoMaxLength for pictures, with 800 as the last resort; the int
     * config value is widened to float.
     */
    public static float getPictureMaxLength(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) {
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            if (globalConfig != null && globalConfig.getExportConfig() != null) {
                int pictureMaxLength = globalConfig.getExportConfig().getPictureMaxLength();
                if (pictureMaxLength > 0) {
                    return pictureMaxLength;
                }
            }
        }
        SSZMediaCompressParam.Platform platform = CompressManager.getInstance().getPlatform();
        if (platform != null) {
            return platform.getMaxPictureLength();
        }
        return 800.0F;
    }

    /**
     * True only when the job exists and its album config enables trimming; a missing job gives
     * false.
     */
    public static boolean isSupportTrim(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null && job.getGlobalConfig() != null) {
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            if (globalConfig != null) {
                return globalConfig.getAlbumConfig().isSupportTrim();
            }
        }
        return false;
    }

    /**
     * Appends silent AAC frames in ADTS form to outputPath until the running time reaches endTime,
     * and returns the time reached. A null format or any failure returns startTime unchanged, and
     * the native encoder handle is closed in finally whenever it was opened.
     */
    public static long appendSilentAac(MediaFormat format, String outputPath, long startTime, long endTime) {
        if (format == null) {
            return startTime;
        }
        long encoder = 0L;
        try {
            int sampleRate = format.getInteger("sample-rate");
            int channelCount = format.getInteger("channel-count");
            // Without a bitrate key 98304 is used; sample rate and channel count have no fallback,
            // so their absence throws and ends in the startTime result.
            int bitrate = format.containsKey("bitrate") ? format.getInteger("bitrate") : 98304;
            // Milliseconds per 1024-sample frame, truncated: 44100 Hz gives 23 ms and 48000 Hz
            // gives 21 ms.
            long frameDuration = 1024000 / sampleRate;
            // One frame of 16-bit zero PCM for every channel, e.g. 4096 bytes for stereo.
            int pcmSize = channelCount * 1024 * 2;
            ByteBuffer pcmBuffer = ByteBuffer.allocateDirect(pcmSize);
            for (int i = 0; i < pcmSize; i++) {
                pcmBuffer.put((byte) 0);
            }
            ((Buffer) pcmBuffer).rewind();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            ByteBuffer aacBuffer = ByteBuffer.allocateDirect(channelCount * 768 * 2);
            encoder = SSZEncoderUtils.aacOpen(sampleRate, channelCount, bitrate);

            // The single silent frame is encoded once, and the same encoded bytes are written for
            // every frame below.
            int encodedSize = SSZEncoderUtils.aacSoftEncodeDirectBuffer(encoder, info, aacBuffer, pcmBuffer, 0, pcmSize, 0L);
            ((Buffer) aacBuffer).position(info.offset);
            ((Buffer) aacBuffer).limit(info.offset + info.size);

            // ADTS header for each encoded silent frame
            byte[] header = new byte[7];
            // The profile falls back to 2 when the format has no "aac-profile" key.
            int profile = format.containsKey("aac-profile") ? format.getInteger("aac-profile") : 2;
            int sampleRateIndex = MediaUtils.sampleRateToIndex(sampleRate);
            // The length field counts the 7 header bytes plus the encoded payload, and shifts
            // split it across bytes 3 to 5 while the channel count is split across bytes 2 and 3.
            int frameLength = encodedSize + 7;
            header[0] = -1;
            header[1] = -15;
            header[2] = (byte) ((profile - 1 << 6) + (sampleRateIndex << 2) + (channelCount >> 2));
            header[3] = (byte) (((channelCount & 3) << 6) + (frameLength >> 11));
            header[4] = (byte) ((frameLength & 0x7ff) >> 3);
            header[5] = (byte) (((frameLength & 7) << 5) + 31);
            header[6] = -4;

            // Opened in append mode, so frames are added after any audio already in the file.
            FileOutputStream stream = new FileOutputStream(outputPath, true);
            long time = startTime;
            // Writes whole frames and can overshoot endTime: from 0 to 100 ms at 23 ms per frame
            // it writes 5 frames and returns 115.
            while (time < endTime) {
                time += frameDuration;
                stream.write(header);
                stream.write(aacBuffer.array(), aacBuffer.arrayOffset(), encodedSize);
            }
            stream.flush();
            stream.close();
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return startTime;
        } finally {
            if (encoder != 0L) {
                SSZEncoderUtils.aacClose(encoder);
            }
        }
    }

    /**
     * Reports a music change for the edit page from the entity's own trimmer entity and music
     * info; nothing is sent without a tracker, a job id and an entity.
     */
    public static void trackMusicChanged(EventTracker tracker, String jobId, MediaEditBottomBarEntity entity,
            String pageName, int source) {
        if (tracker != null && !TextUtils.isEmpty(jobId) && entity != null) {
            String mediaType;
            if (entity.getPictureType().startsWith("video")) {
                mediaType = "video";
            } else {
                mediaType = "photo";
            }
            MusicInfo musicInfo = entity.getMusicInfo();
            long endTime = entity.getDuration();
            long videoInitDuration = entity.getVideoInitDuration();
            SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
            long chooseLeftTime;
            // A saved video trim supplies both the start and end of the used range; otherwise the
            // range runs from 0 to the entity duration.
            if (trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null) {
                chooseLeftTime = trimmerEntity.getTrimVideoParams().getChooseLeftTime();
                endTime = trimmerEntity.getTrimVideoParams().getChooseRightTime();
            } else {
                chooseLeftTime = 0L;
            }
            String musicId;
            String title;
            long musicDuration;
            boolean musicVolumeChanged;
            JsonObject trimInfo;
            long musicPlayTimeOffsetVideo;
            String musicFileName;
            int musicVolume;
            if (musicInfo != null) {
                musicId = musicInfo.musicId;
                title = musicInfo.title;
                long durationMs = musicInfo.getDurationMs();
                if (trimmerEntity != null && trimmerEntity.getTrimAudioParams() != null) {
                    musicPlayTimeOffsetVideo = trimmerEntity.getTrimAudioParams().getMusicPlayTimeOffsetVideo();
                    Log.i("test", "mediaEditMusicActionMediaMusicChangedForAdjective111: musicDuration = "
                            + durationMs);
                } else {
                    musicPlayTimeOffsetVideo = 0L;
                }
                musicFileName = MediaUtils.getFileName(musicInfo.musicPath);
                trimInfo = new JsonObject();
                trimInfo.addProperty("is_trimmed", entity.getMusicTrimmed());
                long trimStartTime = musicInfo.getTrimStartTime();
                MediaUtils.logInfo("test",
                        "mediaEditMusicActionMediaMusicChangedForAdjective111: trimStart = " + trimStartTime);
                // Video time left after the music's play offset. For example, an initial duration
                // of 30000, offset 5000 and initial left edge 0 give 25000; with a 60000 ms track
                // trimmed from 10000, the reported duration becomes 25000 and trim_end becomes
                // (min(50000, 25000) + 10000) / 1000 = 35.
                long videoDuration = videoInitDuration - (musicPlayTimeOffsetVideo - entity.getVideoInitChooseLeftTime());
                musicDuration = durationMs - trimStartTime;
                if (musicDuration > videoDuration) {
                    musicDuration = videoDuration;
                }
                MediaUtils.logInfo("test", "mediaEditMusicActionMediaMusicChanged111: videoDuration = " + videoDuration);
                MediaUtils.logInfo("test", "mediaEditMusicActionMediaMusicChanged111: musicDuration = " + musicDuration);
                long trimEnd = Math.min(musicInfo.getDurationMs() - trimStartTime, videoDuration) + trimStartTime;
                trimInfo.addProperty("trim_start", trimStartTime / 1000L);
                trimInfo.addProperty("trim_end", trimEnd / 1000L);
                musicVolumeChanged = entity.isMusicVolumeChanged();
                musicVolume = (int) (entity.getVolume() * 100.0F);
            } else {
                musicDuration = 0L;
                trimInfo = null;
                musicFileName = null;
                title = null;
                musicId = null;
                musicPlayTimeOffsetVideo = 0L;
                musicVolumeChanged = false;
                // With no music the volume is reported as 100 and every music field stays null or
                // zero.
                musicVolume = 100;
            }
            boolean originalSoundVolumeChanged = entity.isOriginalSoundVolumeChanged();
            // Original volume is zero whenever the video sound is not kept.
            int originalVolume = entity.isKeepVideoSound() ? (int) (entity.getVolume() * 100.0F) : 0;
            int startSecond = (int) (chooseLeftTime / 1000L);
            int endSecond = (int) (endTime / 1000L);
            long offsetSecond = musicPlayTimeOffsetVideo / 1000L;
            // Start position is the later of the trim start and the music offset, in whole
            // seconds. If either passes the trim end, both positions are reported as 0, e.g.
            // offset 25 s against an end of 20 s.
            int startPosition = (int) Math.max(startSecond, offsetSecond);
            if (startPosition > endSecond || offsetSecond > endSecond) {
                startPosition = 0;
                endSecond = 0;
            }
            tracker.reportMusicChanged(jobId, mediaType, musicId, title, (int) (musicDuration / 1000L), pageName, trimInfo,
                    musicFileName, source, originalSoundVolumeChanged, originalVolume, musicVolumeChanged, musicVolume,
                    startPosition, endSecond);
        }
    }

    /**
     * Same report as trackMusicChanged, but with the trim data passed in: the audio params'
     * selection start replaces the music's trim start, and the trimmed flag comes from the caller.
     */
    public static void trackMusicChangedWithParams(EventTracker tracker, String jobId, MediaEditBottomBarEntity entity,
            String pageName, int source, TrimAudioParams audioParams, TrimVideoParams videoParams, boolean trimmed) {
        if (tracker != null && !TextUtils.isEmpty(jobId) && entity != null) {
            String mediaType = entity.getPictureType().startsWith("video") ? "video" : "photo";
            MusicInfo musicInfo = entity.getMusicInfo();
            long endTime = entity.getDuration();
            long videoInitDuration = entity.getVideoInitDuration();
            long chooseLeftTime;
            if (videoParams != null) {
                chooseLeftTime = videoParams.getChooseLeftTime();
                endTime = videoParams.getChooseRightTime();
            } else {
                chooseLeftTime = 0L;
            }
            String title;
            String musicFileName;
            JsonObject trimInfo;
            String musicId;
            boolean musicVolumeChanged;
            int musicVolume;
            long musicPlayTimeOffsetVideo;
            long musicDuration;
            if (musicInfo != null) {
                musicId = musicInfo.musicId;
                title = musicInfo.title;
                long durationMs = musicInfo.getDurationMs();
                long selectionStart;
                if (audioParams != null) {
                    musicPlayTimeOffsetVideo = audioParams.getMusicPlayTimeOffsetVideo();
                    selectionStart = audioParams.getSelectionStart();
                } else {
                    musicPlayTimeOffsetVideo = 0L;
                    selectionStart = 0L;
                }
                musicFileName = MediaUtils.getFileName(musicInfo.musicPath);
                trimInfo = new JsonObject();
                trimInfo.addProperty("is_trimmed", trimmed);
                long videoDuration = videoInitDuration - (musicPlayTimeOffsetVideo - entity.getVideoInitChooseLeftTime());
                long remaining = durationMs - selectionStart;
                // Music length is what remains after the selection start, capped by the video time
                // left after the play offset.
                musicDuration = remaining > videoDuration ? videoDuration : remaining;
                long trimEnd = Math.min(musicInfo.getDurationMs() - selectionStart, videoDuration) + selectionStart;
                trimInfo.addProperty("trim_start", selectionStart / 1000L);
                trimInfo.addProperty("trim_end", trimEnd / 1000L);
                musicVolumeChanged = entity.isMusicVolumeChanged();
                musicVolume = (int) (entity.getVolume() * 100.0F);
            } else {
                trimInfo = null;
                musicFileName = null;
                title = null;
                musicId = null;
                musicPlayTimeOffsetVideo = 0L;
                musicVolumeChanged = false;
                musicVolume = 100;
                musicDuration = 0L;
            }
            // Original sound counts as changed when it is dropped altogether as well as when its
            // volume was changed.
            boolean originalSoundChanged = !entity.isKeepVideoSound() || entity.isOriginalSoundVolumeChanged();
            int originalVolume = entity.isKeepVideoSound() ? (int) (entity.getVolume() * 100.0F) : 0;
            int startSecond = (int) (chooseLeftTime / 1000L);
            int endSecond = (int) (endTime / 1000L);
            long offsetSecond = musicPlayTimeOffsetVideo / 1000L;
            int startPosition = (int) Math.max(startSecond, offsetSecond);
            if (startPosition > endSecond || offsetSecond > endSecond) {
                startPosition = 0;
                endSecond = 0;
            }
            tracker.reportMusicChanged(jobId, mediaType, musicId, title, (int) (musicDuration / 1000L), pageName, trimInfo,
                    musicFileName, source, originalSoundChanged, originalVolume, musicVolumeChanged, musicVolume,
                    startPosition, endSecond);
        }
    }

    /**
     * Adds manufacturer, model and SDK level to the JSON object; a JSON error is only logged.
     */
    public static void putDeviceInfo(JSONObject object) {
        try {
            object.put("manufacturer", Build.MANUFACTURER);
            object.put("model", Build.MODEL);
            object.put("sysversion", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the video and audio track MIME types, leaving either as an empty string when the track
     * is missing or the file cannot be read.
     */
    public static void putMimeInfo(JSONObject object, String path) {
        String videoMime = "";
        String audioMime = "";
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int audioIndex = MediaUtils.selectAudioTrack(path, extractor);
            if (audioIndex >= 0) {
                MediaFormat format = extractor.getTrackFormat(audioIndex);
                if (format != null && format.containsKey("mime")) {
                    audioMime = format.getString("mime");
                }
            }
            int videoIndex = MediaUtils.selectVideoTrack(extractor);
            if (videoIndex >= 0) {
                MediaFormat format = extractor.getTrackFormat(videoIndex);
                if (format != null && format.containsKey("mime")) {
                    videoMime = format.getString("mime");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        try {
            object.put("videoMime", videoMime);
            object.put("audioMime", audioMime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends sourceFile's bytes to the end of dstFile in 1 KB chunks, since the output is opened
     * in append mode, and returns false on any I/O error. Both streams are closed on every path.
     */
    public static boolean copyFile(String dstFile, String sourceFile) {
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileOutputStream = new FileOutputStream(dstFile, true);
            fileInputStream = new FileInputStream(sourceFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }

            try {
                fileOutputStream.close();
            } catch (Exception e) {}
            try {
                fileInputStream.close();
            } catch (Exception e) {}

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ex) {}
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ex) {}
            }
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ex) {}
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ex) {}
            }
        }
    }

    /**
     * Cuts and re-encodes the audio of inputPath between the two times into outputPath. The
     * transform runs only when preparation succeeds, and the delegate is released afterwards
     * either way.
     */
    public static boolean transcodeAudio(String inputPath, String outputPath, long startTimeMs, long endTimeMs) {
        AudioTransportParams params = new AudioTransportParams(inputPath, outputPath, startTimeMs, endTimeMs);
        AudioTransformDelegate delegate = new AudioTransformDelegate(params);
        boolean transformSuccess = delegate.prepareTransform() && delegate.transform();
        delegate.release();
        return transformSuccess;
    }

    /**
     * Long.MAX_VALUE as the end time keeps everything from startTimeMs to the end of the input.
     */
    public static boolean writeAudioTrim(String inputPath, String outputPath, long startTimeMs) {
        return transcodeAudio(inputPath, outputPath, startTimeMs, Long.MAX_VALUE);
    }

    /**
     * Transcodes the trimmed part of a voiceover into a randomly named ".aac" file in outputDir,
     * then adds a list entry for the clip's time span. The entry points to the new file on success
     * and to the source file otherwise, so the list gains one entry even when transcoding fails.
     */
    public static boolean transcodeVoiceover(String outputDir, SSZMediaVoiceoverData voiceData, List<MediaVoiceTrimmerInfo> propertyList, long startClipTime, long endClipTime, long startTrim, long endTrim) {
        boolean success = false;
        String resultPath = voiceData.getPath();
        try {
            String outputPath = new File(outputDir, UUID.randomUUID().toString().replace("-", "") + ".aac").getPath();
            boolean transcoded = transcodeAudio(voiceData.getPath(), outputPath, startTrim, endTrim);
            if (transcoded) {
                success = transcoded;
                resultPath = outputPath;
            } else {
                success = transcoded;
                resultPath = voiceData.getPath();
            }
        } catch (Throwable e) { e.printStackTrace();
        }
        MediaVoiceTrimmerInfo trimmerInfo = new MediaVoiceTrimmerInfo(resultPath, true, startClipTime, endClipTime);
        propertyList.add(trimmerInfo);
        return success;
    }

    /**
     * Returns the file name between the last slash and the last dot, e.g. "/a/b/name.mp4" gives
     * "name" and "/a/name" gives "name". A path with no slash gives null, as does an empty one.
     */
    public static String splitFilePath(String path) {
        if (TextUtils.isEmpty(path)) return null;
        int lastSlash = path.lastIndexOf("/") + 1;
        int lastDot = path.lastIndexOf(".");
        if (lastDot == -1) lastDot = path.length();
        return lastSlash > 0 ? path.substring(lastSlash, lastDot) : null;
    }

    /**
     * Extracts the request id from a name of the form "prefix_id.ext": "/dir/video_42.mp4" becomes
     * "video_42", splits into two parts, and returns "input42". Names without exactly one
     * underscore give null.
     */
    public static String parseSzMediaRequestId(String name) {
        String baseName = splitFilePath(name);
        if (!TextUtils.isEmpty(baseName)) {
            // splitFilePath removes only the last extension, so this drops one more, e.g.
            // "x_7.tmp.mp4" ends as "x_7".
            int dotIndex = baseName.lastIndexOf(".");
            if (dotIndex != -1) {
                baseName = baseName.substring(0, dotIndex);
            }
            String[] parts = baseName.split("_");
            if (parts.length == 2) {
                return pureNumberRequestId(parts[1]);
            }
        }
        return null;
    }

    /**
     * Two-id variant: "/dir/clip_12_34.mp4" gives {"input12", "input34"}, and any other underscore
     * count gives null.
     */
    public static String[] parseMultiSzMediaRequestId(String name) {
        String basename = splitFilePath(name);
        if (!TextUtils.isEmpty(basename)) {
            int dotIndex = basename.lastIndexOf(".");
            if (dotIndex != -1) {
                basename = basename.substring(0, dotIndex);
            }
            String[] segments = basename.split("_");
            if (segments.length == 3) {
                String[] result = new String[2];
                result[0] = pureNumberRequestId(segments[1]);
                result[1] = pureNumberRequestId(segments[2]);
                return result;
            }
        }
        return null;
    }

    /**
     * Prefixes "input" to an all-digit id, optionally negative: "123" becomes "input123" and "-5"
     * becomes "input-5", while "a12" and empty input come back unchanged.
     */
    public static String pureNumberRequestId(String input) {
        if (TextUtils.isEmpty(input)) return input;
        Pattern pattern = Pattern.compile("^-?[0-9]+$");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) return "input" + input;
        return input;
    }

    /**
     * Wraps the entity's media path with the camera audio loudness from getCameraAudioLoudness, or
     * returns null for a null entity.
     */
    public static MediaSegment buildCameraAudioSegment(MediaEditBottomBarEntity entity) {
        if (entity == null) {
            return null;
        }
        return new MediaSegment(entity.getPath(), getCameraAudioLoudness(entity));
    }

    /**
     * Shortcut that builds the render tree with the edit flag off, so sticker extra info is marked
     * not hidden.
     */
    public static SSZRenderAbleInfo buildRenderable(MediaEditBottomBarEntity entity, boolean hideStickerLayer) {
        return buildRenderableTree(entity, hideStickerLayer, false);
    }

    /**
     * Builds a group of three layers in fixed order: stickers, magic effect, then transitions.
     * Each layer is present even when empty, so consumers can address layers by position.
     */
    public static SSZRenderAbleInfo buildRenderableTree(MediaEditBottomBarEntity entity, boolean hideStickerLayer, boolean isEdit) {
        if (entity == null) return null;

        ArrayList<SSZRenderAbleInfo> infos = new ArrayList<>();

        // Sticker renderables are filled in only when hideStickerLayer is true and the entity has
        // render data; every other case adds an empty sticker list.
        if (hideStickerLayer) {
            MediaRenderEntity mediaRenderEntity = entity.getMediaRenderEntity();
            if (mediaRenderEntity != null) {
                infos.add(new SSZListRenderAbleInfo(buildStickerRenderables(mediaRenderEntity, isEdit)));
            } else {
                infos.add(new SSZListRenderAbleInfo(null));
            }
        } else {
            infos.add(new SSZListRenderAbleInfo(null));
        }

        SSZMediaMagicEffectEntity magicEffectEntity = entity.getMagicEffectEntity();
        if (magicEffectEntity != null) {
            // Magic mode 1 renders the magic file as a frame sequence over an open-ended time
            // range; any other mode hands the path to a TextRenderable. Either way the layer takes
            // the slot after the stickers.
            if (magicEffectEntity.getMagicMode() == 1) {
                ArrayList<SSZRenderAbleInfo> magicInfos = new ArrayList<>();
                String magicPath = magicEffectEntity.getMagicPath();
                FrameSequence sequence = GifRenderer.loadFrameSource(magicPath, true);

                magicInfos.add(new SSZCoordinateRenderAbleInfo(
                        14,
                        magicPath,
                        0L,
                        9223372036854775L,
                        sequence
                ));
                infos.add(new SSZListRenderAbleInfo(magicInfos, 3));
            } else {
                infos.add(new TextRenderable(magicEffectEntity.getMagicPath(), true, null, false, null));
            }
        } else {
            // With no magic effect an empty list of type 3 still fills the magic slot.
            infos.add(new SSZListRenderAbleInfo(null, 3));
        }

        if (entity.getTransitionEffectList() != null) {
            // Overlapping transition effects are split before the renderable is built, and each
            // build gets its own TextureCache.
            infos.add(TransitionEffectUtils.buildVideoRenderable(
                    TransitionEffectUtils.splitOverlappingEffects(entity.getTransitionEffectList()), entity,
                    new TextureCache()));
        } else {
            infos.add(new SSZTemplateListRenderAbleInfo(new ArrayList<>()));
        }

        return new SSZGroupRenderAbleInfo(infos);
    }

    /**
     * Converts every sticker to a coordinate renderable with its destination points, or returns
     * null for a null or empty list. Type 15 marks text stickers, 13 GIFs and 12 the rest.
     */
    public static List<SSZRenderAbleInfo> buildStickerRenderables(MediaRenderEntity entity, boolean hidden) {
        List<StickerCompressEntity> stickerCompressEntityList = entity.getStickerCompressEntityList();
        if (stickerCompressEntityList != null && stickerCompressEntityList.size() > 0) {
            ArrayList<SSZRenderAbleInfo> renderables = new ArrayList<>();
            for (StickerCompressEntity sticker : stickerCompressEntityList) {
                long endTime = 2147483647L;
                long startTime = 0L;
                // Without a valid start of at least 0 and an end above 0, a sticker shows from 0
                // to Integer.MAX_VALUE ms, i.e. for the whole video.
                if (sticker.getStartTime() >= 0L && sticker.getEndTime() > 0L) {
                    startTime = sticker.getStartTime();
                    endTime = sticker.getEndTime();
                }
                int type = sticker.getExtraInfo() != null && !TextUtils.isEmpty(sticker.getExtraInfo().text) ? 15
                        : sticker.isGif() ? 13 : 12;
                SSZCoordinateRenderAbleInfo info = new SSZCoordinateRenderAbleInfo(type, startTime, endTime,
                        sticker.getPath(), sticker.getRealDstPoints(), 1);
                if (sticker.getExtraInfo() != null) {
                    // This sets the flag on the sticker's own extra info object, which the
                    // renderable then shares.
                    sticker.getExtraInfo().hidden = hidden;
                }
                info.extraInfo = sticker.getExtraInfo();
                renderables.add(info);
            }
            return renderables;
        }
        return null;
    }

    /**
     * Fills size and right range from the params' own video path.
     */
    public static void fillTrimParams(TrimVideoParams trimVideoParams) {
        String videoPath = trimVideoParams.getVideoPath();
        fillTrimMetadata(trimVideoParams, videoPath);
    }

    /**
     * Reads size, duration and rotation from the file, but only when width or height is still 0;
     * params that already have both sides set are left alone.
     */
    public static void fillTrimMetadata(TrimVideoParams trimVideoParams, String videoPath) {
        if (trimVideoParams.getHeight() != 0 && trimVideoParams.getWidth() != 0) return;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String widthStr = retriever.extractMetadata(18);
        String heightStr = retriever.extractMetadata(19);

        long maxTime = 0L;
        int rotation = 0;

        // A missing or unparsable rotation leaves it at 0; the duration is parsed before it, so it
        // survives a bad rotation value.
        try {
            String durationStr = retriever.extractMetadata(9);
            maxTime = MediaUtils.parseLong(durationStr);
            rotation = Integer.parseInt(retriever.extractMetadata(24));
        } catch (Exception e) {
            e.printStackTrace();
            MediaUtils.logInfo("SSZTrimParamUtils", "initData():" + e.getMessage());
            rotation = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int height = 0;
        int width = 0;

        if (!TextUtils.isEmpty(heightStr) && !TextUtils.isEmpty(widthStr)) {
            // For a rotation of 90 or 270 the stored sides are swapped so width and height
            // describe the frame as displayed. A side that cannot be parsed becomes 100, and
            // missing values leave both sides at 0.
            if (rotation == 90 || rotation == 270) {
                width = MediaUtils.parseIntOrDefault(heightStr, 100);
                height = MediaUtils.parseIntOrDefault(widthStr, 100);
            } else {
                height = MediaUtils.parseIntOrDefault(heightStr, 100);
                width = MediaUtils.parseIntOrDefault(widthStr, 100);
            }
        }

        trimVideoParams.setWidth(width);
        trimVideoParams.setHeight(height);

        // Only params without a right range get the file duration as range and an initial right
        // edge capped by the trim maximum, e.g. a 45000 ms file with max 30000 selects 0 to 30000.
        if (trimVideoParams.getRightRange() <= 0L) {
            long maxDuration = trimVideoParams.getTrimMaxTime();
            long minDuration = maxTime;
            Log.i("===ming5===", "trimMaxTime=" + maxDuration + " ,minTime=" + minDuration);
            if (maxDuration > 0L) {
                minDuration = Math.min(maxDuration, minDuration);
            }
            Log.i("===ming5===", "trimMaxTime=" + maxDuration + " ,minTime=" + minDuration);
            trimVideoParams.setRightRange(maxTime);
            trimVideoParams.setChooseRightTime(minDuration);
        }
    }

    /**
     * Hit test against a rectangle rotated by degree around its centre; an empty rectangle never
     * contains the point, and degree 0 uses Rect.contains, whose right and bottom edges are
     * exclusive.
     */
    public static boolean isPointInRect(int x, int y, Rect rect, int degree) {
        boolean inside = false;
        if (!rect.isEmpty()) {
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(degree, rect.centerX(), rect.centerY());
                PointF point = new PointF(x, y);
                PointF leftTop = mapPoint(matrix, rect.left, rect.top);
                PointF rightTop = mapPoint(matrix, rect.right, rect.top);
                // Corners are listed left-top, left-bottom, right-bottom, right-top so consecutive
                // entries, with wrap-around, form the four edges of the rotated outline.
                PointF[] corners = {leftTop, mapPoint(matrix, rect.left, rect.bottom), mapPoint(matrix, rect.right, rect.bottom), rightTop};
                // ray casting over the edges of the rotated rectangle
                int crossings = 0;
                for (int i = 0; i < 4; i++) {
                    PointF start = corners[i];
                    PointF end = corners[(i + 1) % 4];
                    // Horizontal edges and edges whose y span excludes the point are skipped,
                    // which also avoids dividing by a zero edge height.
                    if (start.y == end.y || point.y < Math.min(start.y, end.y) || point.y > Math.max(start.y, end.y)) {
                        continue;
                    }
                    double offsetY = point.y - start.y;
                    double edgeX = end.x - start.x;
                    double edgeY = end.y - start.y;
                    double crossX = offsetY * edgeX / edgeY;
                    double startX = start.x;
                    // A crossing counts only when the edge meets the point's horizontal line to
                    // its right, so an odd count means inside.
                    if (crossX + startX > point.x) {
                        crossings++;
                    }
                }
                if (crossings % 2 == 1) {
                    inside = true;
                }
            } else {
                inside = rect.contains(x, y);
            }
        }
        return inside;
    }

    /**
     * Compresses the image on a background thread and delivers the result on the UI thread to the
     * callback together with the item's position.
     */
    public static void compressImage(Context context, int position, String path, int quality, float maxLength,
            String outputDir, CompressCallback callback) {
        bolts.Task.callInBackground(new ImageCompressTask(context, outputDir, quality, path, maxLength))
                .continueWith(new ImageCompressContinuation(callback, position), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Returns null when no compress model or model source is registered for the job; model type 1
     * gets the compose-entity adapter and any other type the default one.
     */
    public static CompressModelAdapter createCompressAdapter(String jobId) {
        SSZMediaCompressModel model = SSZMediaCompressManager.getCompressModel(jobId);
        if (model != null && model.getModelSource() != null) {
            if (model.getModelType() == 1) {
                return new ComposeEntityCompressAdapter(jobId);
            }
            return new DefaultCompressModelAdapter(jobId);
        }
        return null;
    }

    /**
     * Checks the media's aspect ratio against the album config, whose bounds are stored as
     * percentages, e.g. 50 and 200 give 0.5 to 2.0. A 1920x1080 clip (1.78) passes, while
     * 3000x1000 (3.0) is out of range. A zero bound is not checked, and a maximum set below the
     * minimum disables the test.
     */
    public static boolean isAspectRatioOutOfRange(SSZLocalMedia media, String jobId) {
        int width = media.getWidth();
        int height = media.getHeight();
        SSZMediaAlbumConfig albumConfig = getAlbumConfig(jobId);
        float minRatioF = albumConfig.getVideoMinAspectRatio() / 100.0F;
        float maxRatioF = albumConfig.getVideoMaxAspectRatio() / 100.0F;

        if (minRatioF > 0.0F && maxRatioF > 0.0F && maxRatioF < minRatioF) return false;

        if (width > 0 && height > 0 && (maxRatioF > 0.0F || minRatioF > 0.0F)) {
            if (media.getRealWidth() > 0 && media.getHeight() > 0) {
                width = media.getRealWidth();
                height = media.getRealHeight();
            } else {
                // When the real size is unknown it is probed from the file, and the rotation and
                // real size are stored on the media so later calls skip the probe.
                MediaInfoResult mediaInfoResult = MediaSdkConfig.getMediaInfo(media.getPath());
                media.setRotation(mediaInfoResult.rotation);
                if (mediaInfoResult.height > 0 && mediaInfoResult.width > 0) {
                    media.setRealWidth(mediaInfoResult.width);
                    media.setRealHeight(mediaInfoResult.height);
                    width = media.getRealWidth();
                    height = media.getRealHeight();
                }
            }

            float currentRatio = (float) width / height;
            if (maxRatioF > 0.0F && currentRatio > maxRatioF
                || minRatioF > 0.0F && currentRatio < minRatioF) {
                return true;
            }
        }
        return false;
    }

    /**
     * Transcodes the selected music from its trim start into a randomly named temporary ".aac"
     * file in the job's temp dir, copies it into the original video audio path, and deletes the
     * temporary file. Returns whether the transcode and every copy succeeded.
     */
    public static boolean verifyMusicTrim(MediaEditBottomBarEntity entity,
            long currentDuration, long duration) {
        MediaSDKSupportLibrary.get().getApplicationContext();
        String dirPath = MediaDirs.getTmpDir(entity.getJobId());
        File localMusicFile = new File(dirPath,
                UUID.randomUUID().toString().replace("-", "") + ".aac");
        String path = localMusicFile.getPath();

        long startClip = entity.getMusicInfo().getTrimStartTime();
        boolean transcoded = transcodeAudio(entity.getMusicInfo().musicPath,
                path, startClip, duration);

        if (transcoded) {
            for (int i = 0; i < currentDuration; i++) {
                transcoded = copyFile(entity.getOriginalVideoAudioPath(), path) && transcoded;
            }
            MediaUtils.deleteFile(new File(path));
        }

        return transcoded;
    }

    /**
     * Builds the background audio source for the player. Stitch audio takes precedence: when the
     * entity has a stitch audio entity, the silence track is returned, or null if it has none,
     * without looking at music.
     */
    public static SszAudioProducerData buildAudioProducerData(MediaEditBottomBarEntity entity) {
        SszAudioProducerData result = null;
        if (entity == null) return null;

        if (entity.getStitchAudioEntity() != null) {
            SSZMediaAudioEntity audioEntity = entity.getStitchAudioEntity().getStitchAudio();
            if (audioEntity != null) {
                String silenceAudioPath = audioEntity.getSilenceAudioPath();
                long silenceAudioDuration = audioEntity.getSilenceAudioDuration();
                result = new SszAudioProducerData(
                        silenceAudioPath,
                        0L,
                        silenceAudioDuration,
                        0L,
                        audioEntity.getSilenceAudioDuration()
                );
                result.loudness = audioEntity.getLoudness();
            }
            return result;
        }

        MusicInfo musicInfo = entity.getMusicInfo();
        if (musicInfo != null) {
            long startClip = MediaSdkConfig.getMusicTrimStart(entity);
            long startTime = MediaSdkConfig.getMusicStartTime(entity);
            long totalDuration = entity.getDuration();
            // The music section ends where either the track or the video runs out. For example, a
            // 60000 ms track trimmed from 10000, starting at 2000 in a 30000 ms video, gives
            // min(50000, 28000) + 10000 = 38000.
            long endClip = Math.min(musicInfo.getDurationMs() - startClip,
                    totalDuration - startTime) + startClip;

            result = new SszAudioProducerData(
                    musicInfo.musicPath,
                    startTime,
                    totalDuration,
                    startClip,
                    endClip
            );

            result.loudness = musicInfo.loudness;
        }
        return result;
    }

    /**
     * Pushes voiceovers, background audio, both track volumes and the voice effect to the player;
     * a null player or entity leaves the player unchanged.
     */
    public static void applyAudioToPlayer(SSZBusinessVideoPlayer player, MediaEditBottomBarEntity entity) {
        if (player == null || entity == null) return;

        ArrayList<SszAudioProducerData> voiceoverDataList = new ArrayList<>();
        for (SSZMediaVoiceoverData voiceover : entity.getVoiceoverList()) {
            voiceoverDataList.add(new SszAudioProducerData(voiceover.getPath(), voiceover.getStartMillTime(),
                    voiceover.getEndMillTime(), voiceover.getTrimStartMillTime(), voiceover.getTrimEndMillTime()));
        }

        player.setVoiceOverTracks(voiceoverDataList);
        player.setBgmAudio(buildAudioProducerData(entity));

        SSZStitchAudioEntity stitchAudioEntity = entity.getStitchAudioEntity();
        // Background volume is the stitch audio volume when a stitch entity exists and video sound
        // is kept, otherwise the music volume; in the remaining cases it stays 0.
        float backgroundLoudness = 0.0f;
        if (stitchAudioEntity != null) {
            if (entity.getStitchAudioEntity().getStitchAudio() != null && entity.isKeepVideoSound()) {
                backgroundLoudness = entity.getStitchAudioEntity().getStitchAudio().getVolume();
            }
        } else {
            MusicInfo musicInfo = entity.getMusicInfo();
            if (musicInfo != null) {
                backgroundLoudness = musicInfo.volume;
            }
        }

        float cameraLoudness = 0.0f;
        // A muted entity plays its video track at volume 0 instead of its own volume.
        if (!entity.isMute()) {
            cameraLoudness = entity.getVolume();
        }

        player.setVolume("TRACK_BGM", backgroundLoudness);
        player.setVolume("TRACK_VIDEO", cameraLoudness);
        player.setVoiceEffectIndex(entity.getVoiceEffectType());
    }

    /**
     * This getter and the ones after it return the job's section config, or a newly built default
     * config when the job or its global config is missing, so callers get an object even for an
     * unknown job id.
     */
    public static SSZMediaAlbumConfig getAlbumConfig(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null || job.getGlobalConfig() == null) return new SSZMediaAlbumConfig();
        SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
        if (globalConfig != null) return globalConfig.getAlbumConfig();
        else return new SSZMediaAlbumConfig();
    }

    public static SSZMediaGeneralConfig getGeneralConfig(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null || job.getGlobalConfig() == null) return new SSZMediaGeneralConfig();
        SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
        if (globalConfig != null) return globalConfig.getGeneralConfig();
        else return new SSZMediaGeneralConfig();
    }

    public static SSZMediaCameraConfig getCameraConfig(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null || job.getGlobalConfig() == null) return new SSZMediaCameraConfig();
        SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
        if (globalConfig != null) return globalConfig.getCameraConfig();
        else return new SSZMediaCameraConfig();
    }

    public static SSZMediaEditConfig getEditConfig(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null || job.getGlobalConfig() == null) return new SSZMediaEditConfig();
        SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
        if (globalConfig != null) return globalConfig.getEditConfig();
        else return new SSZMediaEditConfig();
    }

    public static SSZMediaExportConfig getExportConfig(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null || job.getGlobalConfig() == null) return new SSZMediaExportConfig();
        SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
        if (globalConfig != null) return globalConfig.getExportConfig();
        else return new SSZMediaExportConfig();
    }

    public static SSZMediaMusicConfig getMusicConfig(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null || job.getGlobalConfig() == null) return new SSZMediaMusicConfig();
        SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
        if (globalConfig != null) return globalConfig.getMusicConfig();
        else return new SSZMediaMusicConfig();
    }

    /**
     * Unlike the section getters, this returns null for an unknown job.
     */
    public static SSZMediaGlobalConfig getGlobalConfig(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) return job.getGlobalConfig();
        return null;
    }

    /**
     * Chooses the gallery title from the selection flags: photos only, videos only, or the general
     * title for anything else.
     */
    public static String getTitleByType(int selectType) {
        if (PlayerUtils.isFlagOneOnly(selectType)) return AppKitTools.getString(R.string.media_sdk_title_photos);
        if (PlayerUtils.isFlagTwoOnly(selectType)) return AppKitTools.getString(R.string.media_sdk_title_videos);
        return AppKitTools.getString(R.string.media_sdk_title_gallery);
    }

    /**
     * Preview width for the camera. An exact 9:16 screen uses its full width. Otherwise a screen
     * whose height below the status bar is at least 16/9 of its width also uses the full width,
     * and a shorter one uses 9/16 of that height, e.g. 2510 px available gives 1411 px.
     */
    public static int getPreviewWidth(Context context) {
        int previewWidth;
        if (isNineSixteenRatio(context)) {
            return MediaUtils.getScreenWidth(context);
        }
        int screenWidth = MediaUtils.getScreenWidth(context);
        int statusBarHeight = MediaUtils.getStatusBarHeight(context);
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int availableHeight = height - statusBarHeight;
        float ratio = (float) availableHeight / screenWidth;
        if (ratio >= 1.7777778F) {
            previewWidth = screenWidth;
        } else {
            previewWidth = availableHeight * 9 / 16;
        }
        return previewWidth;
    }

    /**
     * Matching height: on a 1080 px wide screen with 2320 px available the ratio is 2.15, so the
     * height is 1080 * 16 / 9 = 1920, while a 1600x2510 area keeps all 2510 px.
     */
    public static int getPreviewHeight(Context context) {
        int previewHeight;
        if (isNineSixteenRatio(context)) {
            return MediaUtils.getScreenHeight(context);
        }
        int screenWidth = MediaUtils.getScreenWidth(context);
        int statusBarHeight = MediaUtils.getStatusBarHeight(context);
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int availableHeight = height - statusBarHeight;
        float ratio = (float) availableHeight / screenWidth;
        if (ratio >= 1.7777778F) {
            previewHeight = screenWidth * 16 / 9;
        } else {
            previewHeight = availableHeight;
        }
        return previewHeight;
    }

    /**
     * Returns the business id from the general config, or an empty string when the job or config
     * is missing.
     */
    public static String getBusinessId(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null && job.getGlobalConfig() != null) {
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            if (globalConfig != null && globalConfig.getGeneralConfig() != null) {
                return globalConfig.getGeneralConfig().getBusinessId();
            }
        }
        return "";
    }

    /**
     * Flag key under which the duet guide is marked as shown, one per business.
     */
    public static String getDuetGuideKey(String jobId) {
        return "duetGuide" + getBusinessId(jobId);
    }

    /**
     * Integer form of the business id; a missing job, missing config or non-numeric id gives 0
     * after logging the parse error.
     */
    public static int parseBusinessIdInt(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null && job.getGlobalConfig() != null) {
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            if (globalConfig != null && globalConfig.getGeneralConfig() != null) {
                String businessId = globalConfig.getGeneralConfig().getBusinessId();
                try {
                    return Integer.parseInt(businessId.trim());
                } catch (NumberFormatException e) {
                    MediaUtils.logInfo("MediaConfigUtil", "Not number format: " + e.getMessage());
                }

            }
        }
        return 0;
    }

    /**
     * Picture quality from the export config, where anything outside 1 to 100, including a missing
     * job, is returned as 0.
     */
    public static int getPictureQuality(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        int quality = 0;
        if (job != null && job.getGlobalConfig() != null) {
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            if (globalConfig != null && globalConfig.getExportConfig() != null) {
                quality = globalConfig.getExportConfig().getPictureQuality();
            }
        }
        if (quality <= 0 || quality > 100) {
            return 0;
        }
        return quality;
    }

    /**
     * Counts as large only for images with either side at least 4000 px, and only when the job
     * enables multiple videos.
     */
    public static boolean isLargeImage(String jobId, SSZLocalMedia media) {
        if (!BusinessFeaturesUtils.isMultipleVideoEnabled(jobId)) return false;
        if (media == null || !media.isImage()) return false;
        if (media.getWidth() >= 4000 || media.getHeight() >= 4000) return true;
        return false;
    }

    /**
     * Decides whether a video needs downscaling. With low-resolution compression supported and a
     * performance level of 400 or less, a long side of 1280 px is enough, e.g. 1920x1080 on level
     * 300. Otherwise only 3840 px or more qualifies.
     */
    public static boolean needsLowResCompress(SSZLocalMedia media, boolean isSupportLowResolutionCompress) {
        if (media == null) return false;
        if (!media.isVideo()) return false;
        if (isSupportLowResolutionCompress
                && CpuUtils.getPerformanceLevel(MediaSDKSupportLibrary.get().getApplicationContext()) <= 400) {
            return Math.max(media.getWidth(), media.getHeight()) >= 1280;
        }
        return Math.max(media.getWidth(), media.getHeight()) >= 3840;
    }

    public static String getPostButtonText(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null && job.getGlobalConfig() != null) {
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            if (globalConfig != null && globalConfig.getEditConfig() != null) {
                return globalConfig.getEditConfig().getPostButtonTxt();
            }
        }
        return "";
    }

    /**
     * Comma-joined list of the device ABIs, using the supported ABI list on API 21 and above and
     * the two legacy fields before that.
     */
    public static String getCpuAbis() {
        String[] abis;
        if (Build.VERSION.SDK_INT >= 21) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        StringBuilder builder = new StringBuilder();
        if (abis != null && abis.length > 0) {
            for (int i = 0; i < abis.length; i++) {
                builder.append(abis[i]);
                if (i != abis.length - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Picks the picture compress setting for a file from the platform list. The first entry whose
     * size limit in KB is below the file size wins, or the last entry when none is. For example, a
     * 3000 KB file against limits [5000, 2000, 500] gets the 2000 entry. The returned item is a
     * clone, an empty list gives a new default item, and no platform gives null.
     */
    public static SSZMediaCompressParam.CompressItem getCompressItem(File file) {
        if (CompressManager.getInstance().getPlatform() != null) {
            SSZMediaCompressParam.CompressItem item = new SSZMediaCompressParam.CompressItem();
            long sizeInKB = file.length() / 1024L;
            ArrayList<SSZMediaCompressParam.CompressItem> picturelist = CompressManager.getInstance().getPlatform()
                    .getPicturelist();
            try {
                for (int i = 0; i < picturelist.size(); i++) {
                    SSZMediaCompressParam.CompressItem candidate = picturelist.get(i);
                    if (sizeInKB > candidate.getSizeInKB() || i == picturelist.size() - 1) {
                        return (SSZMediaCompressParam.CompressItem) candidate.clone();
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return item;
        }
        return null;
    }

    /**
     * Sends the general compression event. Its result code becomes 3001 when the video part
     * succeeded but audio existed and failed; a video error code is reported as is.
     */
    public static void reportCompressGeneral(String jobId, SSZMediaGeneralConfig config,
            CompressResultEntity resultEntity, CompressTaskInfo taskInfo) {
        JsonObject object = new JsonObject();
        if (config != null) {
            object.addProperty("business_id", config.getBusinessId());
        }
        object.addProperty("job_id", jobId);
        object.addProperty("sdk_version", "1.15.26");
        object.addProperty("cpu_arch", getCpuAbis());
        object.addProperty("source", taskInfo.source);
        object.addProperty("start_time", taskInfo.startTime);
        object.addProperty("media_type", "video");
        int resultCode = resultEntity.resultCode;
        object.addProperty("result_code", resultCode == 0 && taskInfo.hasAudio && !taskInfo.audioCompressSuccess ? 3001 : resultCode);
        object.addProperty("result_sub_code", 0);
        object.addProperty("compress_duration", taskInfo.compressDuration);
        object.addProperty("out_video_duration", resultEntity.duration);
        object.addProperty("out_video_w", resultEntity.width);
        object.addProperty("out_video_h", resultEntity.height);
        object.addProperty("out_video_fps", resultEntity.fps);
        object.addProperty("out_video_bitrate", resultEntity.bitrate);
        object.addProperty("video_encode_datatype", resultEntity.videoEncodeDataType);
        object.addProperty("video_decode_type", resultEntity.videoDecodeType);
        object.addProperty("video_encode_type", resultEntity.videoEncodeType);
        object.addProperty("is_switch_encode", resultEntity.switchEncode);
        object.addProperty("audio_sample_rate", resultEntity.audioSampleRate);
        object.addProperty("audio_bitrate", resultEntity.audioBitrate);
        object.addProperty("audio_channel", resultEntity.audioChannel);
        object.addProperty("input_type", 0);
        object.addProperty("is_cross_platform", 0);
        MediaUtils.logInfo("SSZMediaCompressTrack", " SSZMediaCompressTrack 10050 dataJson=" + object.toString());
        CompressGeneralEventCreator eventCreator = new CompressGeneralEventCreator(object,
                SSZMediaReportHelper.getInstance().getVideoReportMap());
        SSZMediaReportHelper.getInstance().reportEvent(eventCreator);
    }

    /**
     * Sends the detailed compression event with magic, sticker, music, input and output media
     * arrays, and also sends the general event through reportCompressGeneral, so each call
     * produces both reports. Nothing is sent without a job id, entity and result.
     */
    public static void reportCompressDetail(String jobId, SSZMediaGeneralConfig config, MediaEditBottomBarEntity entity,
            CompressResultEntity resultEntity, CompressTaskInfo taskInfo) {
        if (!TextUtils.isEmpty(jobId) && entity != null && resultEntity != null) {
            JsonArray magics = new JsonArray();
            if (entity.getMagicEffectEntity() != null) {
                JsonObject magicObject = new JsonObject();
                magicObject.addProperty("magic_id", entity.getMagicEffectEntity().getUuid());
                magics.add(magicObject);
            }
            JsonArray stickers = new JsonArray();
            MediaRenderEntity mediaRenderEntity = entity.getMediaRenderEntity();
            if (mediaRenderEntity != null && entity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
                for (StickerCompressEntity sticker : entity.getMediaRenderEntity().getStickerCompressEntityList()) {
                    JsonObject stickerObject = new JsonObject();
                    stickerObject.addProperty("sticker_type",
                            !TextUtils.isEmpty(sticker.getText()) ? "text" : sticker.isGif() ? "gif" : "image");
                    stickerObject.addProperty("sticker_id", sticker.getStickerId());
                    stickerObject.addProperty("text_size", !TextUtils.isEmpty(sticker.getText()) ? sticker.getText().length() : 0);
                    stickers.add(stickerObject);
                }
            }
            JsonArray musics = new JsonArray();
            JsonObject musicObject = new JsonObject();
            if (entity.getMusicInfo() != null) {
                MusicInfo musicInfo = entity.getMusicInfo();
                musicObject.addProperty("music_id", musicInfo.musicId);
                musicObject.addProperty("music_name", musicInfo.title);
                musicObject.addProperty("music_duration", musicInfo.durationMs);
                musicObject.addProperty("start_clip_time", musicInfo.getTrimStartTime());
                long trimStartTime = musicInfo.getTrimStartTime();
                musicObject.addProperty("end_clip_time", musicInfo.getTrimTime() + trimStartTime);
                musics.add(musicObject);
            }
            JsonArray inputMedias = new JsonArray();
            JsonObject mediaObject = new JsonObject();
            mediaObject.addProperty("media_type",
                    TextUtils.isEmpty(entity.getPictureType()) || !entity.getPictureType().startsWith("image") ? "video"
                    : "image");
            if (entity.getMediaMetaParams() != null) {
                MediaMetaParams mediaMetaParams = entity.getMediaMetaParams();
                mediaObject.addProperty("position", 0);
                mediaObject.addProperty("media_w", mediaMetaParams.getMediaWidth());
                mediaObject.addProperty("media_h", mediaMetaParams.getMediaHeight());
                mediaObject.addProperty("in_video_duration", mediaMetaParams.getVideoDuration());
                mediaObject.addProperty("start_clip_time", mediaMetaParams.getStartClipTime());
                mediaObject.addProperty("end_clip_time", mediaMetaParams.getEndClipTime());
                mediaObject.addProperty("in_video_fps", mediaMetaParams.getVideoFps());
                // The input bitrate from the meta params is multiplied by 1024 before it is
                // reported.
                mediaObject.addProperty("in_video_bitrate", mediaMetaParams.getVideoBitrate() * 1024);
                mediaObject.addProperty("is_user_ffmpeg", mediaMetaParams.isUserFfmpeg());
                mediaObject.addProperty("in_audio_bitrate", mediaMetaParams.getAudioBitrate());
                mediaObject.addProperty("in_audio_channel", mediaMetaParams.getAudioChannel());
                inputMedias.add(mediaObject);
            }
            JsonArray outputMedias = buildOutputMediaReport(resultEntity, taskInfo);
            JsonObject data = new JsonObject();
            if (config != null) {
                data.addProperty("business_id", config.getBusinessId());
            }
            data.addProperty("job_id", jobId);
            data.addProperty("sdk_version", "1.15.26");
            data.addProperty("cpu_arch", getCpuAbis());
            data.addProperty("source", taskInfo.source);
            data.addProperty("start_time", taskInfo.startTime);
            data.addProperty("input_type", 0);
            data.addProperty("is_cross_platform", 0);
            data.add("magics", magics);
            data.add("stickers", stickers);
            data.add("musics", musics);
            data.add("input_medias", inputMedias);
            data.add("outout_medias", outputMedias);
            reportCompressGeneral(jobId, config, resultEntity, taskInfo);
            MediaUtils.logInfo("SSZMediaCompressTrack", " SSZMediaCompressTrack 10051 dataJson=" + data.toString());
            CompressDetailEventCreator eventCreator = new CompressDetailEventCreator(data,
                    SSZMediaReportHelper.getInstance().getVideoReportMap());
            SSZMediaReportHelper.getInstance().reportEvent(eventCreator);
        }
    }

    /**
     * Adds audio clips for an export window that starts at startClip and lasts duration ms: each
     * overlapping voiceover, then the music, then the original sound, then the stitch audio. Each
     * clip has its own mediaType code and volume from 0 to 100.
     */
    public static void configureAudio(MediaEditBottomBarEntity entity, String inputPath, long startClip, long duration, boolean fastForward, VideoExporter.ExportBuilder videoExporter) {
        int keepSoundVolume = 0;

        if (entity.isKeepVideoSound()) {
            keepSoundVolume = (int) (entity.getVolume() * 100.0f);
        }

        List<SSZMediaVoiceoverData> voiceoverDataList = entity.getVoiceoverList();
        if (voiceoverDataList != null && voiceoverDataList.size() > 0) {
            for (SSZMediaVoiceoverData voiceoverData : voiceoverDataList) {

                // Voiceover times are shifted into the window, and voiceovers that end before it
                // or start after it are skipped.
                long audioStartClip = voiceoverData.getStartMillTime() - startClip;
                long audioEndClip = voiceoverData.getEndMillTime() - startClip;

                if (audioStartClip >= duration || audioEndClip <= 0L) {
                    continue;
                }

                long startTime = 0L;
                // A voiceover that starts before the window is cut at the window start, and the
                // cut length is added to its source trim start. For example, startClip 5000,
                // duration 10000 and a voiceover at 3000 to 8000 trimmed 0 to 5000 give output 0
                // to 3000 reading the source from 2000 to 5000.
                if (audioStartClip < 0L) {
                    startTime = -audioStartClip;
                    audioStartClip = 0L;
                }

                ExportMediaConfig audioConfig = new ExportMediaConfig();
                audioConfig.path = voiceoverData.getPath();
                audioConfig.startTimeMillis = Math.max(0L, audioStartClip);
                audioConfig.endTimeMillis = Math.min(audioEndClip, duration);
                audioConfig.clipStartTimeMillis = voiceoverData.getTrimStartMillTime() + startTime;
                audioConfig.clipEndTimeMillis = voiceoverData.getTrimEndMillTime();
                audioConfig.voiceEffectType = entity.getVoiceEffectType();
                audioConfig.mediaType = 0;
                audioConfig.volume = 100;
                videoExporter.addClip(audioConfig);
            }
        }

        MusicInfo musicInfo = entity.getMusicInfo();
        // Music is added only with a path and a positive music volume, placed at its start time
        // relative to the window and running to the window end.
        if (musicInfo != null && musicInfo.musicPath != null && entity.getMusicVolume() > 0.0f) {
            long musicStartClip = MediaSdkConfig.getMusicTrimStart(entity);
            long startMusic = MediaSdkConfig.getMusicStartTime(entity);

            ExportMediaConfig audioConfig = new ExportMediaConfig();
            audioConfig.path = musicInfo.musicPath;
            audioConfig.startTimeMillis = startMusic - startClip;
            audioConfig.endTimeMillis = duration;
            audioConfig.clipStartTimeMillis = musicStartClip;
            audioConfig.clipEndTimeMillis = musicInfo.getDurationMs();
            audioConfig.mediaType = 1;
            audioConfig.loudness = musicInfo.loudness;
            audioConfig.volume = (int) (entity.getMusicVolume() * 100.0f);
            videoExporter.addClip(audioConfig);
        }

        // Original sound is left out when its kept volume is 0, when the export is fast-forwarded,
        // or when the entity does not use video sound.
        if (keepSoundVolume > 0 && !fastForward && entity.isUseVideoSound()) {
            ExportMediaConfig audioConfig = new ExportMediaConfig();
            audioConfig.path = inputPath;
            audioConfig.startTimeMillis = 0L;
            audioConfig.endTimeMillis = duration;
            audioConfig.clipStartTimeMillis = startClip;
            audioConfig.clipEndTimeMillis = startClip + duration;
            audioConfig.mediaType = 2;
            audioConfig.voiceEffectType = entity.getVoiceEffectType();
            audioConfig.volume = keepSoundVolume;
            if (entity.getStitchAudioEntity() != null && entity.getStitchAudioEntity().getCameraAudio() != null) {
                audioConfig.loudness = entity.getStitchAudioEntity().getCameraAudio().getLoudness();
            }
            videoExporter.addClip(audioConfig);
        }

        if (entity.getStitchAudioEntity() != null && entity.getStitchAudioEntity().getStitchAudio() != null) {
            int stitchVolume = 0;

            if (entity.isKeepVideoSound()) {
                stitchVolume = (int) (entity.getStitchAudioEntity().getStitchAudio().getVolume() * 100.0f);
            }

            // Returning here is the end of the method anyway, since the stitch clip is the last
            // one added.
            if (stitchVolume <= 0 || !entity.isUseVideoSound()) return;

            ExportMediaConfig audioConfig = new ExportMediaConfig();
            audioConfig.path = entity.getStitchAudioEntity().getStitchAudio().getSilenceAudioPath();
            audioConfig.startTimeMillis = 0L;
            audioConfig.endTimeMillis = duration;
            audioConfig.clipStartTimeMillis = startClip;
            audioConfig.clipEndTimeMillis = startClip + duration;
            audioConfig.mediaType = 1;
            audioConfig.loudness = entity.getStitchAudioEntity().getStitchAudio().getLoudness();
            audioConfig.volume = stitchVolume;
            videoExporter.addClip(audioConfig);
        }
    }

    /**
     * Prepares a downscaling export for a large video, or returns null when no new export is
     * needed: too small per needsLowResCompress, empty path, no separator, or a usable cached
     * copy. In the cached case the media gets the cached path and size, and helper.targetCount
     * drops by one.
     */
    public static VideoExporter prepareCompressExport(SSZLocalMedia media, boolean isSupportLowResolutionCompress, LowResolutionHelper helper) {
        String destPath, fileName;
        int width, height;
        long duration;
        boolean hasAudio;

        if (!needsLowResCompress(media, isSupportLowResolutionCompress)) {
            return null;
        }

        if (TextUtils.isEmpty(media.getPath())) {
            MediaUtils.logWarning("MediaSelectCheckUtil", "localMedia path is Empty");
            return null;
        }

        // Makes sure the root cache dir for resource type 1002 exists before looking up or
        // generating paths under it.
        String destinationCacheDir = SSZMediaCacheManager.getInstance().controller.generateResourceRootPath(1002);
        File destinationDir = new File(destinationCacheDir);
        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }

        int index = media.getPath().lastIndexOf(File.separator);
        if (index == -1) {
            MediaUtils.logWarning("MediaSelectCheckUtil", "localMedia找不到 '\\', " + media.getPath());
            return null;
        }

        fileName = media.getPath().substring(index + 1);
        String videoDir = SSZMediaCacheManager.getInstance().controller.resourcePath(1002, media.getPath());

        if (!TextUtils.isEmpty(videoDir)) {
            videoDir = SSZMediaCacheManager.getInstance().controller.getResourceFilePath(1002, media.getPath(), fileName);
            // Only a cached file that MediaHelper finds unbroken is reused; a broken one is
            // removed from the cache and the video is transcoded again below.
            if (MediaHelper.isMediaUnbroken(MediaSDKSupportLibrary.get().getApplicationContext(), videoDir)) {
                media.setCompressPath(videoDir);
                SSPEditorClip clip = new SSPEditorClip(media.getPath(), 0);
                int originalWidth = clip.getMediaStream().width;
                int originalHeight = clip.getMediaStream().height;
                int rotation = clip.getMediaStream().rotate;
                SSPEditorRational aspectRatio = clip.getMediaStream().displayAspectRatio;

                int[] widthAndHeight = new int[]{originalWidth, originalHeight};
                // A valid display aspect ratio corrects the stored frame size by shrinking one
                // side. For example, 1440x1080 stored with 16:9 keeps the width and becomes
                // 1440x810, while 1920x1080 at 16:9 stays 1920x1080.
                if (aspectRatio != null && aspectRatio.valid() && aspectRatio.value() > 0) {
                    double currentRatio = aspectRatio.value();
                    if (((double) originalWidth) / ((double) originalHeight) > currentRatio) {
                        widthAndHeight[0] = (int)(((double) widthAndHeight[1]) * currentRatio);
                    } else {
                        double baseWidth = widthAndHeight[0];
                        widthAndHeight[1] = (int) (baseWidth / currentRatio);
                    }
                }

                if (rotation == 90 || rotation == 270) {
                    width = widthAndHeight[1];
                    height = widthAndHeight[0];
                } else {
                    width = widthAndHeight[0];
                    height = widthAndHeight[1];
                }

                // The long side is scaled to 1280 and the short side kept in proportion, e.g.
                // 3840x2160 becomes 1280x720.
                if (width > height) {
                    media.setCompressWidth(1280);
                    media.setCompressHeight((int)((float)height * 1.0f * 1280 / width));
                } else {
                    media.setCompressHeight(1280);
                    media.setCompressWidth((int)((float)width * 1.0f * 1280 / height));
                }

                helper.targetCount--;
                MediaUtils.logInfo("LowResolutionHelper", String.format(Locale.CHINA, "缓存有可用视频，减少%d个Queue size，还剩%d个", 1, helper.targetCount));
                return null;
            } else {
                MediaUtils.logInfo("MediaSelectCheckUtil", "media Broken");
                Log.i("MediaSelectCheckUtil", "onTranscodeCanceled remove:"
                        + SSZMediaCacheManager.getInstance().controller.removeResource(1002, media.getPath()));
            }
        }

        destPath = SSZMediaCacheManager.getInstance().controller.generateResourcePath(1002, media.getPath());
        File sampleDir = new File(destPath);
        if (!sampleDir.exists()) {
            sampleDir.mkdirs();
        }

        destPath = destPath + File.separator + fileName;
        SSPEditorClip clip = new SSPEditorClip(media.getPath(), 0);
        width = clip.getMediaStream().width;
        height = clip.getMediaStream().height;
        // The stream duration is multiplied by 1000 to get the milliseconds used by every clip
        // below.
        duration = (long) (clip.getMediaStream().videoDuration * 1000.0);
        int rotation = clip.getMediaStream().rotate;
        SSPEditorRational aspectRatio = clip.getMediaStream().displayAspectRatio;

        int[] widthAndHeight = new int[]{width, height};
        if (aspectRatio != null && aspectRatio.valid() && aspectRatio.value() > 0) {
            double currentRatio = aspectRatio.value();
            if (((double) width) / ((double) height) > currentRatio) {
                widthAndHeight[0] = (int)(((double) widthAndHeight[1]) * currentRatio);
            } else {
                double baseWidth = widthAndHeight[0];
                widthAndHeight[1] = (int) (baseWidth / currentRatio);
            }
        }

        if (rotation == 90 || rotation == 270) {
            width = widthAndHeight[1];
            height = widthAndHeight[0];
        } else {
            width = widthAndHeight[0];
            height = widthAndHeight[1];
        }

        // The audio clip is added only when the stream's audio duration exceeds 0.01.
        hasAudio = clip.getMediaStream().audioDuration > 0.01;

        int finalWidth, finalHeight;
        if (width > height) {
            finalHeight = (int)((float)height * 1.0f * 1280 / width);
            finalWidth = 1280;
        } else {
            finalWidth = (int)((float)width * 1.0f * 1280 / height);
            finalHeight = 1280;
        }

        String.format("sourceWidth: %d, sourceHeight: %d, videoDuration: %d, hasAudio: %b", width, height, duration, hasAudio);
        media.setCompressPath(destPath);
        media.setCompressWidth(finalWidth);
        media.setCompressHeight(finalHeight);

        // The bitrate is estimated for the final size at the 25 fps set on the builder, with a
        // factor of 1.5.
        int mediaRate = MediaUtils.estimateMediaSize(finalWidth, finalHeight, 25, 1.5F);
        ExportMediaConfig videoConfig = new ExportMediaConfig();
        videoConfig.path = media.getPath();
        videoConfig.startTimeMillis = 0L;
        videoConfig.endTimeMillis = duration;
        videoConfig.clipStartTimeMillis = 0L;
        videoConfig.clipEndTimeMillis = duration;
        videoConfig.mediaType = 3;

        VideoExporter.ExportBuilder exportBuilder = new VideoExporter.ExportBuilder();
        exportBuilder.setWidth(finalWidth);
        exportBuilder.setHeight(finalHeight);
        exportBuilder.outputPath = destPath;
        exportBuilder.frameRate = 25;
        exportBuilder.softEncode = false;
        exportBuilder.videoBitRate = mediaRate;
        exportBuilder.addClip(videoConfig);
        // TranscodeCallback receives the same destination path, helper and media that were set up
        // here.
        exportBuilder.listener = new TranscodeCallback(destPath, helper, media);

        if (hasAudio) {
            ExportMediaConfig audioConfig = new ExportMediaConfig();
            audioConfig.path = media.getPath();
            audioConfig.startTimeMillis = 0L;
            audioConfig.endTimeMillis = duration;
            audioConfig.clipStartTimeMillis = 0L;
            audioConfig.clipEndTimeMillis = duration;
            audioConfig.mediaType = 9;
            exportBuilder.addClip(audioConfig);
        }

        return exportBuilder.build();
    }

    /**
     * Sets the media's compress size to fit the compressed image inside maxWidth by maxHeight,
     * returning false when there is no compress path or the image cannot be measured. The size is
     * read from the decoded bounds, then the EXIF tags, then a full decode.
     */
    public static boolean fitCompressSize(SSZLocalMedia media, int maxWidth, int maxHeight) {
        if (TextUtils.isEmpty(media.getCompressPath())) return false;
        String path = media.getCompressPath();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        String errorSign = "MediaSelectCheckUtil";

        if (w == -1 || h == -1) {
            try {
                ExifInterface exif = new ExifInterface(path);
                // EXIF gives 1 for a missing tag, so the full decode below runs only when a side
                // is still 0 or less.
                h = exif.getAttributeInt("ImageLength", 1);
                w = exif.getAttributeInt("ImageWidth", 1);
            } catch (IOException e) {
                MediaUtils.logError(errorSign, "ExifInterface error", null);
                e.printStackTrace();
            }
        }

        if (w <= 0 || h <= 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) return false;
            w = bitmap.getWidth();
            h = bitmap.getHeight();
        }

        int orientation = BitmapUtils.readExifRotation(path);
        // the decoded sides are swapped unless the image is stored rotated by 90 or 270 degrees
        if (orientation != 90 && orientation != 270) {
            int temp = w;
            w = h;
            h = temp;
        }

        float imgRatio = (float) h / w;
        float desiredRatio = (float) maxWidth / maxHeight;
        int width = maxWidth;
        int height = maxHeight;
        // An image that already fits keeps its size and takes the sides back in their original
        // order. For example, 800x600 against 1280x720 stays 800x600.
        if (w <= maxHeight && h <= maxWidth) {
            width = h;
            height = w;
        } else if (imgRatio < desiredRatio) {
            width = (int) (maxHeight * imgRatio);
        } else if (imgRatio > desiredRatio) {
            height = (int) (maxWidth / imgRatio);
        }

        media.setCompressWidth(width);
        media.setCompressHeight(height);

        return true;
    }
}
