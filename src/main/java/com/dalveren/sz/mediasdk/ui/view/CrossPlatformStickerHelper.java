/*
 * Bridges editor sticker view models to a player-side renderer. Each gif, image or text sticker
 * becomes an SSZCoordinateRenderAbleInfo, which is sent through player.setEffectInfo and kept in
 * effectInfos by objectId, so later touch and time-range changes edit and resend that same object.
 * Each entry point checks isPlayerReady except createStickerEffect, so calls do nothing until
 * player is set and its tag passes SingletonPlayerManager.isSspPlayer. The pressed flag and
 * selectedSticker are shared with onStickerTouch. During a press, new effects are created hidden
 * and the component view stays visible; otherwise the renderer draws the sticker and the component
 * is hidden.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.content.Context;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.BaseStickerManager;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontModel;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.singlton.SingletonPlayerManager;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo;

import java.util.HashMap;

public class CrossPlatformStickerHelper {

    private static final String TAG_EDIT = "SSZCrossPlatformPlayerStickerHelper";

    /**
     * Only stickers this manager currently lists can get an effect; createStickerEffect returns
     * early for any other.
     */
    public BaseStickerManager stickerRegistry;

    /**
     * Must be assigned from outside before anything is rendered; while it is null, isPlayerReady
     * is false and the add, touch and update methods return at once.
     */
    public SSZBusinessVideoPlayer player;

    /**
     * Last press state from onStickerTouch, and the hidden value that new effects start with.
     */
    public boolean pressed = false;

    /**
     * Sticker under the current press, used to hide the previous sticker when a press moves to a
     * different one; set to null on release.
     */
    public StickerVm selectedSticker;

    /**
     * Keyed by objectId; creating an effect again for the same id replaces the earlier entry.
     */
    public final HashMap<String, SSZCoordinateRenderAbleInfo> effectInfos = new HashMap<>();

    public CrossPlatformStickerHelper(BaseStickerManager stickerManager) {
        this.stickerRegistry = stickerManager;
    }

    public void addGifSticker(GifStickerVm gifStickerVm, String filePath, long startTime, long endTime) {
        boolean playerIsOK = isPlayerReady();
        if (!playerIsOK) return;

        createStickerEffect(gifStickerVm, filePath, startTime, endTime);
    }

    public void addImageSticker(ImageStickerVm imageStickerVm, String filePath, long startTime, long endTime) {
        boolean playerIsOK = isPlayerReady();
        if (!playerIsOK) return;

        createStickerEffect(imageStickerVm, filePath, startTime, endTime);
    }

    public void addTextSticker(TextEditInfo stickerVm, long startTime, long endTime) {
        boolean playerIsOK = isPlayerReady();
        if (!playerIsOK) return;

        // Text stickers have no file, so the path is empty and the text fields set below carry the
        // content.
        createStickerEffect(stickerVm, "", startTime, endTime);
    }

    /**
     * Precondition: player must be non-null, since it is used without isPlayerReady; the add
     * methods check this first. Returns without effect for a sticker missing from stickerRegistry
     * or of an unsupported type.
     */
    public final void createStickerEffect(StickerVm stickerVm, String filePath, long startTime, long endTime) {

        if (!stickerRegistry.getAllStickers().contains(stickerVm)) return;

        int stickerType;

        // sticker type codes understood by the cross-platform renderer
        if (stickerVm instanceof GifStickerVm) {
            stickerType = 13;
        } else if (stickerVm instanceof ImageStickerVm) {
            stickerType = 12;
        } else if (stickerVm instanceof TextEditInfo) {
            stickerType = 15;
        } else {
            // Any other StickerVm subclass gets no effect and no map entry.
            return;
        }

        SSZCoordinateRenderAbleInfo effectInfo = new SSZCoordinateRenderAbleInfo(stickerType, startTime, endTime, filePath, null, 1);
        // A freshly built info has its extra info created here, and the fields below are written
        // into that object.
        SSZCrossPlatformExtraInfo extraInfo = ensureExtraInfo(effectInfo);

        extraInfo.id = stickerVm.objectId;
        // The cast drops the fraction of tranZ, so 2.7 becomes index 2.
        extraInfo.stickerIndex = (int) stickerVm.tranZ;

        MediaUtils.logDebug(TAG_EDIT, " cross platform play sticker helper setEffectInfo stickerIndex = " + extraInfo.stickerIndex);

        // Created during a press, the effect starts hidden in the renderer because the component
        // view is the one showing.
        extraInfo.hidden = pressed;
        extraInfo.actionType = 1;
        extraInfo.rectInfo = stickerVm.getRectInfo();
        extraInfo.stickerType = stickerType;

        if (stickerVm instanceof TextEditInfo) {
            TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
            Context context = MediaSDKSupportLibrary.get().getApplicationContext();
            int fontColor = textEditInfo.getFontColorId();

            extraInfo.text = textEditInfo.getText();
            // Sizes are converted from sp/dp to pixels with the application context before
            // reaching the renderer.
            extraInfo.textFontSize = MediaUtils.spToPx(context, textEditInfo.getTextSize());
            extraInfo.textColorString = MediaUtils.toHexColor(fontColor);
            extraInfo.horizontalMargin = stickerVm.getHalfUiWidth();
            extraInfo.horizontalPadding = MediaUtils.dpToPxFloat(context, 11.5f);
            extraInfo.verticalPadding = MediaUtils.dpToPxFloat(context, 7.5f);
            extraInfo.cornerRadius = MediaUtils.dpToPx(context, 6);
            extraInfo.shadowRadius = 6.00d;
            // Example: a 1080 px screen at density 3 gives padding 11.5 dp = 34.5 px, so
            // limitWidth = 1080 − 69 = 1011 px.
            extraInfo.limitWidth = MediaUtils.getScreenWidth(context) - extraInfo.horizontalPadding * 2.0d;
            extraInfo.highlightShadowWidth = MediaUtils.dpToPx(context, 3);

            // Resolved color ints are compared: only white text on a transparent background gets a
            // translucent shadow; every other combination gets a fully transparent one.
            if (fontColor == AppKitTools.getColor(R.color.white) && textEditInfo.getBackgroundColorId() == AppKitTools.getColor(R.color.transparent)) {
                extraInfo.shadowColorString = MediaUtils.toHexColor(0x40000000);
            } else {
                extraInfo.shadowColorString = "#00000000";
            }

            // The background color is only sent in highlight mode; otherwise textBgColorString is
            // left unset.
            if (textEditInfo.isHighLight()) {
                extraInfo.textBgColorString = MediaUtils.toHexColor(textEditInfo.getBackgroundColorId());
            }

            // 传递 font path
            FontPickerHelper fontPickerHelper = FontPickerHelper.INSTANCE;
            FontModel fontModel = fontPickerHelper.getFont(textEditInfo.getFontId());
            // An unknown font id yields no model, and fontPath and fakeBold stay unset.
            if (fontModel != null) {
                extraInfo.fontPath = fontModel.getFontPath();
                extraInfo.fakeBold = fontModel.getFakeBold();
            }
        }
        player.setEffectInfo(effectInfo);

        // Outside a press the renderer's copy is what shows, so the component view is hidden.
        if (!pressed) {
            stickerVm.getComponent().hide(true);
        }

        // Stored after sending, so later sync and range calls find it by objectId.
        effectInfos.put(stickerVm.objectId, effectInfo);

        MediaUtils.logDebug(TAG_EDIT, "setEffectInfo : stickerVm.objectId = " + stickerVm.objectId + "  stickerVmName = " + stickerVm.getClass().getSimpleName() + " hidden = " + pressed);
    }

    /**
     * A press hides the sticker in the player and calls show() on its component. A release shows it
     * again and clears the selection. The press flag is stored before branching, so stickers
     * created afterwards follow it.
     */
    public void onStickerTouch(boolean pressed, StickerVm stickerVm) {
        boolean playerIsOK = isPlayerReady();
        // A null sticker or an unready player leaves everything unchanged, including the stored
        // press flag.
        if (!playerIsOK || stickerVm == null) return;

        this.pressed = pressed;

        if (pressed) {
            // When the press moves to another sticker, the old one is shown again in the renderer
            // and its component is hidden, so only one sticker is in view-edit mode.
            if (selectedSticker != null && selectedSticker != stickerVm) {
                MediaUtils.logDebug(TAG_EDIT, " 选中的sticker有变动 将上一个sticker的view隐藏");
                syncStickerState(selectedSticker, false);
                selectedSticker.getComponent().hide(true);
            }

            MediaUtils.logDebug(TAG_EDIT, "Sticker手势按下");
            syncStickerState(stickerVm, true);
            stickerVm.getComponent().show();
            selectedSticker = stickerVm;
        } else {
            // Release clears the selection whatever sticker is passed in.
            selectedSticker = null;
            MediaUtils.logDebug(TAG_EDIT, "Sticker手势抬起");
            syncStickerState(stickerVm, false);
            stickerVm.getComponent().hide(true);
        }
    }

    /**
     * Resends the stored effect with the sticker's current rect, index and the given hidden flag;
     * times are not touched. A sticker with no stored effect is ignored.
     */
    public void syncStickerState(StickerVm stickerVm, boolean hidden) {

        SSZCoordinateRenderAbleInfo stickerEffectInfo = effectInfos.get(stickerVm.objectId);

        boolean playerIsOK = isPlayerReady();
        if (!playerIsOK) return;

        if (stickerEffectInfo != null) {
            SSZCrossPlatformExtraInfo extraInfo = ensureExtraInfo(stickerEffectInfo);
            extraInfo.actionType = 1;
            extraInfo.rectInfo = stickerVm.getRectInfo();
            extraInfo.hidden = hidden;
            extraInfo.stickerIndex = (int) stickerVm.tranZ;
            player.setEffectInfo(stickerEffectInfo);

            MediaUtils.logDebug(TAG_EDIT, "onStickerChanged : stickerVm.objectId = " + stickerVm.objectId + "  stickerVmName = " + stickerVm.getClass().getSimpleName() + " hidden = " + hidden);
        }
    }


    /**
     * Changes the stored effect's time window in place and resends it with the current rect and
     * hidden flag. Unlike syncStickerState it leaves stickerIndex as it was. Unknown stickers are
     * ignored.
     */
    public void updateStickerRange(StickerVm stickerVm, long startTime, long endTime, boolean hidden) {
        boolean playerIsOK = isPlayerReady();
        if (!playerIsOK || stickerVm == null) return;

        SSZCoordinateRenderAbleInfo effectInfo = effectInfos.get(stickerVm.objectId);
        if (effectInfo == null) return;

        effectInfo.mStartMillSecond = startTime;
        effectInfo.mEndTimeMillSecond = endTime;

        SSZCrossPlatformExtraInfo extraInfo = ensureExtraInfo(effectInfo);
        extraInfo.actionType = 1;
        extraInfo.rectInfo = stickerVm.getRectInfo();
        extraInfo.hidden = hidden;

        player.setEffectInfo(effectInfo);

        MediaUtils.logDebug(TAG_EDIT, "updateStickerRange : stickerVm.objectId = " + stickerVm.objectId + "  stickerVmName = " + stickerVm.getClass().getSimpleName() + " hidden = " + hidden);
    }


    /**
     * True only when player is set and its playerRef tag is accepted by
     * SingletonPlayerManager.isSspPlayer; playerRef must be non-null once player is set.
     */
    public boolean isPlayerReady() {
        BaseBusinessVideoPlayer basePlayer = player;
        return basePlayer != null && SingletonPlayerManager.isSspPlayer(basePlayer.playerRef.tag);
    }


    /**
     * Creates the extra info once and then returns the same object, so edits made through it
     * change what the next setEffectInfo sends.
     */
    public SSZCrossPlatformExtraInfo ensureExtraInfo(SSZCoordinateRenderAbleInfo effectInfo) {
        if (effectInfo.extraInfo == null) {
            effectInfo.extraInfo = new SSZCrossPlatformExtraInfo();
        }

        return effectInfo.extraInfo;
    }
}
