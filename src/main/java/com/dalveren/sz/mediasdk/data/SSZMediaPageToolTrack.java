/*
 * Turns one media creation session's tool usage into the analytics payload string that
 * makeUsageJson returns. The payload is a JSON object whose keys hold arrays of per-segment rows
 * for basic info, beauty, music, magic, effects, speed, trimming, timers, text and stickers, plus
 * volume for camera sessions. makeUsageJson picks fromCamera when the usage carries camera data
 * and fromAlbum otherwise; both walk the edit entries by index and pair entry i with the edit
 * usage at the same index. The camera path first collects session-wide beauty, magic, music, speed
 * and timer rows, then carries its music fields from entry to entry, letting each entry's edit
 * music keep, adjust or replace them. Shared helpers clip sticker, text and effect windows to each
 * entry's kept range, choose and build one of three beauty row layouts, and format the app
 * version.
 */
package com.dalveren.sz.mediasdk.data;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.ui.fragment.TrackDataBySegment;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Holds only static members and no instance state, so each call builds its rows from its arguments
 * and the static base scores.
 */
public class SSZMediaPageToolTrack {

    private static final String TAG = "SSZMediaPageToolTrack";

    /**
     * Neutral score for the single-score (lite) layout: buildDefaultBeautyInfoJson marks a row
     * edited when its score differs from it, and both that method and isUseBeauty write it over
     * the scores when isRealCloseBeauty() returns 1.
     */
    public static final int BASE_SCORE_EX = 50;
    /**
     * Defaults for the five-slot layout, read once from MediaSdkConfig when the class initialises;
     * buildSTBeautyInfoJson and isUseBeauty fall back to them when a slot is missing or stored
     * scores are not in use, and any reported value differing from them sets is_edit.
     */
    public static final int BASE_SCORE_SMOOTH = MediaSdkConfig.getBeautyBaseScore(1);
    public static final int BASE_SCORE_BRIGHTEN = MediaSdkConfig.getBeautyBaseScore(2);
    public static final int BASE_SCORE_FACE = MediaSdkConfig.getBeautyBaseScore(3);
    public static final int BASE_SCORE_EYE = MediaSdkConfig.getBeautyBaseScore(4);
    public static final int BASE_SCORE_CONTRAST = MediaSdkConfig.getBeautyBaseScore(5);

    // 默认MMC新美颜
    public static final int BASE_SCORE_MMC_SMOOTH = MediaSdkConfig.getMmcBeautyBaseScore(1);
    /**
     * Defaults for the ten-slot MMC layout. The key passed to getMmcBeautyBaseScore does not
     * always equal the SCORE_ slot plus one: clear is read with key 3 but stored at slot 4, face
     * with key 4 at slot 2 and eye with key 5 at slot 3, while the others use slot plus one, so
     * keep each constant paired with its slot by name.
     */
    public static final int BASE_SCORE_MMC_WHITTEN = MediaSdkConfig.getMmcBeautyBaseScore(2);
    public static final int BASE_SCORE_MMC_FACE = MediaSdkConfig.getMmcBeautyBaseScore(4);
    public static final int BASE_SCORE_MMC_EYE = MediaSdkConfig.getMmcBeautyBaseScore(5);
    public static final int BASE_SCORE_MMC_CLEAR = MediaSdkConfig.getMmcBeautyBaseScore(3);
    public static final int BASE_SCORE_MMC_MOUTH = MediaSdkConfig.getMmcBeautyBaseScore(8);
    public static final int BASE_SCORE_MMC_NOSE = MediaSdkConfig.getMmcBeautyBaseScore(7);
    public static final int BASE_SCORE_MMC_HEAD = MediaSdkConfig.getMmcBeautyBaseScore(6);
    public static final int BASE_SCORE_MMC_EYEBROW_SLANTED = MediaSdkConfig.getMmcBeautyBaseScore(9);
    public static final int BASE_SCORE_MMC_THICKNESS_OF_EYEBROW = MediaSdkConfig.getMmcBeautyBaseScore(10);

    /**
     * Results of getBeautyReportType; fromCamera builds lite rows for DEFAULT, ten-slot rows for
     * MMC, five-slot rows for ST and no rows for NONE.
     */
    public static final int REPORT_BEAUTY_TYPE_NONE = 0;
    public static final int REPORT_BEAUTY_TYPE_DEFAULT = 1;
    public static final int REPORT_BEAUTY_TYPE_ST = 2;
    public static final int REPORT_BEAUTY_TYPE_MMC = 3;

    /**
     * Offsets inside each segment's block of the flat beauty score array. Segment i's value for a
     * slot sits at i * SCORE_SIZE + slot; for example the eye score of segment 2 is at 2 * 10 + 3
     * = 23. The ST layout and isUseBeauty read slots 0 to 4 only, the MMC layout all ten.
     */
    public static final int SCORE_SMOOTH = 0;
    public static final int SCORE_BRIGHTEN = 1;
    public static final int SCORE_FACE = 2;
    public static final int SCORE_EYE = 3;
    public static final int SCORE_CONTRAST = 4;
    public static final int SCORE_SMALL_HEAD = 5;
    public static final int SCORE_SMALL_NOSE = 6;
    public static final int SCORE_SMALL_MOUTH = 7;
    public static final int SCORE_EYEBROW_SLANTED = 8;
    public static final int SCORE_THICKNESS_OF_EYEBROW = 9;
    /**
     * Stride between segments' blocks; every index in the ST, MMC and isUseBeauty loops is
     * computed with it, so changing it shifts the position of every score read.
     */
    public static final int SCORE_SIZE = 10;

    /**
     * Appends one five-score row per segment to array, for getStackTop() segments. A slot is read
     * from the score array only when isRealCloseBeauty() returns 2 and the array reaches that
     * slot's index; otherwise the BASE_SCORE_ default is reported. Example: with 12 scores and two
     * segments, segment 0 reads indices 0 to 4, while segment 1 needs 10 to 14, so it takes
     * indices 10 and 11 and defaults for face, eye and contrast.
     */
    public static void buildSTBeautyInfoJson(TrackDataBySegment data, JsonArray array, String creationId) {
        int[] scores = data.getBeautifyList();
        // isRealCloseBeauty() is an int state, not a boolean; with 1 or any value other than 2,
        // every row here reports all defaults and is_edit 0.
        int isRealOpen = data.isRealCloseBeauty();

        int count = data.getStackTop();
        // The row count comes from getStackTop(), not from the array length, so segments whose
        // block is absent still get a row filled with defaults.
        for (int i = 0; i < count; i++) {
            JsonObject json = new JsonObject();
            json.addProperty("creation_id", creationId);
            json.addProperty("beautify_version", "normal");

            // smooth
            int smoothScore = (scores.length > i * SCORE_SIZE + SCORE_SMOOTH && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_SMOOTH] : BASE_SCORE_SMOOTH;
            // brighten
            int brightenScore = (scores.length > i * SCORE_SIZE + SCORE_BRIGHTEN && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_BRIGHTEN] : BASE_SCORE_BRIGHTEN;
            // face
            int faceScore = (scores.length > i * SCORE_SIZE + SCORE_FACE && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_FACE] : BASE_SCORE_FACE;
            // eye
            int eyeScore = (scores.length > i * SCORE_SIZE + SCORE_EYE && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_EYE] : BASE_SCORE_EYE;
            // contrast
            int contrastScore = (scores.length > i * SCORE_SIZE + SCORE_CONTRAST && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_CONTRAST] : BASE_SCORE_CONTRAST;

            // 任一分数与默认分数不同即视为编辑过
            int isEdit;
            // is_edit compares against the same defaults used as fallbacks, so a segment that fell
            // back in all five slots is never marked edited.
            if (smoothScore != BASE_SCORE_SMOOTH || brightenScore != BASE_SCORE_BRIGHTEN || faceScore != BASE_SCORE_FACE || eyeScore != BASE_SCORE_EYE || contrastScore != BASE_SCORE_CONTRAST) {
                isEdit = 1;
            } else {
                isEdit = 0;
            }

            // The brighten value goes out under whiten_score and the contrast value under
            // clear_score; the JSON keys differ from the local names.
            json.addProperty("smooth_score", smoothScore);
            json.addProperty("whiten_score", brightenScore);
            json.addProperty("face_score", faceScore);
            json.addProperty("eye_score", eyeScore);
            json.addProperty("clear_score", contrastScore);

            json.addProperty("is_edit", isEdit);
            // rank is the segment index, the same i that selects the block offset i * SCORE_SIZE.
            json.addProperty("rank", i);

            array.add(json);
        }
    }

