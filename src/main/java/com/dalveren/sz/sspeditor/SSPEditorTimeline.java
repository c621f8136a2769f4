/*
 * Java wrapper around a native timeline held as a handle. It adds, removes, finds and lists clips,
 * reports duration, and hit-tests a screen point against clip boxes. The handle is 0 when no
 * native timeline exists. Every method checks the handle and loads the Sargeras library before any
 * native call, and otherwise does nothing or returns 0 or null. clone swaps the new instance's own
 * native timeline for a native copy, and finalize frees the native timeline when the object is
 * collected.
 */
package com.dalveren.sz.sspeditor;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.sargeras.utils.NativeLibraryLoader;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

import java.util.ArrayList;

/**
 * 主要是为了与底层native时间轴进行对接的
 *
 */

public class SSPEditorTimeline {
    private static final String TAG = "SSPEditorTimeline";
    /**
     * Native timeline handle; 0 means none, either because the constructor skipped creation or
     * because finalize already freed it.
     */
    private long mNativeTimeline = 0;

    /**
     * @brief 创建SSPEditorTimeline
     */
    public SSPEditorTimeline() {
        // 判断so是否加载成功
        if (!PlayerUtils.isSargerasEnabled()) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return;
        }

        // Only reached when PlayerUtils reports Sargeras enabled; otherwise the handle stays 0 and
        // every other method becomes a no-op.
        mNativeTimeline = createNativeTimeline();
    }

    /**
     * @param clip 要被添加的clip （注意clip的各个参数）
     * @brief 安全添加clip
     */
    public void addClip(SSPEditorClip clip) {
        // A null clip is ignored rather than passed to native code.
        if (mNativeTimeline != 0 && clip != null && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            addNativeClip(mNativeTimeline, clip);
        }
    }

    /**
     * @param clips 被添加的多个clips（注意clip的各个参数）
     * @brief 安全添加clips
     */
    public void addClips(ArrayList<SSPEditorClip> clips) {
        // An empty list skips the native call.
        if (mNativeTimeline != 0 && clips.size() > 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            addNativeClips(mNativeTimeline, clips);
        }
    }

    /**
     * @return 时间轴总时长
     * @brief 返回时间轴总时长
     */
    public double duration() {
        if (mNativeTimeline != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return nativeDuration(mNativeTimeline);
        }

        // Returned when there is no native timeline or the library cannot be loaded.
        return 0;
    }

    /**
     * @return 所有clip的集合， clip的各个属性参考SSPEditorClip
     * @brief 获得时间轴上所有clip
     */
    public ArrayList<SSPEditorClip> getAllClips() {
        if (mNativeTimeline != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return getAllClipsNative(mNativeTimeline);
        }

        return null;
    }

    /**
     * The public lookup always uses strict type matching.
     */
    public ArrayList<SSPEditorClip> getClipsByType(int type) {
        return getClipsByType(type, true);
    }

    public SSPEditorClip findClipById(long clipId) {
        if (mNativeTimeline != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return findNativeClipById(mNativeTimeline, clipId);
        }

        return null;
    }

    public SSPEditorClip findClipByTag(String tag) {
        // An empty tag returns null without calling native code.
        if (mNativeTimeline != 0 && !tag.isEmpty() && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return findNativeClipByTag(mNativeTimeline, tag);
        }

        return null;
    }

    /**
     * Exposes the raw handle, which is 0 when no native timeline exists.
     */
    public long getNativeTimeline() {
        return mNativeTimeline;
    }

    /**
     * @param time  传入当前的时间戳
     * @param level 需要判别的图层
     * @param point 当前点击的像素坐标
     * @return 获得当前时间戳 指定图层 能命中点击像素坐标的clip对象
     * @brief 命中测试判断某个时刻某个图层命中了什么clip
     */
    public SSPEditorClip hitClip(double time, PointF point, int level) {
        // Gets the clips at the given time on the given level, then returns the first one in list
        // order whose box, allowing for its rotation, contains the point.
        if (mNativeTimeline != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            ArrayList<SSPEditorClip> currentLevelClips = getClipsAtTimestampNative(mNativeTimeline, time, level);

            Matrix matrix = new Matrix();
            for (int i = 0; i < currentLevelClips.size(); ++i) {
                SSPEditorClip clip = currentLevelClips.get(i);
                SSPEditorClipBoxInfo info = clip.getBoxInfo();

                matrix.reset();
                //按照clip的方向对rect进行旋转
                matrix.setRotate((float) -info.rotate, (float) ((info.left + info.right) / 2.0), (float) ((info.top + info.bottom) / 2.0));

                // 根据box的信息 构造矩形
                RectF originRect = new RectF((float) info.left, (float) info.top, (float) info.right, (float) info.bottom);
                // The point is rotated back about the box center by the clip's angle and then
                // tested against the unrotated box.
                RectF rect = new RectF();
                // 按照matrix方向映射得到 box区域
                matrix.mapRect(rect, originRect);

                float[] data = new float[2];
                data[0] = point.x;
                data[1] = point.y;

                // map一遍点的坐标
                matrix.mapPoints(data);
                // For example, with rotate 0 the matrix is the identity, so point (10, 10) is
                // tested unchanged against a box spanning 0..100 by 0..50 and hits.
                if (originRect.contains(data[0], data[1])) {
                    return clip;
                }
            }
        }
        // Also reached when no clip matched or the handle is 0.
        return null;
    }

    public void removeClip(SSPEditorClip clip) {
        if (mNativeTimeline != 0 && clip != null && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            removeNativeClip(mNativeTimeline, clip);
        }
    }

    public void removeClips(ArrayList<SSPEditorClip> clips) {
        if (mNativeTimeline != 0 && clips.size() > 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            removeNativeClips(mNativeTimeline, clips);
        }
    }

    /**
     * matchStrictly is forwarded to native code unchanged.
     */
    private ArrayList<SSPEditorClip> getClipsByType(int type, boolean matchStrictly) {
        if (mNativeTimeline != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return getClipsByTypeNative(mNativeTimeline, type, matchStrictly);
        }

        return null;
    }

    // JNI层接口

    /**
     * native层创建SSPEditorTimeline
     */
    private native long createNativeTimeline();

    /**
     *清空SSPEditorTimeline（JNI销毁）
     */
    private native void deleteNativeTimeline(long native_ptr);

    /**
     * native层 添加clip
     */
    private native void addNativeClip(long native_ptr, SSPEditorClip clip);

    /**
     * native层 添加多个clips
     */
    private native void addNativeClips(long native_ptr, ArrayList<SSPEditorClip> clips);

    /**
     * 获得某个时刻某个track上的clips集合
     */
    private native ArrayList<SSPEditorClip> getClipsAtTimestampNative(long native_ptr, double time, int track);

    /**
     * 获得某种type的clip集合
     */
    private native ArrayList<SSPEditorClip> getClipsByTypeNative(long native_ptr, int type, boolean matchStrictly);

    /**
     * 获得所有的clip
     */
    private native ArrayList<SSPEditorClip> getAllClipsNative(long native_ptr);

    /**
     * 删除clip
     */
    private native void removeNativeClip(long native_ptr, SSPEditorClip clip);

    /**
     * 删除多个clip
     */
    private native void removeNativeClips(long native_ptr, ArrayList<SSPEditorClip> clips);

    /**
     * 返回时间轴总时长
     */
    private native double nativeDuration(long native_ptr);

    private native SSPEditorClip findNativeClipById(long timelineId, long clipId);

    private native SSPEditorClip findNativeClipByTag(long timelineId, String tag);

    /**
     *
     * @return 复制后的时间线
     */
    private native long cloneNativeTimeline(long native_ptr);

    /**
     *
     * @brief clone时间线
     * @return 返回一个新的时间线，和源时间线内容相同
     */
    @Override
    public SSPEditorTimeline clone() {
        // Both checks fail with a logged error and a null return rather than an exception.
        if (! NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
            return null;
        }

        if (mNativeTimeline == 0) {
            SSPEditorLogger.e(TAG, "mNativeTimeline == 0");
            return null;
        }

        // The constructor may already have created a native timeline for this instance; it is
        // deleted so that overwriting the handle with the clone does not leak it.
        SSPEditorTimeline timeline = new SSPEditorTimeline();
        if (timeline.mNativeTimeline != 0) {
            timeline.deleteNativeTimeline(timeline.mNativeTimeline);
        }

        // If the constructor left the handle at 0, the deletion was skipped and the clone still
        // becomes the new handle.
        timeline.mNativeTimeline = cloneNativeTimeline(mNativeTimeline);

        return timeline;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // Frees the native timeline once and zeroes the handle so the same pointer is never
        // deleted twice.
        if (mNativeTimeline != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            deleteNativeTimeline(mNativeTimeline);
            mNativeTimeline = 0;
        }
    }


}
