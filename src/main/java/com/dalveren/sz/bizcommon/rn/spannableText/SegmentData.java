package com.dalveren.sz.bizcommon.rn.spannableText;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.List;

/**
 * The "value" map of "RCTFeedsText": the default style, its "segments" and "firstLineIndent".
 */
public class SegmentData extends TextSpanStyle {

    /** Null when the map has no "segments" array; a non-map item stands as null. */
    public List<TextSpanStyle> segments;
    public float firstLineIndent;

    public SegmentData(ReadableMap map) {
        super(map);
        firstLineIndent = getFloat("firstLineIndent");
        if (map != null && map.hasKey("segments") && !map.isNull("segments")
                && map.getType("segments") == ReadableType.Array) {
            ReadableArray array = map.getArray("segments");
            segments = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                segments.add(array.getType(i) == ReadableType.Map ? new TextSpanStyle(array.getMap(i)) : null);
            }
        }
    }
}