    /**
     * Same row-per-segment scheme as buildSTBeautyInfoJson, but over all ten slots and the MMC
     * defaults, adding head, nose, mouth and two eyebrow scores. The beautify_version string stays
     * normal, so the extra score keys are what set these rows apart from ST rows.
     */
    public static void buildMMCBeautyInfoJson(TrackDataBySegment data, JsonArray array, String creationId) {
        int[] scores = data.getBeautifyList();
        int isRealOpen = data.isRealCloseBeauty();

        int count = data.getStackTop();
        for (int i = 0; i < count; i++) {
            JsonObject json = new JsonObject();
            json.addProperty("creation_id", creationId);
            json.addProperty("beautify_version", "normal");

            // smooth
            int smoothScore = (scores.length > i * SCORE_SIZE + SCORE_SMOOTH && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_SMOOTH] : BASE_SCORE_MMC_SMOOTH;
            // brighten
            int brightenScore = (scores.length > i * SCORE_SIZE + SCORE_BRIGHTEN && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_BRIGHTEN] : BASE_SCORE_MMC_WHITTEN;
            // face
            int faceScore = (scores.length > i * SCORE_SIZE + SCORE_FACE && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_FACE] : BASE_SCORE_MMC_FACE;
            // eye
            int eyeScore = (scores.length > i * SCORE_SIZE + SCORE_EYE && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_EYE] : BASE_SCORE_MMC_EYE;
            // contrast
            int contrastScore = (scores.length > i * SCORE_SIZE + SCORE_CONTRAST && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_CONTRAST] : BASE_SCORE_MMC_CLEAR;

            // These five fallbacks call MediaSdkConfig at each use instead of reading the
            // BASE_SCORE_MMC_ constants captured at class initialisation, so a fallback equals the
            // constant it is later compared with only while the config returns the same value.
            int smallMouthScore = (scores.length > i * SCORE_SIZE + SCORE_SMALL_MOUTH && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_SMALL_MOUTH] : MediaSdkConfig.getMmcBeautyBaseScore(8);
            int smallNoseScore = (scores.length > i * SCORE_SIZE + SCORE_SMALL_NOSE && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_SMALL_NOSE] : MediaSdkConfig.getMmcBeautyBaseScore(7);
            int smallHeadScore = (scores.length > i * SCORE_SIZE + SCORE_SMALL_HEAD && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_SMALL_HEAD] : MediaSdkConfig.getMmcBeautyBaseScore(6);
            int eyebrowSlantedScore = (scores.length > i * SCORE_SIZE + SCORE_EYEBROW_SLANTED && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_EYEBROW_SLANTED] : MediaSdkConfig.getMmcBeautyBaseScore(9);
            int thicknessOfEyebrowScore = (scores.length > i * SCORE_SIZE + SCORE_THICKNESS_OF_EYEBROW && isRealOpen == 2) ? scores[i * SCORE_SIZE + SCORE_THICKNESS_OF_EYEBROW] : MediaSdkConfig.getMmcBeautyBaseScore(10);

            // Logs all ten resolved scores of each segment before the edit check, one line per
            // segment.
            MediaUtils.logInfo(TAG, " buildMMCBeautyInfoJson smoothScore = " + smoothScore +
                    " brightenScore = " + brightenScore + " faceScore = " + faceScore + " eyeScore = " + eyeScore +
                    " clearScore = " + contrastScore + " smallMouthScore = " + smallMouthScore + " smallNoseScore = " + smallNoseScore +
                    " smallHeadScore = " + smallHeadScore + " eyebrowSlantedScore = " + eyebrowSlantedScore + " thicknessOfEyebrowScore = " + thicknessOfEyebrowScore);

            // 任一分数与MMC默认分数不同即视为编辑过
            int isEdit;
            // Example: a segment whose nine other slots hold their defaults but whose eyebrow
            // thickness differs still reports is_edit 1.
            if (smoothScore != BASE_SCORE_MMC_SMOOTH || brightenScore != BASE_SCORE_MMC_WHITTEN ||
                    faceScore != BASE_SCORE_MMC_FACE || eyeScore != BASE_SCORE_MMC_EYE ||
                    contrastScore != BASE_SCORE_MMC_CLEAR || smallMouthScore != BASE_SCORE_MMC_MOUTH ||
                    smallNoseScore != BASE_SCORE_MMC_NOSE || smallHeadScore != BASE_SCORE_MMC_HEAD ||
                    eyebrowSlantedScore != BASE_SCORE_MMC_EYEBROW_SLANTED || thicknessOfEyebrowScore != BASE_SCORE_MMC_THICKNESS_OF_EYEBROW) {
                isEdit = 1;
            } else {
                isEdit = 0;
            }

            json.addProperty("smooth_score", smoothScore);
            json.addProperty("whiten_score", brightenScore);
            json.addProperty("face_score", faceScore);
            json.addProperty("eye_score", eyeScore);
            json.addProperty("clear_score", contrastScore);
            json.addProperty("small_head_score", smallHeadScore);
            json.addProperty("nose_score", smallNoseScore);
            json.addProperty("mouth_score", smallMouthScore);
            json.addProperty("eyebrow_slanted_score", eyebrowSlantedScore);
            json.addProperty("eyebrow_thickness_score", thicknessOfEyebrowScore);

            json.addProperty("is_edit", isEdit);
            json.addProperty("rank", i);

            array.add(json);
        }
    }

    /**
     * Appends one lite row per segment, its single score taken from scores[i] instead of a
     * ten-wide block, and returns whether the last row written had a non-zero score (false when no
     * row is written). fromCamera uses this result as its camera-wide beauty-used flag.
     */
    public static boolean buildDefaultBeautyInfoJson(TrackDataBySegment data, JsonArray array, String creationId) {
        int[] scores = data.getBeautifyList();
        int isRealOpen = data.isRealCloseBeauty();

        int count = data.getStackTop();
        boolean hasRealOpen = false;
        // Stops at whichever is smaller, getStackTop() or the array length, so segments without a
        // score get no row; an empty array writes nothing and returns false.
        for (int i = 0; i < count && i < scores.length; i++) {
            // With isRealCloseBeauty() equal to 1 the score is overwritten in the array obtained
            // from getBeautyList's getter, so the row reports BASE_SCORE_EX with is_edit 0 and the
            // returned flag becomes true.
            if (isRealOpen == 1) {
                scores[i] = BASE_SCORE_EX;
            }

            // Reassigned on every pass, so only the final iteration decides the return value:
            // scores {30, 0} give false, {0, 30} give true.
            hasRealOpen = scores[i] != 0;

            int s = scores[i];
            int isEdit;
            if (s != BASE_SCORE_EX) {
                isEdit = 1;
            } else {
                isEdit = 0;
            }

            JsonObject json = new JsonObject();
            json.addProperty("creation_id", creationId);
            // lite labels this single-score layout; the ST and MMC builders write normal.
            json.addProperty("beautify_version", "lite");
            json.addProperty("lite_score", scores[i]);
            json.addProperty("is_edit", isEdit);
            json.addProperty("rank", i);

            array.add(json);
        }
        return hasRealOpen;
    }

    /**
     * Chooses the beauty row layout from ResourceManager.instance.engineType and feature toggles.
     * Engine 1 gives NONE if the MMS toggle is off, otherwise ST when isCanUseMmsBeauty() and
     * isBeautifyState() are both true, NONE when beauty can be used but is off, and DEFAULT when
     * it cannot be used. Engine 2 follows the same pattern with the MMC toggle, the MMC engine's
     * canUseEngine() and the MMC result. Any other engine type yields DEFAULT.
     */
    public static int getBeautyReportType(TrackDataBySegment data) {
        ResourceManager resourceManager = ResourceManager.instance;
        int isFH = resourceManager.engineType;
        int reportType = REPORT_BEAUTY_TYPE_DEFAULT;
        if (isFH == 1) {
            boolean isCanUseFH = data.isCanUseMmsBeauty();
            boolean isRealOpenBeauty = data.isBeautifyState();
            // The toggle check comes before the capability and state checks are acted on, so a
            // disabled toggle overrides them and returns NONE.
            if (!FeatureToggle2.isMmsBeautyEnabled()) {
                return REPORT_BEAUTY_TYPE_NONE;
            }
            if (isCanUseFH) {
                if (isRealOpenBeauty) {
                    reportType = REPORT_BEAUTY_TYPE_ST;
                } else {
                    reportType = REPORT_BEAUTY_TYPE_NONE;
                }
            }
        } else if (isFH == 2) {
            // In this branch the capability comes from the MMC engine held by ResourceManager, not
            // from the track data as in the engine 1 branch.
            boolean isCanUseMMC = resourceManager.getMmcEngine().canUseEngine();
            boolean isUseSTSDKV2 = FeatureToggle2.isMmcBeautyEnabled();
            boolean isRealOpenBeauty = data.isBeautifyState();
            if (!isUseSTSDKV2) {
                return REPORT_BEAUTY_TYPE_NONE;
            }
            if (isCanUseMMC) {
                if (isRealOpenBeauty) {
                    reportType = REPORT_BEAUTY_TYPE_MMC;
                } else {
                    reportType = REPORT_BEAUTY_TYPE_NONE;
                }
            }
        }
        return reportType;
    }

