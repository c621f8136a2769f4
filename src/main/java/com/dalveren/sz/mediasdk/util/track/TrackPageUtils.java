/*
 * Turns app state into tracking values. Page names come from the activity stack: the simple class
 * names of the top and previous activities are mapped through toPageName. A previous activity that
 * hosts fragments is mapped by sub page tag through TrackPageMapping.FRAGMENT_PAGE_NAMES. When
 * there is no previous activity, the job's configured from-page is used. The business id is read
 * from the job's config chain and parsed to an int. The remaining helpers map flags, types, list
 * entries and ratios to report strings or test view visibility.
 */
package com.dalveren.sz.mediasdk.util.track;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

public class TrackPageUtils {
    public static final String TAG = "o";

    /**
     * Uses only this switch, not TrackPageMapping.ACTIVITY_PAGE_NAMES, so a new page must be added
     * here to be named; unknown names give "". Switching on a null String throws
     * NullPointerException, so callers check for empty first.
     */
    public static String toPageName(String activityName) {
        switch (activityName) {
            case "SSZMediaEditActivity":
            case "SSZDraftMultipleEditActivity":
            case "SSZMultipleEditActivity":
            case "SSZMediaDraftBoxActivity":
                return "video_edit_page";
            case "SSZMediaActivity":
                return "video_create_page";
            case "SSZMediaVoiceOverActivity":
                return "voiceover_edit_page";
            case "SSZMediaTemplateFullscreenPreviewActivity":
                return "template_library_media_preview_page";
            case "SSZMagicEffectEditNewActivity":
            case "SSZMagicEffectEditActivity":
                return "magic_select_page";
            case "SSZMediaTrimmerActivity":
            case "SSZMultipleTrimmerActivity":
                return "trimmer_edit_page";
            case "SSZMediaStickerDurationActivity":
            case "SSZMultipleStickerDurationActivity":
                return "duration_edit_page";
            case "SSZTransitionEffectsActivity":
            case "SSZMultipleEffectActivity":
                return "media_effect_page";
            case "SSZNewMediaPreviewActivity":
                return "media_preview_page";
            case "SSZMusicChooseActivity":
                return "music_library_page";
            case "SSZMediaAlbumSingleChoiceActivity":
                return "video_library_page";
            case "SSZMediaTemplatePreviewActivity":
                return "media_template_preview_page";
            default:
                return "";
        }
    }

    /**
     * media_create gives shoot; media_edit_with_trim, media_template_preview and media_library
     * give library; null, empty and every other value give "".
     */
    public static String toSourceType(String previousPage) {
        if (TextUtils.isEmpty(previousPage)) {
            return "";
        }
        if (previousPage.equals("media_create")) {
            return "shoot";
        }
        if (!previousPage.equals("media_edit_with_trim") && !previousPage.equals("media_template_preview")
                && !previousPage.equals("media_library")) {
            return "";
        }
        return "library";
    }

    /**
     * Empty when no activity is on top, and also when the top activity is not in toPageName's
     * switch.
     */
    public static String getCurrentPageName() {
        Activity currentActivity = ActivityStack.Holder.INSTANCE.getTopActivity();
        String activityNameOfTop = currentActivity != null ? currentActivity.getClass().getSimpleName() : "";
        return !TextUtils.isEmpty(activityNameOfTop) ? toPageName(activityNameOfTop) : "";
    }

