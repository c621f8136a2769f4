package com.dalveren.plugins.accountfacade.core.path;

/**
 * Maps a media uri to a local, resized or thumbnail file path.
 */
public interface PathProvider {
    String getLocalPath(String uri);

    String getResizedPath(String uri, int scaleType);

    String getThumbnailPath(String uri, int scaleType);

    /** The local file of the stored image [key] (an image id, "_tn" appended for its thumbnail). */
    String getImagePath(String key);

    /** The local file of [name] in the given mode (the host's image path keyed by that number). */
    String getFilePath(String name, int mode);
}