    /**
     * Returns 1 when beauty counts as used for the usage's track data and 0 otherwise, including
     * for a null usage, null track data or a null score array. Nothing is counted unless
     * isRealCloseBeauty() is non-zero and the MMS toggle is on. With isCanUseMmsBeauty() true it
     * checks the five-slot layout, and only while isBeautifyState() is true; otherwise it checks
     * the single-score layout used by buildDefaultBeautyInfoJson.
     */
    public static int isUseBeauty(SSZMediaPageToolUsage usage) {
        if (usage == null) {
            return 0;
        }
        int isUseBeauty = 0;
        TrackDataBySegment data = usage.getTrackDataBySegment();
        if (data == null || data.getBeautifyList() == null) {
            return 0;
        }

        int[] scores = data.getBeautifyList();
        int isRealOpen = data.isRealCloseBeauty();

        int count = data.getStackTop();
        // An isRealOpen of 0, or the MMS toggle being off, leaves the result at 0 without reading
        // any score.
        if (scores != null && isRealOpen != 0 && FeatureToggle2.isMmsBeautyEnabled()) {
            boolean isCanUseFH = data.isCanUseMmsBeauty();
            if (isCanUseFH) {
                // Beauty switched off in the five-slot path counts as unused whatever the scores
                // hold.
                if (data.isBeautifyState()) {
                    // FH美颜5个美颜项各个档位是否都是0,若有一个档位不为0,其变为1 不为0即为used
                    int tmpUsed = 0;
                    // Resolves each slot the way buildSTBeautyInfoJson does, starting from the
                    // defaults and reading the array only when isRealOpen is 2 and the index
                    // exists, then stops at the first segment with any slot above zero. Example:
                    // with isRealOpen 1 no score is read, so the result depends only on count
                    // being at least 1 and some BASE_SCORE_ value being positive.
                    for (int i = 0; i < count; i++) {
                        int smoothScore = BASE_SCORE_SMOOTH;
                        int brightenScore = BASE_SCORE_BRIGHTEN;
                        int faceScore = BASE_SCORE_FACE;
                        int eyeScore = BASE_SCORE_EYE;
                        int contrastScore = BASE_SCORE_CONTRAST;

                        if (scores.length > i * SCORE_SIZE + SCORE_SMOOTH && isRealOpen == 2) {
                            smoothScore = scores[i * SCORE_SIZE + SCORE_SMOOTH];
                        }
                        // brighten
                        if (scores.length > i * SCORE_SIZE + SCORE_BRIGHTEN && isRealOpen == 2) {
                            brightenScore = scores[i * SCORE_SIZE + SCORE_BRIGHTEN];
                        }
                        // face
                        if (scores.length > i * SCORE_SIZE + SCORE_FACE && isRealOpen == 2) {
                            faceScore = scores[i * SCORE_SIZE + SCORE_FACE];
                        }
                        // eye
                        if (scores.length > i * SCORE_SIZE + SCORE_EYE && isRealOpen == 2) {
                            eyeScore = scores[i * SCORE_SIZE + SCORE_EYE];
                        }
                        // contrast
                        if (scores.length > i * SCORE_SIZE + SCORE_CONTRAST && isRealOpen == 2) {
                            contrastScore = scores[i * SCORE_SIZE + SCORE_CONTRAST];
                        }

                        // Unlike the is_edit checks, this compares with zero, not with the
                        // defaults, so a segment left at positive defaults counts as used.
                        if (smoothScore > 0
                                || brightenScore > 0
                                || faceScore > 0
                                || eyeScore > 0
                                || contrastScore > 0) {
                            tmpUsed = 1;
                            break;
                        }
                    }
                    // OR into an int that starts at 0, so the result stays 0 or 1.
                    isUseBeauty |= tmpUsed;
                }
            } else {
                // Single-score path, reached when the MMS toggle is on but isCanUseMmsBeauty() is
                // false; it does not consult isBeautifyState().
                boolean isRealUsed = false;
                for (int i = 0; i < count && i < scores.length; i++) {
                    // Same overwrite as buildDefaultBeautyInfoJson: with isRealOpen 1 each visited
                    // score becomes BASE_SCORE_EX in the array obtained from the track, so any
                    // visited segment makes the result 1.
                    if (isRealOpen == 1) {
                        scores[i] = BASE_SCORE_EX;
                    }

                    // Any non-zero score among the visited segments counts, not only the last one:
                    // {0, 30} and {30, 0} both give 1.
                    if (scores[i] != 0) {
                        isRealUsed = true;
                    }
                }
                isUseBeauty |= isRealUsed ? 1 : 0;
            }
        }
        return isUseBeauty;
    }

