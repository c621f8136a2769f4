/*
 * Central set of preference key strings for the friend feature, covering status switches and
 * hints, coin label and bubble flags, cached display text and lists, campaign details and
 * timestamps, contact visibility and invitation timing. Callers store and read values under these
 * names, so each string must stay unique and unchanged. Otherwise data saved under an earlier key
 * can no longer be found.
 */
package com.dalveren.friends.base.sp;

/**
 * Friend SharedPreference Key class
 */
public final class FriendSPKey {
    /**
     * Single shared instance. All keys are static, so it carries no state, and the private
     * constructor below prevents any further instances.
     */
    public static final FriendSPKey INSTANCE = new FriendSPKey();

    // **************************** 好友状态提示  ****************************

    // 支持status提示（status的开关）
    public final static String KEY_STATUS_ENABLE = "status_enable";
    // 是否需要显示状态提示bar
    public final static String KEY_IS_NEED_SHOW_STATUS_BUBBLE = "is_need_show_status_bubble";
    // 是否需要显示状态标签
    public final static String KEY_IS_NEED_SHOW_STATUS_LABEL= "is_need_show_status_label";

    // **************************** 金币提示  ****************************
    // 是否需要显示金币标签
    public final static String KEY_IS_NEED_SHOW_COIN_LABEL= "is_need_show_coin_label";
    // 是否需要显示金币bar
    public final static String KEY_IS_NEED_SHOW_COIN_BUBBLE = "is_need_show_coin_bubble";
    // 上次显示bar的时间
    public final static String KEY_LAST_DISPLAY_TIME = "bubble_display_time";
    // 最近一次更新bar时的版本
    public final static String KEY_LAST_UPDATE_VERSION = "last_two_way_update_version";
    // 缓存的显示文案
    public final static String KEY_LAST_GET_DISPLAY_TEXT = "last_get_display_text";
    /**
     * Keys for two further cached values kept beside the display text. Only the string values
     * reach storage, so they must stay exactly as written; renaming the Java constants is
     * harmless.
     */
    public final static String KEY_LAST_GET_AVATARS_JSON = "last_get_avatars_json";
    public final static String KEY_LAST_GET_UID_LIST_JSON = "last_get_uid_lsit_json";
    // 缓存活动相关信息
    public final static String KEY_LAST_GET_CAMPAIGN_TEXT = "last_get_campaign_text";
    /**
     * Stored together with the campaign text above, so clearing one without the other leaves the
     * cache half updated.
     */
    public final static String KEY_LAST_GET_CAMPAIGN_ID = "last_get_campaign_id";
    // 上次获取活动起始时间
    public final static String KEY_CAMPAIGN_START_TIME = "campaign_start_time";
    // 上次获取活动结束时间
    public final static String KEY_CAMPAIGN_END_TIME = "campaign_end_time";
    // 上次获取活动内容的时间
    public final static String KEY_LAST_GET_CAMPAIGN_INFO_TIME = "last_get_campaign_info_time";
    // 上次获取活动图片链接
    public final static String KEY_LAST_GET_CAMPAIGN_URL = "last_get_campaign_url";
    // 是否对联系人隐藏
    public final static String KEY_IS_HIDE_FROM_CONTACT = "is_hide_from_contact";
    // 上次获取隐藏联系人列表时间
    public final static String KEY_LAST_GET_INVISIBLE_TO_CONTACT_TIME = "last_get_invisible_to_contact_time";
    // 上次更新邀请信息的时间
    public final static String KEY_LAST_INVITATION_UPDATE_TIME = "last_invitation_update_time";
    // 金币气泡之前是否显示过
    public final static String KEY_IS_COIN_BUBBLE_SHOW_BEFORE = "is_coin_bubble_show_before";
    // 是否初始化过status开关
    public final static String KEY_STATUS_ENABLE_INIT = "status_init";

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private FriendSPKey() {

    }
}
