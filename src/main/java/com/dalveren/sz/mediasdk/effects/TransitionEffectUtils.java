/*
 * Turns placed transition effects into renderer input and a comma-separated id string, and picks
 * the aspect-ratio folder an effect's resources come from. buildEffectIdString splits overlapping
 * effects with splitOverlappingEffects and sorts the pieces by video start. It then writes each
 * source effect's id once, skipping effects that fall outside the trim window.
 * buildVideoRenderable makes one template render item per effect, and findClosestScreenRatio
 * matches the width/height ratio against ratioList.
 */
package com.dalveren.sz.mediasdk.effects;

import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.extension.TextureCache;
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateListRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateRenderAbleInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 转场特效工具类
 */
public class TransitionEffectUtils {


    /**
     * Orders effect data by video start time, ascending. Long.compare avoids the overflow that
     * subtracting two longs could cause.
     */
    public static final Comparator<SSZTransitionEffectData> startTimeComparator = new Comparator<SSZTransitionEffectData>() {
        @Override
        public int compare(SSZTransitionEffectData o1, SSZTransitionEffectData o2) {
            long value1 = o1.getVideoStartMillTime();
            long value2 = o2.getVideoStartMillTime();
            return Long.compare(value1, value2);
        }
    };

    /**
     * 根据转场特效数据构建模板渲染列表
     */
    public static SSZTemplateListRenderAbleInfo buildVideoRenderable(List<SSZTransitionEffectData> transitionEffects,
                                                                     MediaEditBottomBarEntity entity,
                                                                     TextureCache textureCache) {
        ArrayList<SSZTemplateRenderAbleInfo> list = new ArrayList<SSZTemplateRenderAbleInfo>();
        SSZTemplateListRenderAbleInfo listInfo = new SSZTemplateListRenderAbleInfo(list);
        // The render size is the video size after MediaHelper.computeScaledSize, but the effect
        // files below are picked using the unscaled video width and height.
        Pair<Integer, Integer> pair = MediaHelper.computeScaledSize(MediaSDKSupportLibrary.get().getApplicationContext(), entity.calculateAndGetVideoWidth(), entity.calculateAndGetVideoHeight());
        listInfo.renderWidth = pair.first;
        listInfo.renderHeight = pair.second;
        if (transitionEffects.size() > 0) {
            for (SSZTransitionEffectData meida : transitionEffects) {
                String jsonPath = meida.getEffectEntity().getEffectJsonPath(entity.calculateAndGetVideoWidth(), entity.calculateAndGetVideoHeight());
                String imageFolder = meida.getEffectEntity().getEffectResPath(entity.calculateAndGetVideoWidth(), entity.calculateAndGetVideoHeight());

                SSZTemplateRenderAbleInfo renderableInfo = new SSZTemplateRenderAbleInfo(imageFolder, jsonPath, meida.getVideoStartMillTime(), meida.getVideoEndMillTime());
                // This is the gap from the effect's start to its video start, never negative. For
                // example, start 3000 with video start 4000 gives 1000, while start 5000 gives 0.
                renderableInfo.durationMillis = Math.max(0L, meida.getVideoStartMillTime() - meida.getStartMillTime());
                renderableInfo.muted = true; //静音
                renderableInfo.extension = textureCache;
                list.add(renderableInfo);
                MediaUtils.logInfo("SSZTransitionEffectUtils", "SSZTransitionEffectUtils jsonPath=" + jsonPath);
            }
        }
        return listInfo;
    }

    public static String buildEffectIdString(ArrayList<SSZTransitionEffectData> effectDatas, TrimVideoParams trimParams) {
        StringBuilder effectIdBuilder = new StringBuilder();
        if (effectDatas != null && effectDatas.size() > 0) {

            // 先对重叠区域进行切分,这样实现后续互斥逻辑
            ArrayList<SSZTransitionEffectData> splitResults = splitOverlappingEffects(effectDatas);

            // 按照起始时间排序
            Collections.sort(splitResults, startTimeComparator);
            // Records which source effects have already been written, so an effect split into
            // several pieces adds its id only once. Membership uses the data's equals and
            // hashCode.
            HashSet<SSZTransitionEffectData> set = new HashSet<>();
            // Trimming applies only when the left bound is strictly before the right bound;
            // otherwise every valid effect is kept.
            boolean isEnableTrimmed = (trimParams != null && trimParams.getChooseLeftTime() < trimParams.getChooseRightTime());
            boolean isFirst = true;
            for (SSZTransitionEffectData data : splitResults) {
                if (data == null
                        || data.getEffectEntity() == null
                        || data.getEffectEntity().getTransitionEffectModel() == null
                        || TextUtils.isEmpty(data.getEffectEntity().getTransitionEffectModel().getEffectId())) {
                    continue;
                }

                SSZTransitionEffectData sourceEffectData;
                // Pieces made by splitting point back at the effect they came from, and the trim
                // test and duplicate check below use that source rather than the piece.
                if (data.getSourceEffectData() == null) {
                    sourceEffectData = data;
                } else {
                    sourceEffectData = data.getSourceEffectData();
                }

                // An effect is dropped when it lies wholly outside the window. With a window of
                // 2000 to 5000, a source at 5000 to 8000 or 0 to 2000 is skipped, but one at 4000
                // to 9000 is kept.
                if (isEnableTrimmed && (sourceEffectData.getVideoStartMillTime() >= trimParams.getChooseRightTime()
                        || sourceEffectData.getVideoEndMillTime() <= trimParams.getChooseLeftTime())) {
                    continue;
                }
                if (set.contains(sourceEffectData)) {
                    continue;
                }

                // Ids are joined by commas with none at either end. For example, pieces sorted as
                // B(0-3000), A(3000-6000), B(6000-10000) give "idB,idA", because the last piece
                // shares B's source.
                if (!isFirst) {
                    effectIdBuilder.append(',');
                }

                effectIdBuilder.append(data.getEffectEntity().getTransitionEffectModel().getEffectId());
                isFirst = false;
                set.add(sourceEffectData);
            }
        }
        return effectIdBuilder.toString();

    }

