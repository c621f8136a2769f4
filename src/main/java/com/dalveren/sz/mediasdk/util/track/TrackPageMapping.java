package com.dalveren.sz.mediasdk.util.track;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Page name mapping.
 * 
 * This class maintains the mapping between Activity/Fragment class names
 * and their corresponding page names used in tracking events.
 */
public class TrackPageMapping {

    /**
     * Activity class name to page name mapping.
     */
    public static HashMap<String, String> ACTIVITY_PAGE_NAMES = new HashMap<>();

    /**
     * Activity class names that may have sub-pages (Fragments).
     * For these Activities, the page name depends on the Fragment.
     */
    public static Set<String> ACTIVITIES_WITH_SUBPAGE = new HashSet<>();

    /**
     * Fragment class name to page name mapping.
     * Used to determine the page name when an Activity contains multiple Fragments.
     */
    public static Map<String, String> FRAGMENT_PAGE_NAMES = new HashMap<>();

    static {
        // Video capture page
        ACTIVITY_PAGE_NAMES.put("SSZMediaActivity", "video_create_page");

        // Music library page
        ACTIVITY_PAGE_NAMES.put("SSZMusicChooseActivity", "music_library_page");

        // Effect selection page
        ACTIVITY_PAGE_NAMES.put("SSZTransitionEffectsActivity", "media_effect_page");

        // Video edit page
        ACTIVITY_PAGE_NAMES.put("SSZMediaEditActivity", "video_edit_page");

        // Trimmer page
        ACTIVITY_PAGE_NAMES.put("SSZMediaTrimmerActivity", "trimmer_edit_page");

        // Magic effects page
        ACTIVITY_PAGE_NAMES.put("SSZMagicEffectEditActivity", "magic_select_page");

        // Template preview page
        ACTIVITY_PAGE_NAMES.put("SSZMediaTemplatePreviewActivity", "media_template_preview_page");

        // Voiceover page
        ACTIVITY_PAGE_NAMES.put("SSZMediaVoiceOverActivity", "voiceover_edit_page");

        // Sticker duration page
        ACTIVITY_PAGE_NAMES.put("SSZMediaStickerDurationActivity", "duration_edit_page");

        // Media preview page
        ACTIVITY_PAGE_NAMES.put("SSZNewMediaPreviewActivity", "media_preview_page");

        /** 模板预览界面使用相同的 Activity 页面名*/
        ACTIVITY_PAGE_NAMES.put("SSZMediaTemplateFullscreenPreviewActivity", "media_preview_page");

        // Pages with sub-pages
        ACTIVITIES_WITH_SUBPAGE.add("SSZMediaActivity");
        // This Activity has no entry in ACTIVITY_PAGE_NAMES, so its page name can only come from
        // one of its Fragments.
        ACTIVITIES_WITH_SUBPAGE.add("SSZMediaTemplateAlbumActivity");

        // Fragment to page mapping
        FRAGMENT_PAGE_NAMES.put("SSZMediaTakeFragment", "video_create_page");
        // getPrePageFromFragment looks up this map by the exact tag it is given. A tag with no
        // entry, including null, gives an empty page name rather than null.
        FRAGMENT_PAGE_NAMES.put("SSZNewMediaFragment", "video_library_page");
        // Fragment page names are what pre_page reports when the previous Activity is in
        // ACTIVITIES_WITH_SUBPAGE. So a Fragment added here only matters if its host Activity is
        // listed in that set.
        FRAGMENT_PAGE_NAMES.put("SSZMediaTemplateAlbumFragment", "template_library_page");
    }
}
