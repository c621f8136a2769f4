/*
 * Pairs the current activity with a Sharing provider so SocialShareClickListener can check whether
 * a target app is available. It also keeps two static tables shared by every instance. shareIdMap
 * turns the which value of a dialog click into a share id, and shareInfoMap gives each share id
 * its icon and label resources. The same 17 ids appear in both tables, so a new target has to be
 * added to each.
 */
package com.dalveren.app.ui.sharing

import android.app.Activity
import com.dalveren.ar.R
import com.dalveren.sharing.Sharing
import java.util.HashMap

class SocialShareHelper(val activity: Activity, val sharing: Sharing) {
    companion object {
        /**
         * Each entry's key equals its ShareInfo.appId.
         */
        val shareInfoMap = HashMap<String, ShareInfo>().apply {
            // Both Facebook ids share icon and label; the Instagram and Zalo pairs share an icon
            // but have different labels.
            put("facebookLink", ShareInfo("facebookLink", R.drawable.com_ixtefen_shopee_ic_share_fb, R.string.sp_label_facebook))
            put("facebookPhoto", ShareInfo("facebookPhoto", R.drawable.com_ixtefen_shopee_ic_share_fb, R.string.sp_label_facebook))
            put("instagram", ShareInfo("instagram", R.drawable.com_ixtefen_shopee_ic_share_ig, R.string.sp_label_instagram_feed))
            put("instagramStory", ShareInfo("instagramStory", R.drawable.com_ixtefen_shopee_ic_share_ig, R.string.sp_label_instagram_story))
            put("whatsapp", ShareInfo("whatsapp", R.drawable.com_ixtefen_shopee_ic_share_wa, R.string.sp_label_whatsapp))
            put("lineChat", ShareInfo("lineChat", R.drawable.com_ixtefen_shopee_ic_share_line, R.string.sp_label_line))
            put("pinterest", ShareInfo("pinterest", R.drawable.com_ixtefen_shopee_ic_share_pi, R.string.sp_label_pinterest))
            put("twitter", ShareInfo("twitter", R.drawable.com_ixtefen_shopee_ic_share_tw, R.string.sp_label_twitter))
            put("facebookMessenger", ShareInfo("facebookMessenger", R.drawable.com_ixtefen_shopee_ic_share_fbmessenger, R.string.sp_messenger))
            put("viber", ShareInfo("viber", R.drawable.com_ixtefen_shopee_ic_share_viber, R.string.sp_label_viber))
            put("telegram", ShareInfo("telegram", R.drawable.com_ixtefen_shopee_ic_share_telegram, R.string.sp_telegram))
            put("zaloMessage", ShareInfo("zaloMessage", R.drawable.com_ixtefen_shopee_ic_share_zalo, R.string.sp_zalo_message))
            put("zaloTimeline", ShareInfo("zaloTimeline", R.drawable.com_ixtefen_shopee_ic_share_zalo, R.string.sp_zalo_timeline))
            put("copyInfo", ShareInfo("copyInfo", R.drawable.com_ixtefen_shopee_ic_share_copyinfo, R.string.sp_label_info))
            put("copyLink", ShareInfo("copyLink", R.drawable.com_ixtefen_shopee_ic_share_copylink, R.string.sp_label_copy))
            put("sms", ShareInfo("sms", R.drawable.com_ixtefen_shopee_ic_share_sms, R.string.sp_label_sms))
            put("email", ShareInfo("email", R.drawable.com_ixtefen_shopee_ic_share_email, R.string.sp_label_email))
        }

        /**
         * Both tables are mutable HashMaps held in the companion, so any change is seen by every
         * helper and listener; a key missing here makes the matching click do nothing.
         */
        val shareIdMap = HashMap<Int, String>().apply {
            put(-363926560, "facebookLink")
            put(1606844172, "facebookPhoto")
            put(28903346, "instagram")
            put(1348075619, "instagramStory")
            put(1934780818, "whatsapp")
            put(-1034342, "pinterest")
            put(-916346253, "twitter")
            put(1188142444, "lineChat")
            put(-399376659, "facebookMessenger")
            put(112200956, "viber")
            put(-1360467711, "telegram")
            put(-1200230979, "zaloMessage")
            put(-167010997, "zaloTimeline")
            put(-506280509, "copyInfo")
            put(-506195697, "copyLink")
            // Every value in this table is also a key of shareInfoMap.
            put(114009, "sms")
            put(96619420, "email")
        }
    }
}
