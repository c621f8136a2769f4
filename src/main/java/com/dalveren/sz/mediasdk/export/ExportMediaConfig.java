/*
 * Mutable holder for the settings of one media item in an export, filled in field by field by
 * callers; toString gives a one-line dump for logs.
 */
package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.mediaexport.VertexCoords;
import java.util.List;

public class ExportMediaConfig {
    public float loudness;
    public String path;
    public int mediaType;
    public long startTimeMillis;
    public long endTimeMillis;
    public long clipStartTimeMillis;
    public long clipEndTimeMillis;
    public int voiceEffectType;
    public int volume;
    /**
     * Defaults to true, so multi-threaded use has to be turned off explicitly.
     */
    public boolean useMultiThread = true;
    /**
     * Each instance gets its own VertexCoords, so configs never share one coordinate object by
     * default; the field is not final and can still be reassigned.
     */
    public VertexCoords coordinate = new VertexCoords();
    public int sourceType = 0;
    /**
     * The render layer a standalone video clip is exported on (the stitch export puts its video on
     * layer 1), and the audio track of the file an audio clip reads.
     */
    public int mode;
    public int trackIndex;
    public Object extra;
    /**
     * Nested configs; stays null until a caller assigns a list, so readers need a null check.
     */
    public List<ExportMediaConfig> children;

    @Override
    public String toString() {
        // Leaves out sourceType, mode, trackIndex and children, so log lines never show them; path
        // is wrapped in single quotes, and a null path prints as null.
        StringBuilder builder = new StringBuilder("SSZExportMediaConfig{startTimeMillis=");
        builder.append(this.startTimeMillis);
        builder.append(", endTimeMillis=");
        builder.append(this.endTimeMillis);
        builder.append(", clipStartTimeMillis=");
        builder.append(this.clipStartTimeMillis);
        builder.append(", clipEndTimeMillis=");
        builder.append(this.clipEndTimeMillis);
        builder.append(", volume=");
        builder.append(this.volume);
        builder.append(", loudness=");
        builder.append(this.loudness);
        builder.append(", path='");
        builder.append(this.path).append('\'').append(", useMultiThread=");
        builder.append(this.useMultiThread);
        builder.append(", coordinate=");
        builder.append(this.coordinate);
        builder.append(", extra=");
        builder.append(this.extra);
        builder.append(", mediaType=");
        builder.append(this.mediaType);
        builder.append(", voiceEffectType=");
        builder.append(this.voiceEffectType);
        builder.append('}');
        return builder.toString();
    }
}