    /**
     * Splits the entries into text rows (non-empty getText()) and sticker rows (all others),
     * clipping each entry's window to the entry's kept range videoStartTime..videoEndTime. A
     * negative start means 0 and a negative end means lastFramePos, which both callers pass as the
     * entry duration. Example: kept range 1000..5000 and a sticker with start -1 and end 3000
     * becomes 0..3000, overlaps, and is reported as 1000..3000. A null list or a null entry adds
     * nothing.
     */
    public static void uploadStickerAndTextInfo(List<StickerCompressEntity> stickerInfoList, String creationId, long lastFramePos, long videoStartTime, long videoEndTime, JsonArray stickerArray, JsonArray textArray) {
        if (stickerInfoList != null) {
            for (StickerCompressEntity stickerCompressEntity : stickerInfoList) {
                if (stickerCompressEntity == null) {
                    continue;
                }

                // The branch depends only on text presence, so a text entry goes to textArray with
                // font, colour and content, and is given no sticker_id.
                if (!TextUtils.isEmpty(stickerCompressEntity.getText())) {
                    long stickerStartTime;
                    long stickerEndTime;
                    if (stickerCompressEntity.getStartTime() < 0) {
                        stickerStartTime = 0;
                    } else {
                        stickerStartTime = stickerCompressEntity.getStartTime();
                    }
                    if (stickerCompressEntity.getEndTime() < 0) {
                        stickerEndTime = lastFramePos;
                    } else {
                        stickerEndTime = stickerCompressEntity.getEndTime();
                    }
                    // Entries that only touch the kept range at one end are skipped; see inRange.
                    if (inRange(videoStartTime, videoEndTime, stickerStartTime, stickerEndTime)) {
                        long finalStartTime = Math.max(videoStartTime, stickerStartTime);
                        long finalEndTime = Math.min(videoEndTime, stickerEndTime);

                        JsonObject json = new JsonObject();
                        json.addProperty("creation_id", creationId);
                        json.addProperty("text_font", stickerCompressEntity.getTextFont());
                        json.addProperty("text_color", stickerCompressEntity.getTextColor());
                        String text = stickerCompressEntity.getText();
                        // Text longer than 20 chars is cut to its first 20 UTF-16 code units,
                        // since String.substring counts char values, not code points.
                        if (text.length() > 20) {
                            text = text.substring(0, 20);
                        }
                        json.addProperty("text_content", text);
                        json.addProperty("is_use_effective_duration", stickerCompressEntity.getIsUseEffectiveDuration());
                        json.addProperty("begin_time", finalStartTime);
                        json.addProperty("end_time", finalEndTime);
                        // 字体样式
                        json.addProperty("font_style", stickerCompressEntity.getFontType());
                        // Rows whose clipped window has no positive length are dropped, so no text
                        // row has begin_time equal to end_time.
                        if (finalEndTime - finalStartTime > 0) {
                            textArray.add(json);
                        }
                    }
                } else {
                    // Sticker rows use the same defaulting and clipping as text rows but carry
                    // sticker_id instead of the font, colour and content fields.
                    long stickerStartTime;
                    long stickerEndTime;
                    if (stickerCompressEntity.getStartTime() < 0) {
                        stickerStartTime = 0;
                    } else {
                        stickerStartTime = stickerCompressEntity.getStartTime();
                    }
                    if (stickerCompressEntity.getEndTime() < 0) {
                        stickerEndTime = lastFramePos;
                    } else {
                        stickerEndTime = stickerCompressEntity.getEndTime();
                    }
                    if (inRange(videoStartTime, videoEndTime, stickerStartTime, stickerEndTime)) {
                        long finalStartTime = Math.max(videoStartTime, stickerStartTime);
                        long finalEndTime = Math.min(videoEndTime, stickerEndTime);

                        JsonObject json = new JsonObject();
                        json.addProperty("creation_id", creationId);
                        json.addProperty("sticker_id", stickerCompressEntity.getStickerId());
                        json.addProperty("is_use_effective_duration", stickerCompressEntity.getIsUseEffectiveDuration());
                        json.addProperty("begin_time", finalStartTime);
                        json.addProperty("end_time", finalEndTime);
                        if (finalEndTime - finalStartTime > 0) {
                            stickerArray.add(json);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports transition effects that overlap one entry's kept range. The input is first passed
     * through TransitionEffectUtils.splitOverlappingEffects and rows are built from what that
     * returns. Each kept piece adds a row with its clipped window to array when array is non-null,
     * and its id to the returned array of distinct non-empty ids, in first-seen order; callers use
     * that array's size for is_use_effect and its string form for effect_id. A null or empty input
     * returns an empty array and adds no rows.
     */
    public static JsonArray uploadEffectInfo(ArrayList<SSZTransitionEffectData> effectInfoList, String creationId, long videoStartTime, long videoEndTime, JsonArray array) {
        HashSet<String> effectIdSet = new HashSet<>();
        JsonArray effectArray = new JsonArray();
        if (effectInfoList != null && effectInfoList.size() > 0) {
            for (SSZTransitionEffectData effectData : TransitionEffectUtils.splitOverlappingEffects(effectInfoList)) {
                if (effectData == null) {
                    continue;
                }
                SSZTransitionEffectModel transitionEffectModel = null;
                // Pieces without an effect entity or TransitionEffectModel are logged and skipped
                // before any row or id is produced.
                if (effectData.getEffectEntity() != null && effectData.getEffectEntity().getTransitionEffectModel() != null) {
                    transitionEffectModel = effectData.getEffectEntity().getTransitionEffectModel();
                }
                if (transitionEffectModel == null) {
                    MediaUtils.logWarning(TAG, "fromAlbum updateFinalEffectList后遇到了null的TransitionEffectModel");
                    continue;
                }
                // A null id becomes an empty string, which still yields a row but is kept out of
                // the returned id array by the isEmpty check below.
                String effectId = transitionEffectModel.getEffectId() == null ? "" : transitionEffectModel.getEffectId();

                long effectStartTime = effectData.getVideoStartMillTime();
                long effectEndTime = effectData.getVideoEndMillTime();
                if (inRange(videoStartTime, videoEndTime, effectStartTime, effectEndTime)) {
                    long finalStartTime = Math.max(videoStartTime, effectStartTime);
                    long finalEndTime = Math.min(videoEndTime, effectEndTime);

                    JsonObject json = new JsonObject();
                    json.addProperty("creation_id", creationId);
                    json.addProperty("effect_id", effectId);
                    json.addProperty("begin_time", finalStartTime);
                    json.addProperty("end_time", finalEndTime);

                    // Besides a positive clipped length, a piece must start more than 15 before
                    // the kept end. Example: kept range 0..5000 and an effect clipped to
                    // 4990..5000 gives 5000 - 4990 = 10, not above 15, so it produces neither a
                    // row nor an id; clipped to 4980..5000 gives 20 and is reported.
                    if (finalEndTime - finalStartTime > 0 && videoEndTime - finalStartTime > 15L) {
                        // The set keeps ids distinct across pieces, so an effect split into
                        // several pieces contributes one id but one row per piece.
                        if (!TextUtils.isEmpty(effectId) && !effectIdSet.contains(effectId)) {
                            effectIdSet.add(effectId);
                            effectArray.add(effectId);
                        }
                        if (array != null) {
                            array.add(json);
                        }
                    }
                }
            }
        }
        return effectArray;
    }

    /**
     * True when the two windows overlap by a positive amount; windows that only touch do not
     * count. Example: kept range 0..1000 and sticker 1000..2000 gives 1000 > 0 but not 1000 <
     * 1000, so false. Effect windows are tested with it too, despite the parameter names.
     */
    public static boolean inRange(long videoStartTime, long videoEndTime, long stickerStartTime, long stickerEndTime) {
        return stickerEndTime > videoStartTime && stickerStartTime < videoEndTime;
    }


    /**
     * Builds the payload when the usage has no camera data. Each edit entry i yields one trimmer,
     * music and basic-info row, plus magic, effect, text and sticker rows when present, and is
     * paired with usage.getEdit().get(i), so the edit usage list must have at least
     * editList.size() entries and editList entries are used without a null check. Beauty, speed
     * and the two timer arrays stay empty and is_use_beautify is written as 0. Apart from the
     * shared output arrays, nothing carries over between entries.
     */
    private static JsonObject fromAlbum(String tobId, MediaPickMediaEditView editView, List<MediaEditBottomBarEntity> editList, SSZMediaToolUsage usage) {
        List<SSZMediaPageToolUsage> usageList = usage.getEdit();

        JsonObject data = new JsonObject();

        JsonArray basicInfoArray = new JsonArray();
        JsonArray beautifyInfoArray = new JsonArray();
        JsonArray musicInfoArray = new JsonArray();
        JsonArray magicInfoArray = new JsonArray();
        JsonArray effectInfoArray = new JsonArray();
        JsonArray speedInfoArray = new JsonArray();
        JsonArray manualPlayInfoArray = new JsonArray();
        JsonArray autoPlayInfoArray = new JsonArray();
        JsonArray textInfoArray = new JsonArray();
        JsonArray stickerInfoArray = new JsonArray();
        JsonArray autoPauseInfoArray = new JsonArray();

        for (int i = 0; i < editList.size(); i++) {
            long videoDuration = editList.get(i).getDuration();
            JsonArray cameraMagicArray = new JsonArray();

            // 只计算最后有没有magic这个对象
            String magicId = "";
            // Only the edit-page magic stored on the entry is reported here, with rank equal to
            // the entry index; fromCamera numbers magic rows with a running counter instead.
            SSZMediaMagicEffectEntity entity = editList.get(i).getMagicEffectEntity();
            if (entity != null) {
                JsonObject magicInfo = new JsonObject();
                magicInfo.addProperty("creation_id", tobId);
                magicInfo.addProperty("magic_id", entity.getUuid() == null ? "" : entity.getUuid());
                magicId = entity.getUuid() == null ? "" : entity.getUuid();
                magicInfo.addProperty("magic_tab", entity.getTabName() == null ? "" : entity.getTabName());
                magicInfo.addProperty("magic_creator_id", entity.getCreatorId() == null ? "" : entity.getCreatorId());
                magicInfo.addProperty("rank", i);
                magicInfo.addProperty("used_page", "video_edit_page");
                magicInfoArray.add(magicInfo);
            }

            // trimmer
            JsonObject trimmerInfo = new JsonObject();
            trimmerInfo.addProperty("creation_id", tobId);
            // Without trimmer parameters the kept range is the whole entry, 0..duration, which
            // later makes is_use_trimmer 0.
            long videoStartTime = 0;
            long videoEndTime = videoDuration;
            if (editList.get(i).getTrimmerEntity() != null && editList.get(i).getTrimmerEntity().getTrimVideoParams() != null) {
                long selectionStartAddVideoStartTime = editList.get(i).getTrimmerEntity().getTrimVideoParams().getLeftRange();
                // Both ends are shifted back by the left range value. Example: left range 2000
                // with trimmer start 3000 and end 7000 gives a kept range of 1000..5000, which
                // effects, stickers, text and the music check are then compared with.
                videoStartTime = editList.get(i).getTrimmerEntity().getVideoStartTime() - selectionStartAddVideoStartTime;
                videoEndTime = editList.get(i).getTrimmerEntity().getVideoEndTime() - selectionStartAddVideoStartTime;
            }
            trimmerInfo.addProperty("begin_time", videoStartTime);
            trimmerInfo.addProperty("end_time", videoEndTime);
            trimmerInfo.addProperty("rank", i);
            manualPlayInfoArray.add(trimmerInfo);

            String musicId = "";
            int musicStartTime = 0;
            int musicEndTime = 0;
            int musicTrimStart = 0;
            int isTrimmed = 0;
            String musicMd5 = "";
            String fromMagicId = "";
            String uploadPage = "";
            if (editList.get(i).getMusicInfo() != null) {
                MusicInfo musicInfo = editList.get(i).getMusicInfo();
                musicId = musicInfo.musicId == null ? "" : musicInfo.musicId;
                // The music fields start at zero or empty, so an entry without music still
                // produces a music row with an empty music_id.
                musicStartTime = musicInfo.trimAudioParams == null ? 0 : (int) musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
                musicTrimStart = musicInfo.trimAudioParams == null ? 0 : (int) musicInfo.trimAudioParams.getSelectionStart();
                // trim_end is selection start plus trim duration when trim parameters exist, else
                // the smaller of the track length and the entry duration. Example: selection start
                // 3000 and trim duration 10000 give 13000; no parameters, a 20000 track and an
                // 8000 entry give 8000.
                musicEndTime = musicInfo.trimAudioParams == null ? Math.min(musicInfo.durationMs, (int) videoDuration) : (int) (musicInfo.trimAudioParams.getSelectionStart() + musicInfo.trimAudioParams.getTrimDuration());

                // Trimmed only when the selection starts past 0; a trim that shortens only the end
                // keeps is_trimmed 0.
                isTrimmed = musicTrimStart == 0 ? 0 : 1;

                musicMd5 = MediaUtils.getFileMd5(musicInfo.musicPath);

                // The magic link is recorded only when the edit usage's magic entity names the
                // same non-empty music id as the music used here; otherwise magic_id is left out
                // of the music row.
                SSZMediaMagicEffectEntity fromMagicInfo = usageList.get(i).getMagicInfo();
                fromMagicId = "";
                if (fromMagicInfo != null && !TextUtils.isEmpty(fromMagicInfo.getMusicId()) && fromMagicInfo.getMusicId().equals(musicId)) {
                    if (fromMagicInfo.getUuid() != null) {
                        fromMagicId = fromMagicInfo.getUuid();
                    }
                }

                uploadPage = "video_edit_page";
            }
            // Without music musicStartTime is 0, so this clears a music row only when its start
            // offset is at or past the kept end, or when the kept end is 0 or less.
            if (musicStartTime >= videoEndTime) {
                // 音乐开始时间>视频截取时间 不用传了
                musicId = "";
                musicStartTime = 0;
                musicEndTime = 0;
                musicTrimStart = 0;
                musicMd5 = "";
                isTrimmed = 0;
                fromMagicId = "";
                uploadPage = "";
            }
            JsonObject musicInfoJson = new JsonObject();
            musicInfoJson.addProperty("creation_id", tobId);
            musicInfoJson.addProperty("music_id", musicId);
            musicInfoJson.addProperty("is_trimmed", isTrimmed);
            musicInfoJson.addProperty("music_start_time", musicStartTime);
            musicInfoJson.addProperty("trim_start", musicTrimStart);
            musicInfoJson.addProperty("trim_end", musicEndTime);
            musicInfoJson.addProperty("music_md5", musicMd5);

            if (!TextUtils.isEmpty(fromMagicId)) {
                musicInfoJson.addProperty("magic_id", fromMagicId);
            }

            musicInfoJson.addProperty("used_page", uploadPage);
            musicInfoArray.add(musicInfoJson);

            // effect uploadEffectInfo
            JsonArray finalTransitionEffectArray = uploadEffectInfo(editList.get(i).getTransitionEffectList(), tobId, videoStartTime, videoEndTime, effectInfoArray);

            // sticker & text
            uploadStickerAndTextInfo(usageList.get(i).getStickerInfoList(), tobId, videoDuration, videoStartTime, videoEndTime, stickerInfoArray, textInfoArray);

            // template_id is added only when the edit params carry a non-empty template id; the
            // other state fields come straight from the entry's getters.
            JsonObject baseInfo = new JsonObject();
            baseInfo.addProperty("creation_id", tobId);
            if (editView.getEditMediaParams() != null) {
                String templateId = editView.getEditMediaParams().getTemplateId();
                if (!TextUtils.isEmpty(templateId)) {
                    baseInfo.addProperty("template_id", templateId);
                }
            }
            baseInfo.addProperty("voice_effect_id", editList.get(i).getVoiceEffectType());
            baseInfo.addProperty("music_id", musicId);
            baseInfo.addProperty("camera_magic_id", String.valueOf(cameraMagicArray));
            baseInfo.addProperty("edit_magic_id", magicId);
            // effect_id holds the JSON text of the distinct-id array, for example ["e1","e2"], as
            // a string member rather than a nested array.
            baseInfo.addProperty("effect_id", String.valueOf(finalTransitionEffectArray));
            baseInfo.addProperty("is_use_beautify", 0);
            baseInfo.addProperty("is_use_timer", editList.get(i).getUseTimerState());
            baseInfo.addProperty("is_use_voice_over", editList.get(i).getUseVoiceoverStateToDB());
            baseInfo.addProperty("is_use_effect", finalTransitionEffectArray.size() > 0 ? 1 : 0);
            // is_use_trimmer is 0 only when the kept range is exactly 0..duration; any shift or
            // shortening gives 1.
            baseInfo.addProperty("is_use_trimmer", videoStartTime == 0 && videoEndTime == videoDuration ? 0 : 1);
            baseInfo.addProperty("is_use_edit_magic", editList.get(i).getUseEditMagicState());
            baseInfo.addProperty("is_use_camera_magic", editList.get(i).getUseCameraMagicState());
            // The text and sticker arrays accumulate across entries, so from the first entry that
            // has text, every later entry also reports is_use_text 1; the same holds for stickers.
            baseInfo.addProperty("is_use_text", textInfoArray.size() > 0 ? 1 : 0);
            baseInfo.addProperty("is_use_sticker", stickerInfoArray.size() > 0 ? 1 : 0);
            baseInfo.addProperty("is_use_speed", editList.get(i).getUseSpeedState());
            baseInfo.addProperty("is_use_timer_to_pause", editList.get(i).getUseTimerToPauseState());
            // media_source follows the edit params' source string, not which builder runs, so this
            // path still writes camera when the source is media_create.
            baseInfo.addProperty("media_source", editView.getEditMediaParams() != null && "media_create".equals(editView.getEditMediaParams().getFromSource()) ? "camera" : "album");
            baseInfo.addProperty("is_create_from_multiple_videos", 0);
            baseInfo.addProperty("multiple_video_seg_cnt", 0);
            baseInfo.addProperty("multiple_video_seg_cnt_duration", "");
            baseInfo.addProperty("seg_cnt", editList.get(i).getCameraSegCount());
            baseInfo.addProperty("app_version", uploadAppVersion());
            baseInfo.addProperty("os", "Android");
            basicInfoArray.add(baseInfo);

            // put
            data.add("creation_basic_info", basicInfoArray);
            // The same array objects are put under the same keys on every pass; Gson's
            // JsonObject.add replaces an existing member, so the final object holds each key once
            // with all rows, and an empty editList returns an empty object.
            data.add("beautify_info", beautifyInfoArray);
            data.add("music_info", musicInfoArray);
            data.add("magic_info", magicInfoArray);
            data.add("effect_info", effectInfoArray);
            data.add("speed_info", speedInfoArray);
            data.add("trimmer_info", manualPlayInfoArray);
            data.add("timer_info", autoPlayInfoArray);
            data.add("text_info", textInfoArray);
            data.add("sticker_info", stickerInfoArray);
            data.add("timer_to_pause_info", autoPauseInfoArray);
        }

        return data;
    }

    /**
     * Builds the payload for a session with camera data. A first phase reads the camera usage once
     * to produce beauty, camera magic, camera music, speed, timer and timer-to-pause rows and the
     * set of camera magic ids. A second phase walks the edit entries by index, pairing each with
     * usage.getEdit().get(i), and emits trimmer, music, effect, text, sticker, volume and
     * basic-info rows. The music variables and magicNum are shared across both phases and across
     * entries, so each entry's music row starts from what the previous entry left.
     */
    private static JsonObject fromCamera(String tobId, MediaPickMediaEditView
            editView, List<MediaEditBottomBarEntity> editList, SSZMediaToolUsage usage) {
        String cameraMusicId = "";

        String musicId = "";
        int musicStartTime = 0;
        int musicEndTime = 0;
        int musicTrimStart = 0;
        boolean isTrimmed = false;
        String musicMd5 = "";
        String fromMagicId = "";
        MusicInfo realMusicInfo = null;
        TrimAudioParams realTrimAudioParams = null;
        String uploadPage = "";
        String cameraMagicId = "";
        // Set only by the lite beauty path; the MMC and ST builders leave it 0, so is_use_beautify
        // then depends on each entry's own beauty state.
        int isUseBeauty = 0;
        // Running rank for magic rows, shared by camera magic, edit-page magic and the empty
        // placeholder, so ranks keep increasing across both phases.
        int magicNum = 0;

        JsonObject data = new JsonObject();
        // Pairs of camera magic id and that magic's music id, in list order; only element 0 is
        // consulted when deciding the music row's magic_id.
        ArrayList<String[]> _MagicMusicList = new ArrayList<>();

        // 基础
        JsonArray basicInfo = new JsonArray();
        // 美颜
        JsonArray beautifyInfo = new JsonArray();
        // 音乐
        JsonArray musicInfo = new JsonArray();
        // 魔法
        JsonArray magicInfo = new JsonArray();

        JsonArray effectInfo = new JsonArray();
        JsonArray speedInfo = new JsonArray();
        JsonArray manualPlayInfo = new JsonArray();
        JsonArray autoPlayInfo = new JsonArray();
        JsonArray textInfo = new JsonArray();
        JsonArray stickerInfo = new JsonArray();
        JsonArray autoPauseInfo = new JsonArray();
        JsonArray volumeInfo = new JsonArray();
        // 相机特效id
        HashSet<String> cameraMagicSet = new HashSet<>();
        JsonArray cameraMagicArray = new JsonArray();

        SSZMediaPageToolUsage cameraUsage = usage.getCamera();
        List<SSZMediaPageToolUsage> editUsageList = usage.getEdit();
        if (cameraUsage != null) {
            // 构造美颜信息
            TrackDataBySegment trackData = cameraUsage.getTrackDataBySegment();
            // Beauty rows are built only with a score array and a non-zero isRealCloseBeauty();
            // getBeautyReportType then picks the layout, and NONE adds no rows.
            if (trackData != null && trackData.getBeautifyList() != null && trackData.isRealCloseBeauty() != 0) {
                int reportType = getBeautyReportType(trackData);
                if (reportType == REPORT_BEAUTY_TYPE_DEFAULT) {
                    isUseBeauty = buildDefaultBeautyInfoJson(trackData, beautifyInfo, tobId) ? 1 : 0;
                } else if (reportType == REPORT_BEAUTY_TYPE_MMC) {
                    buildMMCBeautyInfoJson(trackData, beautifyInfo, tobId);
                } else if (reportType == REPORT_BEAUTY_TYPE_ST) {
                    buildSTBeautyInfoJson(trackData, beautifyInfo, tobId);
                }
            }

            // 构造魔法信息
            List<SSZMediaMagicEffectEntity> magicEffectEntityList;
            if (trackData == null) {
                magicEffectEntityList = null;
            } else {
                magicEffectEntityList = trackData.getMagicList();
            }

            if (magicEffectEntityList != null) {
                for (SSZMediaMagicEffectEntity mediaMagicEffectEntity : magicEffectEntityList) {
                    // A null entity or null id yields an empty id; such entries still get a magic
                    // row and a pair in _MagicMusicList, but the empty id is kept out of
                    // cameraMagicArray.
                    cameraMagicId = mediaMagicEffectEntity != null && mediaMagicEffectEntity.getUuid() != null ? mediaMagicEffectEntity.getUuid() : "";
                    cameraMusicId = mediaMagicEffectEntity != null && mediaMagicEffectEntity.getMusicId() != null ? mediaMagicEffectEntity.getMusicId() : "";
                    // The set keeps cameraMagicArray free of duplicates while magic rows are still
                    // written once per list entry, so the same magic used twice gives two rows and
                    // one id.
                    if (!TextUtils.isEmpty(cameraMagicId) && !cameraMagicSet.contains(cameraMagicId)) {
                        cameraMagicSet.add(cameraMagicId);
                        cameraMagicArray.add(cameraMagicId);
                    }

                    _MagicMusicList.add(new String[]{cameraMagicId, cameraMusicId});

                    JsonObject magicInfoJson = new JsonObject();
                    magicInfoJson.addProperty("creation_id", tobId);
                    magicInfoJson.addProperty("magic_id", cameraMagicId);
                    magicInfoJson.addProperty("magic_type", mediaMagicEffectEntity == null ? "" : mediaMagicEffectEntity.getMagicTypeStr());
                    magicInfoJson.addProperty("magic_tab", mediaMagicEffectEntity == null || mediaMagicEffectEntity.getTabName() == null ? "" : mediaMagicEffectEntity.getTabName());
                    magicInfoJson.addProperty("magic_creator_id", mediaMagicEffectEntity == null || mediaMagicEffectEntity.getCreatorId() == null ? "" : mediaMagicEffectEntity.getCreatorId());
                    magicInfoJson.addProperty("rank", magicNum);
                    magicInfoJson.addProperty("used_page", "video_create_page");
                    magicNum++;
                    magicInfo.add(magicInfoJson);
                }
            }

            realMusicInfo = cameraUsage.getLastUsedMusicInfo();
            if (realMusicInfo != null) {
                musicId = realMusicInfo.musicId == null ? "" : realMusicInfo.musicId;
                // musicPriority is consulted only for the magic link below, where it must equal 2
                // for magic_id to be set.
                int musicPriority = cameraUsage.getMusicPriority();
                musicStartTime = realMusicInfo.trimAudioParams == null ? 0 : (int) realMusicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
                // Only the start offset and selection start are taken here; trim_end is computed
                // per entry in the loop because it is bounded by each entry's duration.
                musicTrimStart = realMusicInfo.trimAudioParams == null ? 0 : (int) realMusicInfo.trimAudioParams.getSelectionStart();

                isTrimmed = musicTrimStart != 0;

                musicMd5 = MediaUtils.getFileMd5(realMusicInfo.musicPath);

                // 音乐与第一个相机魔法的音乐相同时, 记录该魔法id
                if (!TextUtils.isEmpty(musicId) && _MagicMusicList.size() > 0 && musicId.equals(_MagicMusicList.get(0)[1]) && musicPriority == 2 && _MagicMusicList.get(0)[0] != null) {
                    // Example: camera magics A with music m1 then B with music m2, and used music
                    // m2, record no magic id, because only the first pair is compared.
                    fromMagicId = _MagicMusicList.get(0)[0];
                }

                // Kept so that each entry can tell whether its own trim parameters differ from the
                // camera ones through isDiffTrimAudioParams.
                realTrimAudioParams = realMusicInfo.trimAudioParams;
                // This value tells the loop the camera music is still active; it is set only here,
                // where realMusicInfo is non-null, which the loop's recomputation depends on.
                uploadPage = "video_create_page";
            }

            // 变速信息
            if (cameraUsage.getSpeedInfo() != null) {
                // One row per speed value with rank equal to its index; a null speed array leaves
                // the array empty until the loop adds its placeholder of 1.
                float[] speedArray = cameraUsage.getSpeedInfo();
                for (int i = 0; i < speedArray.length; i++) {
                    JsonObject speedInfoJson = new JsonObject();
                    speedInfoJson.addProperty("creation_id", tobId);
                    speedInfoJson.addProperty("speed", TrackPageUtils.formatRatio(speedArray[i]));
                    speedInfoJson.addProperty("rank", i);
                    speedInfo.add(speedInfoJson);
                }
            }

            // 定时
            ArrayList<Boolean> timerList;
            if (trackData == null) {
                timerList = null;
            } else {
                timerList = trackData.getTimerList();
            }
            if (timerList != null) {
                for (int i = 0; i < timerList.size(); i++) {
                    // Null timer entries are skipped but keep their index, so ranks can have gaps:
                    // {true, null, false} gives ranks 0 and 2.
                    if (timerList.get(i) == null) {
                        continue;
                    }

                    JsonObject timerInfoJson = new JsonObject();
                    timerInfoJson.addProperty("creation_id", tobId);
                    timerInfoJson.addProperty("timer_type", timerList.get(i) ? "on" : "off");
                    timerInfoJson.addProperty("rank", i);
                    autoPlayInfo.add(timerInfoJson);
                }
            }

            // 定格（内定时）
            ArrayList<TimerToPauseInfo> pauseInfoList;
            if (trackData == null) {
                pauseInfoList = null;
            } else {
                pauseInfoList = trackData.getTimerToPauseList();
            }
            if (pauseInfoList != null) {
                for (int i = 0; i < pauseInfoList.size(); i++) {
                    TimerToPauseInfo timerToPauseInfo = pauseInfoList.get(i);
                    if (timerToPauseInfo == null) {
                        continue;
                    }

                    JsonObject timerToPauseJson = new JsonObject();
                    timerToPauseJson.addProperty("creation_id", tobId);
                    timerToPauseJson.addProperty("rank", i);
                    // is_use_music and duration are written only when set or positive, so a row
                    // may carry only creation_id and rank.
                    if (timerToPauseInfo.isUsingMusic()) {
                        timerToPauseJson.addProperty("is_use_music", 1);
                    }
                    int duration = timerToPauseInfo.getDuration();
                    if (duration > 0) {
                        timerToPauseJson.addProperty("duration", duration);
                    }
                    autoPauseInfo.add(timerToPauseJson);
                }
            }
        }
        // Second phase. Unlike fromAlbum, null entries are skipped here, yet the edit usage list
        // is still indexed with the same i.
        for (int i = 0; i < editList.size(); i++) {
            if (editList.get(i) == null) {
                continue;
            }

            long videoDuration = editList.get(i).getDuration();

            // 只计算最后有没有magic这个对象
            String magicId = "";
            SSZMediaMagicEffectEntity entity = editList.get(i).getMagicEffectEntity();
            if (entity != null) {
                // 编辑页使用魔法 目前从这里上传
                JsonObject magicInfoJson = new JsonObject();
                magicInfoJson.addProperty("creation_id", tobId);
                magicInfoJson.addProperty("magic_id", entity.getUuid() == null ? "" : entity.getUuid());
                magicId = entity.getUuid() == null ? "" : entity.getUuid();
                magicInfoJson.addProperty("magic_tab", entity.getTabName() == null ? "" : entity.getTabName());
                magicInfoJson.addProperty("magic_creator_id", entity.getCreatorId() == null ? "" : entity.getCreatorId());
                // Edit-page magic ranks continue from magicNum after the camera magic rows instead
                // of restarting at the entry index.
                magicInfoJson.addProperty("rank", magicNum);
                magicInfoJson.addProperty("used_page", "video_edit_page");
                magicNum++;
                magicInfo.add(magicInfoJson);
            }

            // trimmer
            JsonObject trimmerInfo = new JsonObject();
            trimmerInfo.addProperty("creation_id", tobId);
            long videoStartTime = 0;
            long videoEndTime = videoDuration;
            if (editList.get(i).getTrimmerEntity() != null && editList.get(i).getTrimmerEntity().getTrimVideoParams() != null) {
                long selectionStartAddVideoStartTime = editList.get(i).getTrimmerEntity().getTrimVideoParams().getLeftRange();
                videoStartTime = editList.get(i).getTrimmerEntity().getVideoStartTime() - selectionStartAddVideoStartTime;
                videoEndTime = editList.get(i).getTrimmerEntity().getVideoEndTime() - selectionStartAddVideoStartTime;
            }
            trimmerInfo.addProperty("begin_time", videoStartTime);
            trimmerInfo.addProperty("end_time", videoEndTime);
            trimmerInfo.addProperty("rank", i);
            manualPlayInfo.add(trimmerInfo);

            // While the camera music is active, trim_end is recomputed per entry as selection
            // start plus the smaller of trim duration (or track length) and this entry's duration.
            // Example: selection start 2000, trim duration 15000 and an entry of 10000 give 2000 +
            // 10000 = 12000.
            if ("video_create_page".equals(uploadPage)) {
                musicEndTime = (int) ((realMusicInfo.trimAudioParams == null ? 0 : realMusicInfo.trimAudioParams.getSelectionStart()) +
                        Math.min(realMusicInfo.trimAudioParams == null ? realMusicInfo.durationMs : realMusicInfo.trimAudioParams.getTrimDuration(), videoDuration));
            }

            MusicInfo editMusicInfo = editList.get(i).getMusicInfo();
            if (editMusicInfo != null) {

                // Same music id, not chosen on the edit page: the camera music stays, including
                // its md5, magic link and used_page, and only its timing is replaced when the edit
                // trim parameters differ from the camera ones.
                if (musicId.equals(editMusicInfo.musicId) && !"media_edit".equals(editMusicInfo.fromSource)) {
                    if (isDiffTrimAudioParams(realTrimAudioParams, editMusicInfo.trimAudioParams)) {
                        musicStartTime = editMusicInfo.trimAudioParams == null ? 0 : (int) editMusicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
                        musicTrimStart = editMusicInfo.trimAudioParams == null ? 0 : (int) editMusicInfo.trimAudioParams.getSelectionStart();
                        musicEndTime = editMusicInfo.trimAudioParams == null ? Math.min(editMusicInfo.durationMs, (int) videoDuration) : (int) (editMusicInfo.trimAudioParams.getSelectionStart() + editMusicInfo.trimAudioParams.getTrimDuration());

                        isTrimmed = musicTrimStart != 0;
                    }
                } else {
                    // Any other edit music replaces every field, drops the magic link and marks
                    // the row as used on the edit page; uploadPage then no longer equals
                    // video_create_page, so later entries skip the camera recomputation.
                    musicId = editMusicInfo.musicId == null ? "" : editMusicInfo.musicId;
                    musicStartTime = editMusicInfo.trimAudioParams == null ? 0 : (int) editMusicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
                    musicTrimStart = editMusicInfo.trimAudioParams == null ? 0 : (int) editMusicInfo.trimAudioParams.getSelectionStart();
                    musicEndTime = editMusicInfo.trimAudioParams == null ? Math.min(editMusicInfo.durationMs, (int) videoDuration) : (int) (editMusicInfo.trimAudioParams.getSelectionStart() + editMusicInfo.trimAudioParams.getTrimDuration());

                    isTrimmed = musicTrimStart != 0;

                    musicMd5 = MediaUtils.getFileMd5(editMusicInfo.musicPath);
                    fromMagicId = "";
                    uploadPage = "video_edit_page";
                }
            } else {
                // An entry without music clears all music state; since these variables persist, a
                // later entry gets music back only through its own edit music.
                musicEndTime = 0;
                fromMagicId = "";
                uploadPage = "";
                musicMd5 = "";
                musicId = "";
                musicStartTime = 0;
                isTrimmed = false;
                musicTrimStart = 0;
            }
            // Clearing here also carries into later entries, as in the no-music branch.
            if (musicStartTime >= videoEndTime) {
                // 音乐开始时间>视频截取时间 不用传了
                musicId = "";
                musicStartTime = 0;
                musicEndTime = 0;
                musicTrimStart = 0;
                musicMd5 = "";
                isTrimmed = false;
                fromMagicId = "";
                uploadPage = "";
            }
            // 音乐结束位置不超过视频时长
            if (musicStartTime + musicEndTime - musicTrimStart > (int) videoDuration) {
                // Example: start offset 1000, selection start 2000, trim_end 12000 and duration
                // 10000 give 1000 + 12000 - 2000 = 11000, above 10000, so trim_end becomes 10000 -
                // 1000 + 2000 = 11000 and the 9000 played ends at 10000.
                musicEndTime = (int) videoDuration - musicStartTime + musicTrimStart;
            }
            JsonObject musicInfoJson = new JsonObject();
            musicInfoJson.addProperty("creation_id", tobId);
            musicInfoJson.addProperty("music_id", musicId);
            musicInfoJson.addProperty("is_trimmed", isTrimmed ? 1 : 0);
            musicInfoJson.addProperty("music_start_time", musicStartTime);
            musicInfoJson.addProperty("trim_start", musicTrimStart);
            musicInfoJson.addProperty("trim_end", musicEndTime);
            musicInfoJson.addProperty("music_md5", musicMd5);

            if (!TextUtils.isEmpty(fromMagicId)) {
                musicInfoJson.addProperty("magic_id", fromMagicId);
            }

            musicInfoJson.addProperty("used_page", uploadPage);
            musicInfo.add(musicInfoJson);

            // effect uploadEffectInfo
            JsonArray finalTransitionEffectArray = uploadEffectInfo(editList.get(i).getTransitionEffectList(), tobId, videoStartTime, videoEndTime, effectInfo);

            // sticker & text
            uploadStickerAndTextInfo(editUsageList.get(i).getStickerInfoList(), tobId, videoDuration, videoStartTime, videoEndTime, stickerInfo, textInfo);

            // A volume row is added only for entries with a stitch audio entity; within it
            // stitch_video_id is always written, the two sound levels only when their sources are
            // present.
            if (editList.get(i).getStitchAudioEntity() != null) {
                // video volume
                JsonObject volume = new JsonObject();
                volume.addProperty("creation_id", tobId);
                // The stitched level is left out when the stitched audio's loudness is -96 or
                // lower.
                if (editList.get(i).getStitchAudioEntity().getStitchAudio() != null && editList.get(i).getStitchAudioEntity().getStitchAudio().getLoudness() > -96.f) {
                    // Volumes are scaled by 100 and truncated toward zero: 0.756 gives 75.
                    volume.addProperty("stitched_sound", (int) (editList.get(i).getStitchAudioEntity().getStitchAudio().getVolume() * 100));
                }
                if (editList.get(i).getStitchAudioEntity().getCameraAudio() != null) {
                    volume.addProperty("original_sound", (int) (editList.get(i).getStitchAudioEntity().getCameraAudio().getVolume() * 100));
                }
                volume.addProperty("stitch_video_id", editList.get(i).getStitchAudioEntity().getStitchId());
                volumeInfo.add(volume);
            }

            // The four placeholder checks look at the whole arrays, so each fires at most once, on
            // the first non-null entry processed, and only when the first phase left that array
            // empty.
            if (magicInfo.size() == 0) {
                // 没有特效的话传个空
                JsonObject magicInfoInvalid = new JsonObject();
                magicInfoInvalid.addProperty("creation_id", tobId);
                magicInfoInvalid.addProperty("magic_id", "");
                magicInfoInvalid.addProperty("magic_tab", "");
                magicInfoInvalid.addProperty("magic_creator_id", "");
                magicInfoInvalid.addProperty("rank", 0);
                // The placeholder consumes a rank, so a later edit-page magic gets rank 1.
                magicNum++;
                magicInfo.add(magicInfoInvalid);
            }
            if (speedInfo.size() == 0) {
                // 变速 -- 没有的话以1补写
                JsonObject speedInfoJson = new JsonObject();
                speedInfoJson.addProperty("creation_id", tobId);
                speedInfoJson.addProperty("speed", TrackPageUtils.formatRatio(1.0f));
                speedInfoJson.addProperty("rank", 0);
                speedInfo.add(speedInfoJson);
            }
            if (autoPlayInfo.size() == 0) {
                // 定时 -- 没有的话传off
                JsonObject timerInfoJson = new JsonObject();
                timerInfoJson.addProperty("creation_id", tobId);
                timerInfoJson.addProperty("timer_type", "off");
                timerInfoJson.addProperty("rank", 0);
                autoPlayInfo.add(timerInfoJson);
            }
            if (autoPauseInfo.size() == 0) {
                // 定格（内定时）
                JsonObject autoPauseInfoJson = new JsonObject();
                autoPauseInfoJson.addProperty("creation_id", tobId);
                autoPauseInfoJson.addProperty("rank", 0);
                autoPauseInfo.add(autoPauseInfoJson);
            }

            JsonObject baseInfo = new JsonObject();
            baseInfo.addProperty("creation_id", tobId);
            if (editView.getEditMediaParams() != null) {
                String templateId = editView.getEditMediaParams().getTemplateId();
                if (!TextUtils.isEmpty(templateId)) {
                    baseInfo.addProperty("template_id", templateId);
                }
            }

            baseInfo.addProperty("voice_effect_id", editList.get(i).getVoiceEffectType());
            baseInfo.addProperty("music_id", musicId);
            // 相机特效id
            baseInfo.addProperty("camera_magic_id", String.valueOf(cameraMagicArray));
            // 编辑页特效id
            baseInfo.addProperty("edit_magic_id", magicId);
            baseInfo.addProperty("effect_id", String.valueOf(finalTransitionEffectArray));

            // In basic info stitch_video_id appears only when the stitch id is non-empty per
            // MediaUtils.isEmptyString, unlike the volume row.
            if (editList.get(i).getStitchAudioEntity() != null && !MediaUtils.isEmptyString(editList.get(i).getStitchAudioEntity().getStitchId())) {
                baseInfo.addProperty("stitch_video_id", String.valueOf(editList.get(i).getStitchAudioEntity().getStitchId()));
            }
            // Bitwise OR of the camera-wide flag and the entry's own state, so either being 1
            // gives 1.
            baseInfo.addProperty("is_use_beautify", (isUseBeauty | editList.get(i).getUseBeautyState()));
            baseInfo.addProperty("is_use_timer", editList.get(i).getUseTimerState());
            baseInfo.addProperty("is_use_voice_over", editList.get(i).getUseVoiceoverStateToDB());
            baseInfo.addProperty("is_use_effect", finalTransitionEffectArray.size() > 0 ? 1 : 0);
            baseInfo.addProperty("is_use_trimmer", videoStartTime == 0 && videoEndTime == videoDuration ? 0 : 1);
            baseInfo.addProperty("is_use_edit_magic", editList.get(i).getUseEditMagicState());
            baseInfo.addProperty("is_use_camera_magic", editList.get(i).getUseCameraMagicState());
            // As in fromAlbum, these sizes count the rows of all entries processed so far.
            baseInfo.addProperty("is_use_text", textInfo.size() > 0 ? 1 : 0);
            baseInfo.addProperty("is_use_sticker", stickerInfo.size() > 0 ? 1 : 0);
            baseInfo.addProperty("is_use_speed", editList.get(i).getUseSpeedState());
            baseInfo.addProperty("is_use_timer_to_pause", editList.get(i).getUseTimerToPauseState());
            baseInfo.addProperty("media_source", editView.getEditMediaParams() != null && "media_create".equals(editView.getEditMediaParams().getFromSource()) ? "camera" : "album");
            baseInfo.addProperty("is_create_from_multiple_videos", 0);
            baseInfo.addProperty("multiple_video_seg_cnt", 0);
            baseInfo.addProperty("multiple_video_seg_cnt_duration", "");
            baseInfo.addProperty("seg_cnt", editList.get(i).getCameraSegCount());
            baseInfo.addProperty("app_version", uploadAppVersion());
            baseInfo.addProperty("os", "Android");
            basicInfo.add(baseInfo);

            data.add("creation_basic_info", basicInfo);
            data.add("beautify_info", beautifyInfo);
            data.add("music_info", musicInfo);
            data.add("magic_info", magicInfo);
            data.add("effect_info", effectInfo);
            data.add("speed_info", speedInfo);
            data.add("trimmer_info", manualPlayInfo);
            data.add("timer_info", autoPlayInfo);
            data.add("text_info", textInfo);
            data.add("sticker_info", stickerInfo);
            data.add("timer_to_pause_info", autoPauseInfo);
            // volume_info is put only on passes whose entry has a stitch entity; because the array
            // is shared, once put it shows the rows of all such entries.
            if (editList.get(i).getStitchAudioEntity() != null) {
                data.add("volume_info", volumeInfo);
            }
        }

        // With an empty editList or only null entries nothing is put, so rows gathered in the
        // camera phase are not part of the result.
        return data;
    }

    /**
     * Inserts dots before the characters at index 1 and 3. Example: 30512 becomes 3.05.12; values
     * under five characters are still formatted after the warning, so 123 becomes 1.23. A null or
     * empty version yields an empty string.
     */
    public static String uploadAppVersion() {
        String version = SdkUtilsKt.moduleRegistry.appInfoProvider.getAppInfo().appVersion;
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        if (version.length() < 5) {
            MediaUtils.logWarning(TAG, "版本号长度不足5位");
        }

        StringBuilder app_version = new StringBuilder();
        for (int i = 0; i < version.length(); i++) {
            if (i == 1 || i == 3) {
                app_version.append('.');
            }
            app_version.append(version.charAt(i));
        }
        return app_version.toString();
    }

    /**
     * Needs a non-null usage, since getCamera() is called on it first. The payload passes through
     * JsonUtils.check before JsonUtils.toJson serialises it.
     */
    public static String makeUsageJson(String tobId, MediaPickMediaEditView editView, List<MediaEditBottomBarEntity> editList, SSZMediaToolUsage usage) {
        JsonObject data;
        if (usage.getCamera() != null) {
            data = fromCamera(tobId, editView, editList, usage);
        } else {
            data = fromAlbum(tobId, editView, editList, usage);
        }

        JsonUtils.check(data);
        return JsonUtils.toJson(data);
    }

    /*
    * 判断两个TrimAudioParams是否不同:
    * 1. 其中一个为null
    * 2. 播放偏移、选取起点或截取时长不一致
    * */
    public static boolean isDiffTrimAudioParams(TrimAudioParams from, TrimAudioParams to) {
        // Two null parameter sets count as equal, so no timing is copied when neither side has
        // trim parameters.
        if (from == null && to == null) {
            return false;
        } else if (from != null && to != null) {
            // Compares the getter results with !=, so all three values must match exactly for the
            // sets to count as the same.
            return from.getMusicPlayTimeOffsetVideo() != to.getMusicPlayTimeOffsetVideo() || from.getSelectionStart() != to.getSelectionStart() || from.getTrimDuration() != to.getTrimDuration();
        } else {
            return true;
        }
    }

    /**
     * Formats segment durations as 1-based label:valuems pairs joined by a full-width comma.
     * Example: {1200, 3400} gives 1:1200ms，2:3400ms; an empty array gives an empty string, and a
     * null array logs a warning and also gives an empty string.
     */
    public static String getMultiVideoSegmentDuration(long[] segmentDurationArray) {
        if (segmentDurationArray == null) {
            MediaUtils.logWarning(TAG, "getMultiVideoSegmentDuration with a null array");
            return "";
        }

        StringBuilder multiVideoSegmentDurationString = new StringBuilder();
        int segmentNumber;
        long segmentDuration;
        // The index starts at 1 so it doubles as the label, while the value is read at i - 1.
        for (int i = 1; i <= segmentDurationArray.length; i++) {
            if (i > 1) {
                multiVideoSegmentDurationString.append('，');
            }
            segmentNumber = i;
            segmentDuration = segmentDurationArray[i - 1];
            multiVideoSegmentDurationString.append(segmentNumber).append(':').append(segmentDuration).append("ms");
        }

        return multiVideoSegmentDurationString.toString();
    }

}