    /**
     * Builds a new list in which each later input takes over the times it shares with earlier
     * ones. Each input A is checked against every piece already in the result; those pieces are
     * shortened, split or removed, and a copy of A is appended. A's bounds come from
     * getStartMillTime and getEndMillTime, while the stored pieces are measured by their video
     * start and end.
     */
    public static ArrayList<SSZTransitionEffectData> splitOverlappingEffects(ArrayList<SSZTransitionEffectData> inputEffects) {
        ArrayList<SSZTransitionEffectData> result = new ArrayList<>();
        if (inputEffects.size() != 0) {
            int size = inputEffects.size();
            for (int k = 0; k < size; k++) {
                SSZTransitionEffectData a = inputEffects.get(k);
                long aStart = a.getStartMillTime();
                long aEnd = a.getEndMillTime();
                for (int i = 0; i < result.size(); i++) {
                    SSZTransitionEffectData b = result.get(i);

                    // 情况1：A完全包含在B中：B的左边拆分成B2,B本身改为从A的右边开始
                    if (b.getVideoStartMillTime() < aStart && b.getVideoEndMillTime() > aEnd) {
                        // 拷贝B内容
                        SSZTransitionEffectData b2 = new SSZTransitionEffectData(b);
                        b2.setVideoEndMillTime(aStart);

                        SSZTransitionEffectData newB;
                        // 找到B的原始数据
                        if (b.getSourceEffectData() == null) {
                            newB = b;//源数据
                        } else {
                            newB = b.getSourceEffectData(); //源数据
                        }

                        b2.setSourceEffectData(newB);
                        // B2 is appended to the list being walked, so the loop reaches it later.
                        // Its end equals aStart, so no case alters it.
                        result.add(b2);
                        b.setVideoStartMillTime(aEnd);
                        b.setSourceEffectData(newB);
                    }
                    if (b.getVideoEndMillTime() > aStart && b.getVideoStartMillTime() < aStart) {
                        // 情况2：A的左边的时间点包含在原来的B中：只需要把B的右边改成和A的左边重合
                        b.setVideoEndMillTime(aStart);
                    } else if (b.getVideoEndMillTime() <= aEnd && b.getVideoStartMillTime() >= aStart) {
                        //情况4：A包含了B或者 A和B相同,需要把b移除掉
                        result.remove(i);
                        // Moving i back one step after the removal stops the next piece from being
                        // skipped.
                        i--;
                    } else if (b.getVideoEndMillTime() > aEnd && b.getVideoStartMillTime() < aEnd) {
                        //情况3：A的右边的时间点包含在B中：需要把B的左边改成和A的右边重合
                        b.setVideoStartMillTime(aEnd);
                    }
                }
                // 最后加入A的拷贝
                result.add(new SSZTransitionEffectData(a));
            }
        }
        return result;
    }

    /**
     * The candidate aspect ratios, each with its resource folder name. List order breaks ties in
     * findClosestScreenRatio, because only a strictly smaller distance replaces the current
     * choice.
     */
    public static List<ScreenRatio> ratioList = new ArrayList<>();

    static {
        ratioList.clear();
        ratioList.add(new ScreenRatio("9x16", (float) 9 / 16));
        ratioList.add(new ScreenRatio("1x1", (float) 1 / 1));
        ratioList.add(new ScreenRatio("16x9", 1.778F));
    }

    public static class ScreenRatio {

        public String folderName;
        public float ratio;

        public ScreenRatio(String folderName, float ratio) {
            this.folderName = folderName;
            this.ratio = ratio;
        }

        @Override
        public String toString() {
            return "TransitionEffectScreenRatio{" +
                    "folderName='" + folderName + '\'' +
                    ", ratio=" + ratio +
                    '}';
        }
    }

    /**
     * Returns the candidate whose ratio is nearest to width/height, counting only ratios whose
     * folder exists under effectFolderPath unless forceResult is set. For 1080x1920 the target is
     * 0.5625, which matches 9x16. For 1200x1000 the target 1.2 is 0.2 from 1x1 and 0.578 from
     * 16x9, so 1x1 wins. It returns null for non-positive sizes, an empty path, or when no folder
     * exists and forceResult is false.
     */
    public static ScreenRatio findClosestScreenRatio(int width, int height, String effectFolderPath, boolean forceResult) {

        float targetRatio;
        if (width > 0 && height > 0 && ratioList.size() > 0 && !TextUtils.isEmpty(effectFolderPath)) {
            targetRatio = (float) width / (float) height;
            float dis = Float.MAX_VALUE;
            ScreenRatio screenRatio = null;
            for (ScreenRatio ratio : ratioList) {
                if (!new File(effectFolderPath, ratio.folderName).exists() && !forceResult) {
                    continue;
                }
                float ratioNum = ratio.ratio;
                float tmp = Math.abs(targetRatio - ratioNum);
                if (tmp < dis) {
                    screenRatio = ratio;
                    dis = tmp;
                }
            }
            return screenRatio;
        } else {
            return null;
        }
    }
}
