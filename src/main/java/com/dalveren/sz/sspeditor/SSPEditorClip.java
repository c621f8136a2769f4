/*
 * Wraps a native editor clip, held as a long handle, and exposes its type, render mode, repeat
 * count, transform, text, sticker and audio parameters, path, tag, time ranges, visibility, layer
 * order and frame. The public constructors create the native clip only when
 * PlayerUtils.isSargerasEnabled() is true, then set its type and open its media stream; otherwise
 * the handle stays 0. Every public method except getNativeClip first checks that the handle is
 * nonzero and that the Sargeras library loads. If either check fails it returns a fixed fallback
 * or does nothing, so a clip whose native side was never created still answers each call. finalize
 * deletes the native clip and zeroes the handle.
 */
package com.dalveren.sz.sspeditor;

import android.graphics.RectF;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.sargeras.utils.NativeLibraryLoader;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

public class SSPEditorClip {
    private static final String TAG = "SSPEditorClip";
    /**
     * Clip type codes passed to setNativeType; UNKNOWN (-1) is also what getType returns when
     * there is no native clip.
     */
    public static final int SSP_EDITOR_CLIP_TYPE_UNKNOWN = -1;
    public static final int SSP_EDITOR_CLIP_TYPE_MEDIA = 0;
    public static final int SSP_EDITOR_CLIP_TYPE_STICKER = 1;
    public static final int SSP_EDITOR_CLIP_TYPE_TEXT = 2;
    public static final int SSP_EDITOR_CLIP_TYPE_PIP = 3;
    public static final int SSP_EDITOR_CLIP_TYPE_AUDIO = 4;
    public static final int SSP_EDITOR_CLIP_TYPE_COMP = 5;
    public static final int SSP_EDITOR_CLIP_TYPE_DUET = 6;
    //------------------Effect Type------------------
    public static final int SSP_EDITOR_EFFECT_TYPE_UNKNOWN     = -1;
    /**
     * Effect type codes; getEffectType returns UNKNOWN (-1) when there is no native clip.
     */
    public static final int SSP_EDITOR_EFFECT_TYPE_AE_Template = 0;
    public static final int SSP_EDITOR_EFFECT_TYPE_AE_EFFECT   = 1;

    //------------------RenderMode------------------
    public static final int SSP_EDITOR_RENDER_MODE_DEFAULT = 0;
    /**
     * Apart from DEFAULT (0), each render mode is its own bit: FULL=1, FIT=2, FILL=4, up to
     * BOTTOM_HALF=1<<9=512. So, for example, FIT|KEEP_SCALE = 2|8 = 10 keeps both flags readable;
     * getRenderMode falls back to DEFAULT when there is no native clip.
     */
    public static final int SSP_EDITOR_RENDER_MODE_FULL = 1;
    public static final int SSP_EDITOR_RENDER_MODE_FIT = 1 << 1;
    public static final int SSP_EDITOR_RENDER_MODE_FILL = 1 << 2;
    public static final int SSP_EDITOR_RENDER_MODE_KEEP_SCALE = 1 << 3;
    public static final int SSP_EDITOR_RENDER_MODE_HEIGHT_FILL = 1 << 4;
    public static final int SSP_EDITOR_RENDER_MODE_WIDTH_FILL = 1 << 5;
    public static final int SSP_EDITOR_RENDER_MODE_LEFT_HALF = 1 << 6;
    public static final int SSP_EDITOR_RENDER_MODE_RIGHT_HALF = 1 << 7;
    public static final int SSP_EDITOR_RENDER_MODE_TOP_HALF = 1 << 8;
    public static final int SSP_EDITOR_RENDER_MODE_BOTTOM_HALF = 1 << 9;
    //------------------private variable------------------
    private final RectF mRect = new RectF();
    /**
     * Native clip handle; 0 means no native clip. It is set only by a constructor and cleared by
     * finalize, and every native call below is skipped while it is 0.
     */
    private long mNativeClip = 0;

    /**
     * Adopts an existing native handle without setting a type or opening a media stream; if
     * Sargeras is disabled the handle stays 0 and the given value is discarded.
     */
    private SSPEditorClip(long nativeClip) {
        if (!PlayerUtils.isSargerasEnabled()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return;
        }
        mNativeClip = nativeClip;
    }

