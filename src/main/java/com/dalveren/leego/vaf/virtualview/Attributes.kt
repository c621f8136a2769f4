/*
 * Collects integer keys for layout, flex, spacing, position, border, shadow, image, indicator,
 * playback and tracking attributes as compile-time constants. Because they are const val in a
 * companion object, they are inlined at use sites and can serve as when branch labels. Kotlin code
 * reads them as Attributes.STR_ID_x, and Java code sees them as static fields on Attributes.
 */
package com.dalveren.leego.vaf.virtualview

class Attributes {
    companion object {
        /**
         * The keys named after flex container properties come first: content and item alignment,
         * direction and justification.
         */
        const val STR_ID_align_content = 715446705
        const val STR_ID_align_items = 587430648
        const val STR_ID_flex_direction = 695731883
        const val STR_ID_justify_content = 122090044
        const val STR_ID_action_target = 125637896
        const val STR_ID_module = -1068784020
        const val STR_ID_direction = -962590849
        /**
         * Next come the size keys (width, height and their minimums) and flex_grow.
         */
        const val STR_ID_width = 113126854
        const val STR_ID_height = -1221029593
        const val STR_ID_min_height = 2043213058
        const val STR_ID_min_width = -889953653
        const val STR_ID_flex_grow = -1802976921
        /**
         * These are the padding and margin keys for each edge.
         */
        const val STR_ID_padding_left = 679766083
        const val STR_ID_padding_right = -396426912
        const val STR_ID_padding_top = -1502084711
        const val STR_ID_padding_bottom = 143541095
        const val STR_ID_margin_left = 941004998
        const val STR_ID_margin_right = -887955139
        const val STR_ID_margin_top = 1970025654
        const val STR_ID_margin_bottom = 2086035242
        const val STR_ID_align_self = -1089145580
        const val STR_ID_flex_shrink = -1454606755
        /**
         * Position offsets for each edge, together with position_type.
         */
        const val STR_ID_position_right = 1553804408
        const val STR_ID_position_bottom = 471169871
        const val STR_ID_position_left = 1019771435
        const val STR_ID_position_top = 32903857
        const val STR_ID_position_type = 1020029278
        /**
         * These are the ubt keys for impression, click and operation, followed by the error image
         * URL key.
         */
        const val STR_ID_ubt_impression = 946376719
        const val STR_ID_ubt_click = -767779902
        const val STR_ID_ubt_operation = -1081606495
        const val STR_ID_errorImgUrl = -1454173484
        /**
         * This group holds the border keys for each edge, followed by the shadow, typeface, aspect
         * ratio and remaining flex and size limit keys.
         */
        const val STR_ID_border_left = 702417160
        const val STR_ID_border_right = 305756475
        const val STR_ID_border_top = 1823781940
        const val STR_ID_border_bottom = 436389612
        const val STR_ID_shadow_radius = -1002579489
        const val STR_ID_shadow_color = 1616798838
        const val STR_ID_typeface = -675792745
        const val STR_ID_aspect_ratio = -1546463658
        const val STR_ID_flex_basis = -62830230
        const val STR_ID_flex_wrap = -1802500706
        const val STR_ID_max_width = -1662432227
        const val STR_ID_max_height = -428786256
        const val STR_ID_item_width = 914875020
        const val STR_ID_placeholderUrl = -1744638212
        const val STR_ID_image_estimate_height = 1227635052
        const val STR_ID_image_estimate_width = 1161947361
        const val STR_ID_scrollable = 66669991
        /**
         * The indicator keys start here and cover color, offsets, spacing, images and visibility.
         */
        const val STR_ID_indicator_background_color = 916506114
        const val STR_ID_indicator_bottom = -887740503
        const val STR_ID_indicator_height = -725541211
        const val STR_ID_indicator_left = -1596164859
        const val STR_ID_indicator_selected_img = 1188507791
        const val STR_ID_indicator_space = 2065284040
        const val STR_ID_indicator_unselected_img = 241130024
        const val STR_ID_indicator_visibility = 1461715344
        const val STR_ID_parentLevel = 997227770
        const val STR_ID_indicator_color = 2050488869
        const val STR_ID_image_tag = -879314904
        const val STR_ID_content_padding_right = -753082612
        const val STR_ID_content_padding_left = -855759593
        /**
         * These keys cover looping and autoplay, followed by the mms and mc_click_action entries.
         */
        const val STR_ID_loop = 3327652
        const val STR_ID_infinite_loop = -1620202819
        const val STR_ID_autoplay = 1439562083
        const val STR_ID_mms_sceneId = 1914646215
        const val STR_ID_mmsData = 1182558493
        const val STR_ID_mc_click_action = 1036236018
        /**
         * This is the only VIEW_ID entry among the STR_ID keys, and it is a small positive number.
         */
        const val VIEW_ID_SHPFlexbox = 10001
        const val STR_ID_url = 116079
        const val STR_ID_mute = 3363353
    }
}