    /**
     * With no previous activity, an empty sub page falls back to the job's from-page and a given
     * one is looked up as a fragment. With a previous activity, the fragment lookup is used only
     * for a non-empty sub page on an activity in ACTIVITIES_WITH_SUBPAGE. For example, previous
     * SSZMediaActivity with SSZNewMediaFragment gives video_library_page, and without a sub page
     * it gives video_create_page. A null from-page ends as "".
     */
    public static String getPrePageTag(String jobId, String subPageName) {
        String prePageTag;
        Activity preActivity = ActivityStack.Holder.INSTANCE.getPreviousActivity();
        String preActivityName = preActivity != null ? preActivity.getClass().getSimpleName() : "";
        MediaUtils.logInfo(TAG, " getPrePageTag: stackActName = " + preActivityName);
        if (TextUtils.isEmpty(preActivityName)) {
            if (TextUtils.isEmpty(subPageName)) {
                SSZMediaGeneralConfig generalConfig = StickerUtils.getGeneralConfig(jobId);
                prePageTag = generalConfig != null ? generalConfig.getFromPage() : "";
            } else {
                prePageTag = getPrePageFromFragment(subPageName);
            }
        } else {
            MediaUtils.logInfo(TAG, " getPrePageTagWithPreActivity: subPageName = " + subPageName + " stackPreActivityName = " + preActivityName);
            getCurrentActivityName();
            if (!TextUtils.isEmpty(subPageName) && TrackPageMapping.ACTIVITIES_WITH_SUBPAGE.contains(preActivityName)) {
                prePageTag = getPrePageFromFragment(subPageName);
            } else {
                prePageTag = toPageName(preActivityName);
            }
            MediaUtils.logInfo(TAG, " getPrePageTagWithPreActivity: prePageTag = " + prePageTag);
        }
        return prePageTag != null ? prePageTag : "";
    }

    /**
     * Gives "" whenever no activity is on top, even for a known tag; otherwise
     * SSZMediaTemplateAlbumFragment gives template_library_page and an unknown tag gives "".
     */
    public static String getPrePageFromFragment(String fragmentTag) {
        if (TextUtils.isEmpty(getCurrentActivityName())) {
            return "";
        }
        return TrackPageMapping.FRAGMENT_PAGE_NAMES.containsKey(fragmentTag) ? TrackPageMapping.FRAGMENT_PAGE_NAMES.get(fragmentTag) : "";
    }

    public static String getPreActivityPageName() {
        Activity preActivity = ActivityStack.Holder.INSTANCE.getPreviousActivity();
        String preActivityName = preActivity != null ? preActivity.getClass().getSimpleName() : "";
        return !TextUtils.isEmpty(preActivityName) ? toPageName(preActivityName) : "";
    }

    /**
     * The sub page (Fragment tag) the top Activity was opened with, passed on as
     * "pre_sub_page_name" to the page it starts. "" when the top Activity has none.
     */
    public static String getSubPageName() {
        Activity currentActivity = ActivityStack.Holder.INSTANCE.getTopActivity();
        // A null top activity fails the instanceof test, so it also yields "".
        if (currentActivity instanceof BaseActivity && ((BaseActivity) currentActivity).subPageName != null) {
            return ((BaseActivity) currentActivity).subPageName;
        }
        return "";
    }

    public static String getCurrentActivityName() {
        Activity currentActivity = ActivityStack.Holder.INSTANCE.getTopActivity();
        return currentActivity != null ? currentActivity.getClass().getSimpleName() : "";
    }

    /**
     * A previous activity always wins. If it is not in toPageName, the result is "" and the config
     * from-page is never used. Sub pages are ignored here, unlike in getPrePageTag.
     */
    public static String getPrePageName(String jobId) {
        String prePage;
        SSZMediaGeneralConfig generalConfig = StickerUtils.getGeneralConfig(jobId);
        Activity preActivity = ActivityStack.Holder.INSTANCE.getPreviousActivity();
        if (preActivity != null) {
            prePage = toPageName(preActivity.getClass().getSimpleName());
        } else {
            prePage = generalConfig != null ? generalConfig.getFromPage() : "";
        }
        return prePage != null ? prePage : "";
    }

