package com.dalveren.app.manager;

import android.content.Context;
import android.os.Environment;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.filestorage.data.SharingMode;
import com.dalveren.plugins.accountfacade.core.path.PathProvider;

import java.io.File;

/**
 * The app's file folders: images, videos, React Native bundles and other media, under the storage
 * the app is set to use (Config.storageType). Relative paths (images/..., videos/...) are the keys
 * the file storage keeps files under.
 */
public class BBPathManager implements PathProvider {
    /** How files that other apps may open (shared media) are written. */
    public static final SharingMode EXTERNAL_WRITE_TYPE = new SharingMode.External(false);

    public static final String IMAGE_FOLDER = "images";
    public static final String VIDEO_FOLDER = "videos";

    public enum StorageType {
        INTERNAL, EXTERNAL_SCOPED, EXTERNAL_LEGACY
    }

    public static final class Config {
        public static StorageType storageType = StorageType.INTERNAL;

        private Config() {
        }
    }

    private static volatile BBPathManager instance;

    public static BBPathManager getInstance() {
        if (instance == null) {
            synchronized (BBPathManager.class) {
                if (instance == null) {
                    instance = new BBPathManager();
                }
            }
        }
        return instance;
    }

    private static Context context() {
        return ShopeeApplication.getInstance();
    }

    /** The root folder of the app's files, as Config.storageType says. */
    public String getPath() {
        Context context = context();
        File root;
        switch (Config.storageType) {
            case EXTERNAL_SCOPED:
                root = context.getExternalFilesDir(null);
                break;
            case EXTERNAL_LEGACY:
                root = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
                break;
            default:
                root = context.getFilesDir();
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        root.mkdirs();
        return root.getPath();
    }

    /** The path of [name] in the app's external files folder, or null when there is none. */
    public String resolveExternalPath(String name) {
        File root = context().getExternalFilesDir(null);
        return root == null ? null : new File(root, name).getPath();
    }

    /** The path of [name] in the app's internal files folder. */
    public String resolveInternalPath(String name) {
        return new File(context().getFilesDir(), name).getPath();
    }

    /** The path of [name] in the root folder. */
    public String getPath(String name) {
        return new File(getPath(), name).getPath();
    }

    /** The folder [name] under the root (made when [create]), ending in a separator. */
    public String getDirPath(String name, boolean create) {
        File dir = new File(getPath(), name);
        if (create) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }

    /** The path of the image file [name]. */
    public String getFilePath(String name) {
        return getDirPath(IMAGE_FOLDER, true) + name;
    }

    /** The path of the image [imageId] of file server [serverId] (0 is the default server). */
    public String getFilePath(String imageId, int serverId) {
        return getImagePathWithServerId(imageId, serverId);
    }

    public String getImagePath(String key) {
        return getFilePath(key);
    }

    public String getImagePathWithServerId(String imageId, int serverId) {
        return serverId > 0 ? getFilePath(serverId + "_" + imageId) : getFilePath(imageId);
    }

    /** A new file path in the video folder. */
    public String getVideoPath() {
        return getDirPath(VIDEO_FOLDER, true) + System.currentTimeMillis() + ".mp4";
    }

    /** The shared external folder that exports (such as logs) are written to. */
    public String getExternalFolder() {
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            dir = new File(getPath(), "export");
        }
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** The folder prefix of the React Native bundles' versions ("react/v7", "react/v8" ...). */
    public String getAppReactPathPrefix() {
        return new File(context().getFilesDir(), "react").getPath() + File.separator + "v";
    }

    @Override
    public String getLocalPath(String uri) {
        return getFilePath(String.valueOf(uri.hashCode()));
    }

    @Override
    public String getResizedPath(String uri, int scaleType) {
        return getFilePath(uri.hashCode() + "_" + scaleType);
    }

    @Override
    public String getThumbnailPath(String uri, int scaleType) {
        return getFilePath(uri.hashCode() + "_" + scaleType + "_tn");
    }

    /** The file storage key of the image [name]. */
    public static String getRelativePath(String name) {
        return IMAGE_FOLDER + File.separator + name;
    }

    /** The file storage key of the video [name] (a url is keyed by its last path segment). */
    public static String getRelativePathForVideo(String name) {
        String file = name == null ? "" : name.substring(name.lastIndexOf('/') + 1);
        return VIDEO_FOLDER + File.separator + file;
    }

    /** Static access to the folders, for callers without the instance. */
    public static final class AppManagerLocator {
        private AppManagerLocator() {
        }

        public static String getBasePath() {
            return getInstance().getPath() + File.separator;
        }

        /** The local file of an upload: an image (file type 0) or else a video. */
        public static String getFilePath(String fileName, int fileType) {
            return fileType == 0
                    ? getInstance().getFilePath(fileName)
                    : getInstance().getDirPath(VIDEO_FOLDER, true) + fileName;
        }

        public static String getImageFilePath(String imageId, int serverId) {
            return getInstance().getImagePathWithServerId(imageId, serverId);
        }

        /** The file server of a video: its id's prefix before "_", or 0 for the default server. */
        public static int getVideoServerId(String videoId) {
            int sep = videoId == null ? -1 : videoId.indexOf('_');
            if (sep <= 0) {
                return 0;
            }
            try {
                return Integer.parseInt(videoId.substring(0, sep));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