    /**
     * @hide
     */
    public SSPEditorClip(String path, int type) {
        // With Sargeras disabled the constructor returns early, leaving mNativeClip at 0, so every
        // later call on this object takes its fallback path.
        if (!PlayerUtils.isSargerasEnabled()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return;
        }
        // The type is applied only when creation returned a nonzero handle, so a failed creation
        // skips the native call.
        mNativeClip = createNativeClip(path);
        if (mNativeClip != 0 && PlayerUtils.isSargerasEnabled()) {
            setNativeType(mNativeClip, type);
        }
        // Opens the media stream right after creation; openMediaStream itself returns at once if
        // the handle is still 0.
        openMediaStream();
    }

    /**
     * @hide
     */
    public SSPEditorClip(String path, int type, int subType) {
        if (!PlayerUtils.isSargerasEnabled()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return;
        }
        // Besides the Sargeras check, this constructor also requires
        // SSPEditorConfig.getEnableMmcAeEffect(); when that is false the handle stays 0 exactly as
        // if native support were missing.
        if (!SSPEditorConfig.getEnableMmcAeEffect()) {
            SSPEditorLogger.e(TAG, "SSPEditorConfig.getEnableMmcAeEffect = false");
            return;
        }
        // Unlike the two-argument constructor, the native clip is created from the path together
        // with subType.
        mNativeClip = createNativeCompClip(path, subType);
        if (mNativeClip != 0) {
            setNativeType(mNativeClip, type);
        }
        openMediaStream();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // The 0 check plus the reset below mean a second finalize call does not delete the same
        // native clip twice.
        if (mNativeClip != 0) {
            if (NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
                deleteNativeClip(mNativeClip);
            }
            // The handle is zeroed even when the library fails to load and no delete call was
            // made.
            mNativeClip = 0;
        }
    }

    /**
     * @hide
     */
    public long getNativeClip() {
        // Returns the raw handle, which is 0 when no native clip exists.
        return mNativeClip;
    }

