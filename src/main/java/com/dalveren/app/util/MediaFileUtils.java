package com.dalveren.app.util;

import java.util.HashMap;
import java.util.Locale;

/**
 * The media files the gallery pickers can show, by file extension (lower case, no dot).
 */
public final class MediaFileUtils {

    /** One known media format: its MIME type and whether it is a video. */
    public static class FileType {
        public final String mimeType;
        public final boolean isVideo;

        public FileType(String mimeType, boolean isVideo) {
            this.mimeType = mimeType;
            this.isVideo = isVideo;
        }
    }

    public static final HashMap<String, FileType> fileTypes = new HashMap<>();

    static {
        add("image/jpeg", false, "jpg", "jpeg");
        add("image/png", false, "png");
        add("image/gif", false, "gif");
        add("image/webp", false, "webp");
        add("image/bmp", false, "bmp");
        add("image/heic", false, "heic");
        add("image/heif", false, "heif");
        add("video/mp4", true, "mp4", "m4v");
        add("video/3gpp", true, "3gp");
        add("video/webm", true, "webm");
        add("video/quicktime", true, "mov");
        add("video/x-matroska", true, "mkv");
    }

    private MediaFileUtils() {
    }

    private static void add(String mimeType, boolean isVideo, String... extensions) {
        for (String extension : extensions) {
            fileTypes.put(extension, new FileType(mimeType, isVideo));
        }
    }

    /** The format of the file at path, by its extension; null when it is none of fileTypes. */
    public static FileType getFileType(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        return fileTypes.get(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
