/*
 * Turns a JSON media template into an Action spanning startMillis to endMillis. Child behaviours
 * come from the template's timeline ranges: asset type 1 gives a VideoDecodeBehaviour, 2 a
 * TextureBehaviour and 3 a ProxyVideoBehaviour. Each range's own times are shifted by startMillis
 * and converted to microseconds. durationMillis and muted must be set, and a listener passed,
 * before doRender, since they feed the action duration, the video decode config and the proxy
 * behaviour.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.behaviurs.ProxyVideoBehaviour;
import com.dalveren.sz.videoengine.behaviurs.TextureBehaviour;
import com.dalveren.sz.videoengine.behaviurs.VideoDecodeBehaviour;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.contracts.EncodeListener;
import com.dalveren.sz.videoengine.decode.VideoDecodePipeline;
import com.dalveren.sz.videoengine.decode.texture.PathTextureProvider;
import com.dalveren.sz.videoengine.extension.TextureCache;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SSZTemplateRenderAbleInfo extends SSZRenderAbleInfo {

    public final String jsonPath;

    public long startMillis;

    public long endMillis;

    public boolean muted;

    public TextureCache extension;

    public final String name;

    /**
     * Left at 0 unless set, in which case the action duration and each video decode config get 0
     * microseconds.
     */
    public long durationMillis;

    public SSZTemplateRenderAbleInfo(String name, String jsonPath, long start, long end) {
        super(8);
        this.jsonPath = jsonPath;
        this.startMillis = start;
        this.endMillis = end;
        this.name = name;
    }

    @Override
    public String getKey() {
        return name;
    }

    @Override
    public boolean isValid() {
        // Start 1000 with end 1000 is invalid, as is any negative start or an empty JSON path.
        return !TextUtils.isEmpty(jsonPath) && startMillis >= 0 && endMillis > startMillis;
    }

    @Override
    public Action doRender(int renderWidth, int renderHeight, Object listener) {
        SSZMediaTemplateRender render = new SSZMediaTemplateRender();
        render.setJsonPath(jsonPath);
        render.setEffectType(1);
        render.setEffectSize(renderWidth, renderHeight);
        ArrayList<SSZMediaTimeLineRange> timeline = render.getTimeLine();
        Action action = new Action(render);
        // The action spans the template's own window in microseconds, e.g. 2000 ms becomes
        // 2,000,000 µs.
        action.timeRange.startTime = TimeUnit.MILLISECONDS.toMicros(startMillis);
        action.timeRange.endTime = TimeUnit.MILLISECONDS.toMicros(endMillis);
        action.duration = TimeUnit.MILLISECONDS.toMicros(durationMillis);
        // The index i becomes the decode config index or the behaviour stage, so it follows the
        // range's position in the full timeline. Ranges of any other asset type are skipped but
        // still use up an index.
        for (int i = 0, total = timeline.size(); i < total; i++) {
            SSZMediaTimeLineRange range = timeline.get(i);
            int id = range.getAssetType();
            if (id == 1) {
                // Range times are relative to the template: with startMillis 2000 and a range
                // beginning at 500, the segment starts at 2500 ms, or 2,500,000 µs. The long cast
                // drops any fraction.
                long start = startMillis + (long) range.getTimeLineBegin();
                long end = startMillis + (long) range.getTimeLineEnd();
                VideoDecodeBehaviour behaviour = new VideoDecodeBehaviour();
                DecodeConfig config = new DecodeConfig(range.getAssetPath(), TimeUnit.MILLISECONDS.toMicros(durationMillis),
                        Long.MAX_VALUE, 0L, 0L, muted, true, false, null, true);
                behaviour.pipeline = new VideoDecodePipeline(config);
                // Created as 0..0, then overwritten just below with the shifted segment times.
                behaviour.range = new MediaRange(0L, 0L);
                long startMicros = TimeUnit.MILLISECONDS.toMicros(start);
                long endMicros = TimeUnit.MILLISECONDS.toMicros(end);
                MediaRange timeRange = behaviour.range;
                timeRange.startTime = startMicros;
                timeRange.endTime = endMicros;
                VideoDecodePipeline decoder = behaviour.pipeline;
                if (decoder != null) {
                    DecodeConfig decodeConfig = decoder.config;
                    // The pipeline's config also records where the segment starts on the timeline
                    // and which range index it came from.
                    decodeConfig.timelineStartUs = startMicros;
                    decodeConfig.index = i;
                }
                action.childrenBehaviours.add(behaviour);
            } else if (id == 2) {
                long start = startMillis + (long) range.getTimeLineBegin();
                long end = startMillis + (long) range.getTimeLineEnd();
                TextureBehaviour behaviour = new TextureBehaviour(new PathTextureProvider(range.getAssetPath()));
                long startMicros = TimeUnit.MILLISECONDS.toMicros(start);
                long endMicros = TimeUnit.MILLISECONDS.toMicros(end);
                MediaRange timeRange = behaviour.range;
                // The newly built behaviour's range is either created or updated in place with the
                // shifted times.
                if (timeRange == null) {
                    behaviour.range = new MediaRange(startMicros, endMicros);
                } else {
                    timeRange.startTime = startMicros;
                    timeRange.endTime = endMicros;
                }
                behaviour.stage = i;
                action.childrenBehaviours.add(behaviour);
            } else if (id == 3) {
                long start = startMillis + (long) range.getTimeLineBegin();
                long end = startMillis + (long) range.getTimeLineEnd();
                // A null listener passes this cast, but another type, such as the 0 that render
                // passes, throws ClassCastException.
                EncodeListener encodeListener = (EncodeListener) listener;
                ProxyVideoBehaviour behaviour = new ProxyVideoBehaviour(encodeListener);
                long startMicros = TimeUnit.MILLISECONDS.toMicros(start);
                long endMicros = TimeUnit.MILLISECONDS.toMicros(end);
                MediaRange timeRange = behaviour.range;
                if (timeRange == null) {
                    behaviour.range = new MediaRange(startMicros, endMicros);
                } else {
                    timeRange.startTime = startMicros;
                    timeRange.endTime = endMicros;
                }
                behaviour.stage = i;
                action.childrenBehaviours.add(behaviour);
            }
        }
        return action;
    }
}
