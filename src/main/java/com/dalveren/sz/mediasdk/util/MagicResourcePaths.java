/*
 * Builds on-disk paths for downloaded effects and music through the media cache controller, and
 * for face template models through the functions registered in FunctionManager. When the id or
 * root path is empty, each method returns "" instead of a partial path, so callers can test for
 * "". Magic effects use cache category 102, getMagicCachePath uses 104, and music, blend and data
 * files use 101.
 */
package com.dalveren.sz.mediasdk.util;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.effect.TemplateFaceChildFunction;
import com.dalveren.sz.mediasdk.function.effect.TemplateFaceMorphFunction;
import com.dalveren.sz.mediasdk.function.effect.TemplateFaceSwapFunction;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.MediaCacheController;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;

public class MagicResourcePaths {

    public static final String TAG = "g";

    /**
     * The magic type picks the file inside the effect folder: 0 gives the mask video, 1 the file
     * named by the effect entity, 2 to 4 "Filter.xml", 5 the folder itself, and any other type "".
     */
    public static String getMagicResourcePath(SSZMediaMagicModel magicEntity) {
        if (TextUtils.isEmpty(magicEntity.getMagicId())) {
            return "";
        }
        String magicResourcePath = "";
        int type = magicEntity.getMagicType();
        MediaCacheController controller = SSZMediaCacheManager.getInstance().controller;

        if (type == 0) {
            magicResourcePath = controller.generateResourcePath(102, magicEntity.getMagicId())
                    + File.separator + "maskvideo.mp4";
        } else if (type == 1) {
            magicResourcePath = controller.generateResourcePath(102, magicEntity.getMagicId())
                    + File.separator + new SSZMediaMagicEffectEntity(magicEntity).getFileName();
        } else if (type == 2 ||
                type == 3 ||
                type == 4) {

            magicResourcePath = controller.generateResourcePath(102, magicEntity.getMagicId())
                    + File.separator + "Filter.xml";
        } else if (type == 5) {
            magicResourcePath = controller.generateResourcePath(102, magicEntity.getMagicId());
        }
        return magicResourcePath;
    }

    public static String getMagicCachePath(String resourceID) {
        if (TextUtils.isEmpty(resourceID)) return "";
        // The resource id serves as both the resource key and the file name.
        return SSZMediaCacheManager.getInstance().controller.getResourceFilePath(104, resourceID, resourceID);
    }

    public static String getBgAudioPath(String bgMusicResourceId) {
        if (TextUtils.isEmpty(bgMusicResourceId)) {
            return "";
        }
        // Resolves the folder with useResourcePath rather than generateResourcePath, then appends
        // "bg.aac" inside it.
        return SSZMediaCacheManager.getInstance().controller.useResourcePath(101, bgMusicResourceId) +
                File.separator + "bg.aac";
    }

    public static String getFaceChildModelDir() {
        // The registered function is cast to its template type, and only an empty cached path is
        // turned into "". Otherwise the model folder is "facechild" under that path.
        String rootPath = ((TemplateFaceChildFunction) FunctionManager.INSTANCE
                .getFunction(SSZFunctionID.TEMPLATE_FACE_CHILD)).getResource().getCachedPath();
        if (TextUtils.isEmpty(rootPath)) return "";
        return rootPath + File.separator + "facechild";
    }

    public static String getFaceSwapModelDir() {
        // Same pattern as the face child lookup, but with the face swap function and the
        // "faceswap" folder.
        String rootPath = ((TemplateFaceSwapFunction) FunctionManager.INSTANCE
                .getFunction(SSZFunctionID.TEMPLATE_FACE_SWAP)).getResource().getCachedPath();
        if (TextUtils.isEmpty(rootPath)) return "";
        return rootPath + File.separator + "faceswap";
    }

    public static String getMorphDir() {
        // Same pattern, but with the face morph function and the "facemorph" folder.
        String rootPath = ((TemplateFaceMorphFunction) FunctionManager.INSTANCE
                .getFunction(SSZFunctionID.TEMPLATE_FACE_MORPH)).getResource().getCachedPath();
        if (TextUtils.isEmpty(rootPath)) return "";
        return rootPath + File.separator + "facemorph";
    }

    public static String getFaceNumDetectModelPath() {
        // Shares the face morph root with getMorphDir and goes one level deeper, so root "/r"
        // gives "/r/facemorph/detection". An empty root is logged as a warning before "" is
        // returned.
        String path = ((TemplateFaceMorphFunction) FunctionManager.INSTANCE
                .getFunction(SSZFunctionID.TEMPLATE_FACE_MORPH)).getResource().getCachedPath();
        if (TextUtils.isEmpty(path)) {
            MediaUtils.logWarning(TAG, " getFaceNumDetectModelPath: 未获取到检测人脸模型路径");
            return "";
        }
        return path + File.separator + "facemorph" + File.separator + "detection";
    }

    public static String getFblendDir(String bgMusicResourceId) {
        if (TextUtils.isEmpty(bgMusicResourceId)) {
            return "";
        }
        // Uses the same category-101 folder as getBgAudioPath for the id, but names the "Fblend"
        // entry instead of the audio file.
        return SSZMediaCacheManager.getInstance().controller.useResourcePath(101, bgMusicResourceId) +
                File.separator + "Fblend";
    }

    public static String getDataJsonPath(String videoResId) {
        if (TextUtils.isEmpty(videoResId)) {
            return "";
        }
        // Resolved from the same category-101 folder as the music files.
        return SSZMediaCacheManager.getInstance().controller.useResourcePath(101, videoResId) +
                File.separator + "data.json";
    }
}
