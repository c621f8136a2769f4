/*
 * Supplies the chatbot's avatar images. The constructor finds the app's country code through the
 * module registry and picks a country-specific header and icon drawable. setAvatar later loads one
 * of two URLs into an ImageView as a 40dp circle-cropped image. When the URL is empty or loading
 * fails, it shows the paired drawable instead.
 */
package com.dalveren.sz.chatbot.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sz.chatbot.ChatBot;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.image.RequestBuilder;
import com.dalveren.sz.image.base.BaseBuilder;
import com.dalveren.sz.image.transform.CircleCropTransform;

public class ChatBotAvatar {

    /**
     * Paired with avatarUrl when setAvatar is called with isUserFeedback false.
     */
    public final Drawable fallbackAvatar;
    /**
     * Paired with defaultAvatarUrl when setAvatar is called with isUserFeedback true.
     */
    public final Drawable defaultAvatar;

    /**
     * Any failure in the resource lookup, such as an unknown id, yields null.
     */
    public static Drawable getDrawable(int resId) {
        try {
            return AppKitTools.getDrawable(resId);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getString(int resId) {
        try {
            return AppKitTools.getString(resId);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Formats the resource string with args; any failure yields an empty string.
     */
    public static String getFormattedString(int resId, Object... args) {
        try {
            return AppKitTools.getFormattedString(resId, args);
        } catch (Throwable e) {
            return "";
        }
    }

    public ChatBotAvatar() {
        int defaultHeader = 0;
        int defaultIcon = 0;
        ModuleRegistry registry = SdkUtilsKt.moduleRegistry;
        AppInfoProvider appInfoProvider;
        AppInfo2 appInfo;
        if (registry != null && (appInfoProvider = registry.appInfoProvider) != null) {
            appInfo = appInfoProvider.getAppInfo();
        } else {
            appInfo = null;
        }
        // With no registry or no app info provider, the code becomes "COUNTRY". That matches no
        // case, so the default pair is chosen.
        String COUNTRY = appInfo == null ? "COUNTRY" : appInfo.country;
        switch (COUNTRY) {
            case "ID":
                defaultHeader = R.drawable.shopee_ic_chat_bot_id_header;
                defaultIcon = R.drawable.shopee_ic_chat_bot_id_default_header;
                break;
            case "MY":
                defaultHeader = R.drawable.shopee_ic_chat_bot_my_header;
                defaultIcon = R.drawable.shopee_ic_chat_bot_my_default_header;
                break;
            case "TW":
                defaultHeader = R.drawable.shopee_ic_chat_bot_tw_header;
                defaultIcon = R.drawable.shopee_ic_chat_bot_tw_default_header;
                break;
            case "VN":
                defaultHeader = R.drawable.shopee_ic_chat_bot_vn_header;
                defaultIcon = R.drawable.shopee_ic_chat_bot_vn_default_header;
                break;
            case "TH":
                defaultHeader = R.drawable.shopee_ic_chat_bot_th_header;
                defaultIcon = R.drawable.shopee_ic_chat_bot_th_default_header;
                break;
            case "SG":
                defaultHeader = R.drawable.shopee_ic_chat_bot_sg_header;
                defaultIcon = R.drawable.shopee_ic_chat_bot_sg_default_header;
                break;
            case "PH":
                defaultHeader = R.drawable.shopee_ic_chat_bot_ph_header;
                defaultIcon = R.drawable.shopee_ic_chat_bot_ph_default_header;
                break;
            // BR and MX get their own header but share the generic default icon with the default
            // branch.
            case "BR":
                defaultHeader = R.drawable.shopee_ic_chat_bot_br_header;
                defaultIcon = R.drawable.shopee_ic_chat_bot_default_header;
                break;
            case "MX":
                defaultHeader = R.drawable.shopee_ic_chat_bot_mx_header;
                defaultIcon = R.drawable.shopee_ic_chat_bot_default_header;
                break;
            default:
                defaultHeader = R.drawable.shopee_ic_chat_bot_header;
                defaultIcon = R.drawable.shopee_ic_chat_bot_default_header;
                break;
        }
        // Both drawables are resolved once, here; a failed lookup leaves the field null.
        fallbackAvatar = getDrawable(defaultHeader);
        defaultAvatar = getDrawable(defaultIcon);
    }

    /**
     * Both URLs are null until assigned, so setAvatar shows the paired drawable until then.
     */
    public String defaultAvatarUrl;
    public String avatarUrl;

    public final void loadAvatar(ImageView target, String url, Drawable failDrawableRes) {
        // An empty URL sets the fallback without touching the image loader; a null fallback clears
        // the view.
        if (TextUtils.isEmpty(url)) {
            target.setImageDrawable(failDrawableRes);
            return;
        }
        // Both sides are forced to 40dp converted to pixels, so the request always decodes a
        // square image.
        int avatarSize = (int) ChatBaseUtils.dpToPx(target.getContext(), 40);

        try {
            // Placeholder and error images are set only when a fallback exists; without one,
            // neither is set.
            if (failDrawableRes != null) {
                BaseBuilder builder = ChatBot.getImageLoader().getRequestManager(target.getContext().getApplicationContext()).load(url);
                builder.placeholder(failDrawableRes);
                builder.error(failDrawableRes);
                builder.override(avatarSize, avatarSize);
                builder.transform(new CircleCropTransform());
                builder.centerCrop();
                ((RequestBuilder) builder).into(target);
            } else {
                BaseBuilder builder = ChatBot.getImageLoader().getRequestManager(target.getContext().getApplicationContext()).load(url);
                builder.override(avatarSize, avatarSize);
                builder.transform(new CircleCropTransform());
                builder.centerCrop();
                ((RequestBuilder) builder).into(target);
            }
        } catch (Throwable erro) {
            // Any failure while building or starting the request shows the fallback instead of
            // throwing.
            target.setImageDrawable(failDrawableRes);
        }
    }

    /**
     * A null target is ignored.
     */
    public void setAvatar(ImageView target, boolean isUserFeedback) {
        if (target == null) {
            return;
        }

        if (isUserFeedback) {
            loadAvatar(target, defaultAvatarUrl, defaultAvatar);
        } else {
            loadAvatar(target, avatarUrl, fallbackAvatar);
        }
    }
}