    /**
     * @hide
     */
    public SSPEditorMediaStream getMediaStream() {
        // Returns null without a native clip, so callers must null-check before reading stream
        // fields.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return null;
        }
        return getNativeMediaStream(mNativeClip);
    }

    /**
     * 设置clip类型
     */
    public void setType(int type) {
        // Does nothing without a native clip; the type is then not remembered on the Java side
        // either.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeType(mNativeClip, type);
    }

    /**
     * 获得clip类型
     */
    public int getType() {
        // Falls back to SSP_EDITOR_CLIP_TYPE_UNKNOWN (-1) rather than any real type.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return SSP_EDITOR_CLIP_TYPE_UNKNOWN;
        }
        return getNativeType(mNativeClip);
    }

    /**
     * 获取effect类型
     */
    public int getEffectType() {
        // Falls back to SSP_EDITOR_EFFECT_TYPE_UNKNOWN (-1).
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return SSP_EDITOR_EFFECT_TYPE_UNKNOWN;
        }
        return getNativeEffectType(mNativeClip);
    }

    /**
     * 设置clip渲染模式
     */
    public void setRenderMode(int renderMode) {
        // Render mode values are passed through unchecked; the flag constants above give the known
        // bits.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeRenderMode(mNativeClip, renderMode);
    }

    /**
     * 获取clip渲染模式
     */
    public int getRenderMode() {
        // Falls back to SSP_EDITOR_RENDER_MODE_DEFAULT (0).
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return SSP_EDITOR_RENDER_MODE_DEFAULT;
        }
        return getNativeRenderMode(mNativeClip);
    }

    /**
     * 设置clip重复次数
     */
    public void setRepeat(int count) {
        // The count is passed through without range checks.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeRepeat(mNativeClip, count);
    }

    /**
     * 获取clip重复次数
     */
    public int getRepeat() {
        // Falls back to a repeat count of 0.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return 0;
        }
        return getNativeRepeat(mNativeClip);
    }

    /**
     * 获取clip变化矩阵
     */
    public SSPEditorTransform getTransform() {
        // Without a native clip a new default transform is returned; editing it changes nothing,
        // and passing it to setTransform is also a no-op while the handle is 0.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return new SSPEditorTransform();
        }
        return getNativeTransform(mNativeClip);
    }

    /**
     * 设置clip变化矩阵
     */
    public void setTransform(SSPEditorTransform transform) {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeTransform(mNativeClip, transform);
    }

    /**
     * 获取文字配置
     */
    public SSPEditorTextParameter getTextParameter() {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            // Same fallback pattern: a newly built default parameter object that is linked to no
            // native clip.
            return new SSPEditorTextParameter();
        }
        return getNativeTextParameter(mNativeClip);
    }

    /**
     * 设置文字配置
     */
    public void setTextParameter(SSPEditorTextParameter parameter) {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeTextParameter(mNativeClip, parameter);
    }

    /**
     * 获取资源路径
     */
    public String getPath() {
        // Falls back to null, not an empty string.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return null;
        }
        return getNativePath(mNativeClip);
    }

    /**
     * 设置资源路径
     */
    public void setPath(String path) {
        // Unlike the other setters, openMediaStream runs after the path change even when the
        // native path was not set; openMediaStream then makes the same handle and library checks
        // itself.
        if (mNativeClip != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            setNativePath(mNativeClip, path);
        }
        openMediaStream();
    }

    public void openMediaStream() {
        // Called by both public constructors and by setPath, so the native media stream is
        // (re)opened each time the clip's source path is established or changed.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        openNativeMediaStream(mNativeClip);
    }

    /**
     * 获取貼纸参数
     */
    public SSPEditorStickerParameter getStickerParameter() {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            // Falls back to a new default sticker parameter object.
            return new SSPEditorStickerParameter();
        }
        return getNativeStickerParameter(mNativeClip);
    }

    /**
     * 设置貼纸参数
     */
    public void setStickerParameter(SSPEditorStickerParameter parameter) {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeStickerParameter(mNativeClip, parameter);
    }

    /**
     * 设置音频参数
     */
    public void setAudioParameter(SSPEditorAudioParameter parameter) {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeAudioParameter(mNativeClip, parameter);
    }

    /**
     * 获取音频参数
     */
    public SSPEditorAudioParameter getAudioParameter() {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            // Falls back to a new default audio parameter object.
            return new SSPEditorAudioParameter();
        }
        return getNativeAudioParameter(mNativeClip);
    }

    /**
     * 获取该clip的 id
     */
    public long getClipId() {
        // Falls back to -1 as the id of a clip with no native side.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return -1;
        }
        return getNativeId(mNativeClip);
    }

    /**
     * 设置tag
     */
    public void setTag(String tag) {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeTag(mNativeClip, tag);
    }

    /**
     * 获取tag
     */
    public String getTag() {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            // Falls back to null.
            return null;
        }
        return getNativeTag(mNativeClip);
    }

    /**
     * 获取图层时间区间
     */
    public SSPEditorTimeRange getClipRange() {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            // Falls back to a new default time range; the display range getter below does the
            // same.
            return new SSPEditorTimeRange();
        }
        return getNativeClipRange(mNativeClip);
    }

    /**
     * 设置图层时间区间
     */
    public void setClipRange(SSPEditorTimeRange timeRange) {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeClipRange(mNativeClip, timeRange);
    }

    /**
     * 获取显示时间区间
     */
    public SSPEditorTimeRange getDisplayRange() {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return new SSPEditorTimeRange();
        }
        return getNativeDisplayRange(mNativeClip);
    }

    /**
     * 设置显示时间区间
     */
    public void setDisplayRange(SSPEditorTimeRange timeRange) {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeDisplayRange(mNativeClip, timeRange);
    }

    /**
     * 设置是否隐藏
     */
    public void setHidden(boolean hidden) {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeHidden(mNativeClip, hidden);
    }

    /**
     * 获取是否隐藏
     */
    public boolean getHidden() {
        // Falls back to false, so a clip without a native side reports itself as visible.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return false;
        }
        return getNativeHidden(mNativeClip);
    }

    /**
     * 设置图层顺序
     */
    public void setZOrder(int zorder) {
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return;
        }
        setNativeZOrder(mNativeClip, zorder);
    }

    public int getZOrder() {
        // Falls back to a z-order of 0.
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return 0;
        }
        return getNativeZOrder(mNativeClip);
    }

    /**
     * 获取clip的包围盒信息
     */
    public SSPEditorClipBoxInfo getBoxInfo() {
        // The default box info is built before the checks and is returned only on the fallback
        // path; otherwise the native result replaces it.
        SSPEditorClipBoxInfo result = new SSPEditorClipBoxInfo();
        if (mNativeClip == 0 || !NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return result;
        }
        return getNativeBoxInfo(mNativeClip);
    }

    public RectF getFrame() {
        // Fills the single shared mRect in place and returns that same instance. Each caller
        // therefore gets an object that later getFrame calls overwrite. Without a native clip it
        // returns the last filled values, or all zeros if it was never filled.
        if (mNativeClip != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            getNativeRectF(mNativeClip, mRect);
        }
        return mRect;
    }

    /**
     * @hide
     */
    private native long createNativeClip(String videoPath);

    /**
     * @hide
     */
    private native long createNativeCompClip(String config, int subtype);

    /**
     * @hide
     */
    private native void deleteNativeClip(long nativeClip);

    /**
     * @hide
     */
    private native void setNativeType(long nativeClip, int type);

    /**
     * @hide
     */
    private native int getNativeType(long nativeClip);

    /**
     * @hide
     */
    private native int getNativeEffectType(long nativeClip);

    /**
     * @hide
     */
    private native void setNativeRenderMode(long nativeClip, int renderMode);

    /**
     * @hide
     */
    private native int getNativeRenderMode(long nativeClip);

    /**
     * @hide
     */
    private native void setNativeRepeat(long nativeClip, int count);

    /**
     * @hide
     */
    private native int getNativeRepeat(long nativeClip);

    /**
     * @hide
     */
    private native SSPEditorTransform getNativeTransform(long nativeClip);

    /**
     * @hide
     */
    private native void setNativeTransform(long nativeClip, SSPEditorTransform transform);

    /**
     * @hide
     */
    private native SSPEditorTextParameter getNativeTextParameter(long nativeClip);

    /**
     * @hide
     */
    private native void setNativeTextParameter(long nativeClip, SSPEditorTextParameter parameter);

    /**
     * @hide
     */
    private native SSPEditorStickerParameter getNativeStickerParameter(long nativeClip);

    /**
     * @hide
     */
    private native void setNativeStickerParameter(long nativeClip, SSPEditorStickerParameter parameter);

    /**
     * @hide
     */
    private native void setNativeAudioParameter(long nativeClip, SSPEditorAudioParameter parameter);

    /**
     * @hide
     */
    private native SSPEditorAudioParameter getNativeAudioParameter(long nativeClip);

    /**
     * @hide
     */
    private native SSPEditorMediaStream getNativeMediaStream(long nativeClip);

    /**
     * @hide
     */
    private native void openNativeMediaStream(long nativeClip);

    /**
     * @hide
     */
    private native void setNativePath(long nativeClip, String path);

    /**
     * @hide
     */
    private native String getNativePath(long nativeClip);

    /**
     * @hide
     */
    private native long getNativeId(long nativeClip);

    /**
     * @hide
     */
    private native void setNativeTag(long nativeClip, String tag);

    /**
     * @hide
     */
    private native String getNativeTag(long nativeClip);

    /**
     * @hide
     */
    private native SSPEditorTimeRange getNativeClipRange(long nativeClip);

    /**
     * @hide
     */
    private native void setNativeClipRange(long nativeClip, SSPEditorTimeRange timeRange);

    /**
     * @hide
     */
    private native SSPEditorTimeRange getNativeDisplayRange(long nativeClip);

    /**
     * @hide
     */
    private native void setNativeDisplayRange(long nativeClip, SSPEditorTimeRange timeRange);

    /**
     * @hide
     */
    private native void setNativeHidden(long nativeClip, boolean hidden);
    /**
     * @hide
     */
    private native boolean getNativeHidden(long nativeClip);
    /**
     * @hide
     */
    private native void setNativeZOrder(long nativeClip, int zorder);
    /**
     * @hide
     */
    private native int getNativeZOrder(long nativeClip);
    /**
     * @hide
     */
    private native SSPEditorClipBoxInfo getNativeBoxInfo(long nativeClip);
    /**
     * @hide
     */
    private native void getNativeRectF(long nativeClip, RectF rect);
}
