/*
 * Turns a React Native ReadableMap describing a video into a serializable MmsData holding its id,
 * duration, creation time and lists of Format entries. createMmsData reads the top-level keys and
 * hands each nested map to createFormat, and both lean on getRnInt and getRnString, which give 0
 * or null for absent keys. Parsing never throws to the caller: errors are logged and whatever was
 * filled before the failure is returned.
 */
package com.dalveren.sz.mmsplayer.urlgenerate;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MmsData implements Serializable {
    public String vid;
    public int duration;
    public long create_time;
    /**
     * Null unless the input has a non-null formats array; null entries in that array are dropped.
     */
    public List<Format> formats;
    public Format default_format;
    /**
     * Keyed as in the input; a key appears only once at least one of its entries parses to a
     * Format.
     */
    public HashMap<String, List<Format>> extend_formats;

    /**
     * Returns null only for a null map; if a read fails midway, the partly filled Format is
     * returned with later fields at their defaults.
     */
    private static Format createFormat(ReadableMap map) {
        Format format = null;
        if (map == null) {
            return format;
        }
        format = new Format();
        try {
            format.defn = getRnString(map, "defn");
            format.format = getRnInt(map, "format");
            format.width = getRnInt(map, "width");
            format.height = getRnInt(map, "height");
            format.path = getRnString(map, "path");
            format.profile = getRnString(map, "profile");
            format.url = getRnString(map, "url");
            format.abitrate = getRnInt(map, "abitrate");
            format.bitrate = getRnInt(map, "bitrate");
            format.size = getRnInt(map, "size");
        } catch (Exception e) {
            PlayerUtils.logMmsError(e, "#createFormat");
        }
        return format;
    }

    /**
     * A null map throws on its first read and is caught, so the result is an MmsData with every
     * field at its default.
     */
    public static MmsData createMmsData(ReadableMap map) {
        MmsData data = new MmsData();
        try {
            data.vid = getRnString(map, "vid");
            data.duration = getRnInt(map, "duration");
            if (map.hasKey("create_time")) {
                // Read as a double because getInt cannot hold a long value; the cast drops any
                // fraction, e.g. 1500.9 becomes 1500.
                data.create_time = (long) map.getDouble("create_time");
            }
            if (map.hasKey("default_format")) {
                Format format = createFormat(map.getMap("default_format"));
                data.default_format = format;
            }
            if (map.hasKey("formats")) {
                ReadableArray formats = map.getArray("formats");
                if (formats != null) {
                    data.formats = new ArrayList<>(formats.size());
                    for (int index = 0; index < formats.size(); index++) {
                        Format format = createFormat(formats.getMap(index));
                        if (format != null) {
                            data.formats.add(format);
                        }
                    }
                }
            }
            if (map.hasKey("extend_formats")) {
                ReadableMap extend_formats = map.getMap("extend_formats");
                if (extend_formats != null) {
                    data.extend_formats = new HashMap<String, List<Format>>();
                    ReadableMapKeySetIterator it = extend_formats.keySetIterator();
                    // The list is rebuilt per key; put runs inside the loop, so an empty or
                    // all-null array leaves its key out, while repeated puts store the same list
                    // again.
                    List<Format> list;
                    while (it.hasNextKey()) {
                        String key = it.nextKey();
                        ReadableArray format_array = extend_formats.getArray(key);
                        if (format_array != null) {
                            list = new ArrayList<>();
                            for (int index = 0; index < format_array.size(); index++) {
                                Format format = createFormat(format_array.getMap(index));
                                if (format != null) {
                                    list.add(format);
                                    data.extend_formats.put(key, list);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            PlayerUtils.logMmsError(e, "#createMms");
        }
        return data;
    }


    /**
     * An absent key gives 0, so a missing value cannot be told apart from a real 0.
     */
    private static int getRnInt(ReadableMap map, String key) {
        int value = 0;
        if (map.hasKey(key)) {
            value = map.getInt(key);
        }
        return value;
    }

    /**
     * An absent key gives null; a present key is returned as getString yields it.
     */
    private static String getRnString(ReadableMap map, String key) {
        String value = null;
        if (map.hasKey(key)) {
            value = map.getString(key);
        }
        return value;
    }

    @Override
    public String toString() {
        return "MmsData{" +
                "vid='" + vid + '\'' +
                ", duration=" + duration +
                ", create_time=" + create_time +
                ", formats=" + (formats != null ? formats.toString() : "") +
                ", default_format=" + default_format +
                ", extend_formats='" + extend_formats + '\'' +
                '}';
    }

    /**
     * One entry of the input's format data, holding the keys createFormat reads; absent integers
     * stay 0 and absent strings stay null.
     */
    public static class Format implements Serializable {
        public int format;
        public String defn;
        public String profile;
        public String path;
        public String url;
        public int width;
        public int height;
        public int bitrate;
        public int abitrate;
        public int size;

        @Override
        public String toString() {
            return "Format{" +
                    "format=" + format +
                    ", defn='" + defn + '\'' +
                    ", profile='" + profile + '\'' +
                    ", path='" + path + '\'' +
                    ", url='" + url + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", bitrate=" + bitrate +
                    ", abitrate=" + abitrate +
                    ", size=" + size +
                    '}';
        }
    }
}
