/*
 * Turns a magic type code and a resource path into a renderable description for the video engine.
 * createRenderable takes a bare code and path, as the edit activity's select listener does.
 * parseMagicEntity reads the mode, path and gallery background info from an entity. Codes 0, 2, 3,
 * 4 and 5 map to the same kinds of renderable on both paths. At code 1, the bare path loads a GIF
 * frame sequence into a list renderable, while the entity path builds a flag renderable.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.utils.FrameSequence;
import com.dalveren.videorecorder.videoengine.render.GifRenderer;
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZTextRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZFlagRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZListRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable;

import java.util.ArrayList;

public class MagicApplier {
    /**
     * Code 0 wraps the path as a text renderable, and code 5 as a plain text info. Codes 2, 3 and
     * 4 delegate to MediaSdkConfig with no background info and the fixed arguments 5, 9 and 11
     * respectively.
     */
    public static SSZRenderAbleInfo createRenderable(int magicType, String magicPath) {
        MediaUtils.logInfo("SSZMagicApplier", "getRenderAbleInfo: \u7f16\u8f91\u9875\u5e94\u7528magic  magicType = "
                + magicType + " path = " + magicPath);
        switch (magicType) {
            case 0:
                TextRenderable textRenderable = new TextRenderable(magicPath, true, null, false, null);
                return textRenderable;
            case 1:
                ArrayList<SSZRenderAbleInfo> list = new ArrayList<>();
                // Code 1 loads the GIF at magicPath as a frame sequence and wraps it in one
                // coordinate renderable, which becomes the only element of a list renderable.
                FrameSequence fs = GifRenderer.loadFrameSource(magicPath, true);
                SSZCoordinateRenderAbleInfo temp = new SSZCoordinateRenderAbleInfo(14, magicPath, 0L, 92233720368547758L, fs);
                list.add(temp);
                return new SSZListRenderAbleInfo(list, 3);
            case 2:
                return MediaSdkConfig.createMagicRenderInfo(magicPath, null, 5);
            case 3:
                return MediaSdkConfig.createMagicRenderInfo(magicPath, null, 9);
            case 4:
                return MediaSdkConfig.createMagicRenderInfo(magicPath, null, 11);
            case 5:
                return new SSZTextRenderAbleInfo(magicPath);
        }
        // Reached for any code outside 0 to 5, so callers must accept a null renderable.
        return null;
    }


    /**
     * Entity-driven counterpart of createRenderable. It passes the entity's gallery background
     * info to MediaSdkConfig for modes 2 to 4, where createRenderable passes null. The two call
     * flags matter only for mode 1 and the log.
     */
    public static SSZRenderAbleInfo parseMagicEntity(SSZMediaMagicEffectEntity effectEntity, boolean callBySwitch, boolean callByClick) {
        int magicMode = effectEntity.getMagicMode();
        MediaUtils.logInfo("SSZMagicApplier", "parserMagicEntity: \u62cd\u6444\u9875\u5e94\u7528magic magicType = " + magicMode +
                " callBySwitch = " + callBySwitch + " callByClick = " + callByClick);
        switch (magicMode) {
            case 0:
                TextRenderable textRenderable = new TextRenderable(effectEntity.getMagicPath(), true, null, false, null);
                return textRenderable;
            case 1:
                // The flag is true only for a click that did not come from a switch. For example,
                // callByClick=true with callBySwitch=false gives true, and any call with
                // callBySwitch=true gives false.
                SSZFlagRenderAbleInfo flagRenderable = new SSZFlagRenderAbleInfo(effectEntity.getMagicPath(), !callBySwitch && callByClick);
                return flagRenderable;
            case 2:
                return MediaSdkConfig.createMagicRenderInfo(effectEntity.getMagicPath(), effectEntity.getMediaGalleryBgInfo(), 5);
            case 3:
                return MediaSdkConfig.createMagicRenderInfo(effectEntity.getMagicPath(), effectEntity.getMediaGalleryBgInfo(), 9);
            case 4:
                return MediaSdkConfig.createMagicRenderInfo(effectEntity.getMagicPath(), effectEntity.getMediaGalleryBgInfo(), 11);
            case 5:
                return new SSZTextRenderAbleInfo(effectEntity.getMagicPath());
            default:
                return null;
        }
    }
}