    // Returns true when the view is null, not on screen, or shows less than the given fraction of its height.
    public static boolean isViewHeightVisible(View view, float visibleFraction) {
        if (view == null) {
            return true;
        }
        Rect rect = new Rect();
        boolean getVisible = view.getGlobalVisibleRect(rect);
        if (!getVisible) {
            return true;
        }
        // Height 200 with fraction 0.5 and a visible rect 80 tall gives 80 < 100, so true; a fully
        // shown view gives 200 < 100, so false.
        return rect.bottom - rect.top < ((float) view.getHeight()) * visibleFraction;
    }

    // Returns true when the view is null, not on screen, or shows less than the given fraction of its width.
    public static boolean isViewWidthVisible(View view, float visibleFraction) {
        if (view == null) {
            return true;
        }
        Rect rect = new Rect();
        boolean getVisible = view.getGlobalVisibleRect(rect);
        if (!getVisible) {
            return true;
        }
        // Width 300 with fraction 1.0 gives true as soon as one column is clipped, since 299 <
        // 300.
        return rect.right - rect.left < ((float) view.getWidth()) * visibleFraction;
    }

    /**
     * Walks job, global config and general config; a null at any step leaves "" to parse, so the
     * result is 0.
     */
    public static int getBusinessId(String jobId) {
        SSZMediaGlobalConfig config = null;
        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
        SSZMediaGeneralConfig generalConfig = null;
        if (mediaJob != null) {
            config = mediaJob.getGlobalConfig();
        }
        if (config != null) {
            generalConfig = config.getGeneralConfig();
        }
        return parseIntSafe(generalConfig != null ? generalConfig.getBusinessId() : "");
    }

    /**
     * Anything Integer.parseInt rejects, including null, "", "12a" and "3000000000" (beyond int
     * range), is logged and returns 0, so a real id of 0 looks the same as a failure.
     */
    public static int parseIntSafe(String numberString) {
        try {
            return Integer.parseInt(numberString);
        } catch (NumberFormatException e) {
            MediaUtils.logInfo(TAG, "Not number format: " + e.getMessage());
            return 0;
        }
    }

    public static String getMusicSourceType(boolean isMusicSelected) {
        if (isMusicSelected) {
            return "local";
        }
        return "hot";
    }

    public static String getMusicAuthorId(MusicInfo musicInfo) {
        // musicInfo must be non-null; local tracks report "0", other tracks return authorId as
        // stored.
        return musicInfo.isLocalMusic ? "0" : musicInfo.authorId;
    }

    /**
     * A position at or past the end gives 0; a negative one reaches List.get and throws
     * IndexOutOfBoundsException.
     */
    public static int getBeautyIntensity(int position, List<SSZMEBeautyInfoItem> beautyInfoList) {
        if (position >= beautyInfoList.size()) {
            return 0;
        }
        SSZMEBeautyInfoItem item = beautyInfoList.get(position);
        return item.intensity;
    }

    /**
     * Keeps at most two fraction digits and drops trailing zeros: 1.5f gives 1.5X, 2.0f gives 2X,
     * 3.14159f gives 3.14X. DecimalFormat follows the default locale, so the separator may be a
     * comma.
     */
    public static String formatRatio(float ratio) {
        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        return String.format("%sX", decimalFormat.format(ratio));
    }

    /**
     * null or empty gives "", photo gives single_capture, and every other value gives
     * mixed_interaction.
     */
    public static String getCaptureKind(String videoCaptureType) {
        if (videoCaptureType == null || videoCaptureType.isEmpty()) {
            return "";
        }
        return "photo".equals(videoCaptureType) ? "single_capture" : "mixed_interaction";
    }

    public static String getCaptureType(String videoCaptureType) {
        if (videoCaptureType == null || videoCaptureType.isEmpty()) {
            return "";
        }
        return "photo".equals(videoCaptureType) ? "single_capture" : "mixed_interaction";
    }

    /**
     * 1 gives photo, 2 gives video, and any other value, including 0 and negatives, gives all.
     */
    public static String getMediaTypeName(int mediaType) {
        if (mediaType != 1) {
            return mediaType != 2 ? "all" : "video";
        }
        return "photo";
    }
}
