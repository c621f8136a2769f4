/*
 * Collects attribute resource ids into static int arrays, one array for each kind of styled view:
 * slider, frame, sticker, trim, text, filter, effect tab, tool, badge, divider and primary filter
 * icons. When an array is passed to Android's obtainStyledAttributes, each returned value sits at
 * the index its id has in the array. Inserting, removing or reordering ids therefore shifts the
 * index that every reader of that array depends on.
 */
package com.dalveren.sz.mediasdk;

public final class MediaStyleables {

    /**
     * In a single-entry array like this one, the only attribute is read at index 0.
     */
    public static final int[] primaryAttrIds = {R.attr.idxml_filter_primaryItemIcons};

    /**
     * Fifteen entries; the seven thumb-related attributes take the last positions, indices 8
     * through 14.
     */
    public static final int[] sliderAttrIds = {R.attr.idxml_slider_current_tv_color, R.attr.idxml_slider_divider_color, R.attr.idxml_slider_total_tv_color, R.attr.idxml_slider_middle_point_margin_bottom, R.attr.idxml_slider_middle_point_radius, R.attr.idxml_slider_middle_point_color, R.attr.idxml_slider_slider_background, R.attr.idxml_slider_background_marginBottom, R.attr.idxml_slider_slider_thumb, R.attr.idxml_slider_thumb_width, R.attr.idxml_slider_thumb_height, R.attr.idxml_slider_has_thumb, R.attr.idxml_slider_thumb_text_size, R.attr.idxml_slider_thumb_text_color, R.attr.idxml_slider_thumb_src};

    /**
     * Seven entries; selectAllFrame, selectAllDivider and selectAllDividerSize take indices 4 to
     * 6.
     */
    public static final int[] frameAttrIds = {R.attr.idxml_frame_defaultFrame, R.attr.idxml_frame_downloadFrame, R.attr.idxml_frame_downloadingFrame, R.attr.idxml_frame_disabledFrame, R.attr.idxml_frame_selectAllFrame, R.attr.idxml_frame_selectAllDivider, R.attr.idxml_frame_selectAllDividerSize};

    /**
     * Thirteen entries, starting with a numeric literal rather than an R.attr reference; that
     * literal takes index 0, like any other entry would.
     */
    public static final int[] stickerAttrIds = {16843037, R.attr.idxml_sticker_mask, R.attr.idxml_sticker_deleteArea, R.attr.idxml_sticker_closeIcon, R.attr.idxml_sticker_closeIconWidth, R.attr.idxml_sticker_closeIconHeight, R.attr.idxml_sticker_rotateIcon, R.attr.idxml_sticker_rotateIconWidth, R.attr.idxml_sticker_rotateIconHeight, R.attr.idxml_sticker_borderColor, R.attr.idxml_sticker_addBtnStyle, R.attr.idxml_sticker_closeAddBtnStyle, R.attr.idxml_sticker_addBtnParams};

    public static final int[] trimAttrIds = {R.attr.idxml_trim_handlerIcon, R.attr.idxml_trim_handlerWidth, R.attr.idxml_trim_handlerHeight, R.attr.idxml_trim_handlerBackground};

    public static final int[] textAttrIds = {R.attr.idxml_bottom_action_recycler_view_visibility, R.attr.idxml_text_hint, R.attr.idxml_template_edit_list_text_item_view_not_editing, R.attr.idxml_template_edit_list_text_item_view_editing, R.attr.idxml_template_edit_list_text_item_view_more, R.attr.idxml_text_textSelectedColor, R.attr.idxml_text_defaultColorList};

    public static final int[] filterAttrIds = {R.attr.idxml_filter_icon, R.attr.idxml_filter_selectedIcon, R.attr.idxml_filter_disabledIcon, R.attr.idxml_filter_text};

    /**
     * Eleven entries; the downloading progress icon width and height sit at indices 4 and 5.
     */
    public static final int[] effectAttrIds = {R.attr.idxml_sub_tab_item_view_bottom_indicator_width_pct, R.attr.idxml_sub_tab_item_view_bg_img, R.attr.idxml_sub_tab_item_view_downloaded_bg_img, R.attr.idxml_sub_tab_item_view_downloading_bg_img, R.attr.idxml_sub_tab_item_view_downloading_progress_icon_width, R.attr.idxml_sub_tab_item_view_downloading_progress_icon_height, R.attr.idxml_sub_tab_item_view_not_downloaded_icon, R.attr.idxml_sub_tab_item_view_select_icon, R.attr.idxml_sub_tab_item_view_selected_bg_img, R.attr.idxml_sub_tab_item_view_text_color_dark_bg, R.attr.idxml_sub_tab_item_view_text_color_light_bg};

    public static final int[] toolAttrIds = {R.attr.idxml_stitch_delete_mask};

    public static final int[] badgeAttrIds = {R.attr.idxml_bottom_action_bar_menu_item_view_badge};

    public static final int[] dividerAttrIds = {R.attr.idxml_filter_dividerHeight};
}
