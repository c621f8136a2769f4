package com.dalveren.app.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.filestorage.FileStorageHolder;
import com.dalveren.core.filestorage.data.InstanceConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's images: decodes them within bounds, scales and crops bitmaps, encodes JPEG bytes, and
 * keeps image files in the image folder of BBPathManager (an image id, optionally prefixed by its
 * file server id; its thumbnail under the id plus "_tn"), where the uploaders read them.
 */
public class ImageManager {

    /** The pixel size of an image. */
    public static final class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final Object LOCK = new Object();
    private static volatile ImageManager instance;

    private volatile FileStorage fileStorage;

    public static ImageManager getInstance() {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager();
                }
            }
        }
        return instance;
    }

    /** Decoding holds this lock, so large decodes never run at the same time. */
    public static Object getLock() {
        return LOCK;
    }

    private static Context context() {
        return ShopeeApplication.getInstance();
    }

    /** The app's file storage, keyed by relative paths such as BBPathManager.getRelativePath. */
    public FileStorage getFileStorage() {
        if (fileStorage == null) {
            synchronized (this) {
                if (fileStorage == null) {
                    ShopeeApplication app = ShopeeApplication.getInstance();
                    fileStorage = FileStorageHolder.factory.create(app, app.businessContext, new InstanceConfig(null));
                }
            }
        }
        return fileStorage;
    }

    /** The file storage key of the image [imageId] of file server [serverId] (0 is the default). */
    public static String getImagePath(String imageId, int serverId) {
        return BBPathManager.getRelativePath(serverId > 0 ? serverId + "_" + imageId : imageId);
    }

    // ---- reading and decoding ----

    private static InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return new java.io.FileInputStream(uri.getPath());
        }
        InputStream stream = context().getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new IOException("cannot open " + uri);
        }
        return stream;
    }

    /** Reads only the pixel size of the image at [uri]; throws when it is not an image. */
    public static ImageSize getImageSize(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = open(uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + uri);
        }
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /**
     * Decodes the image at [uri] to fit within maxWidth x maxHeight, keeping its aspect ratio.
     * Returns null when it cannot be read or decoded.
     */
    public Bitmap decodeBitmap(Uri uri, int maxWidth, int maxHeight) {
        synchronized (LOCK) {
            try {
                ImageSize size = getImageSize(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                int sample = 1;
                // Power-of-two sampling stays at or above the bounds; the final scale fits them.
                while (maxWidth > 0 && maxHeight > 0
                        && size.width / (sample * 2) >= maxWidth && size.height / (sample * 2) >= maxHeight) {
                    sample *= 2;
                }
                options.inSampleSize = sample;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap decoded;
                try (InputStream stream = open(uri)) {
                    decoded = BitmapFactory.decodeStream(stream, null, options);
                }
                if (decoded == null) {
                    return null;
                }
                if (maxWidth <= 0 || maxHeight <= 0
                        || (decoded.getWidth() <= maxWidth && decoded.getHeight() <= maxHeight)) {
                    return decoded;
                }
                Bitmap scaled = scaleBitmap(decoded, maxWidth, maxHeight);
                if (scaled != decoded) {
                    decoded.recycle();
                }
                return scaled;
            } catch (Exception e) {
                Logger2.d(e);
                return null;
            } catch (OutOfMemoryError e) {
                System.gc();
                Logger2.d(e.toString());
                return null;
            }
        }
    }

    /** The drawable's bitmap, or the drawable drawn into a new bitmap of its size. */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // ---- scaling and encoding ----

    /**
     * Scales [src] to fit within width x height, keeping its aspect ratio. Returns [src] itself
     * when its size already matches, and null when there is nothing to scale.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null || src.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        float ratio = Math.min(width / (float) src.getWidth(), height / (float) src.getHeight());
        int dstWidth = Math.max(1, Math.round(src.getWidth() * ratio));
        int dstHeight = Math.max(1, Math.round(src.getHeight() * ratio));
        return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
    }

    /**
     * Scales [src] to cover width x height and crops the centre, giving exactly that size. Returns
     * null when there is nothing to scale.
     */
    public static Bitmap scaleCenterCrop(Bitmap src, int width, int height) {
        if (src == null || src.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        if (src.getWidth() == width && src.getHeight() == height) {
            return src;
        }
        float ratio = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
        int scaledWidth = Math.max(width, Math.round(src.getWidth() * ratio));
        int scaledHeight = Math.max(height, Math.round(src.getHeight() * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, true);
        Bitmap cropped = Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
        if (scaled != src && scaled != cropped) {
            scaled.recycle();
        }
        return cropped;
    }

    /** The bitmap encoded as JPEG at [quality] (0-100). */
    public byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    // ---- the image folder ----

    private static boolean write(String path, byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            Logger2.d(e);
            return false;
        }
    }

    /**
     * Stores [bytes] as a new image of the default file server. Its id is the bytes' hash plus
     * [suffix] (none when null), so the same image keeps one id. Returns null when it fails.
     */
    public String saveImage(byte[] bytes, String suffix) {
        String hash = bytes == null ? null : AppKitTools.md5OfBytes(bytes);
        if (hash == null) {
            return null;
        }
        String imageId = suffix == null ? hash : hash + suffix;
        return saveImage(imageId, 0, bytes) ? imageId : null;
    }

    /** Stores [bytes] as the image [imageId] of file server [serverId]; false when it fails. */
    public boolean saveImage(String imageId, int serverId, byte[] bytes) {
        return write(BBPathManager.getInstance().getImagePathWithServerId(imageId, serverId), bytes);
    }

    /** Stores [bytes] as the thumbnail of the image [imageId] of file server [serverId]. */
    public boolean saveThumbnail(String imageId, int serverId, byte[] bytes) {
        return write(BBPathManager.getInstance().getImagePathWithServerId(imageId + "_tn", serverId), bytes);
    }

    /** Writes [bitmap] as JPEG (quality 100) to the image file [name]; returns its path, or null. */
    public String saveBitmap(Bitmap bitmap, String name) {
        String path = BBPathManager.getInstance().getFilePath(name);
        return bitmap != null && write(path, compress(bitmap, 100)) ? path : null;
    }

    /**
     * The local file of the image a request handed back: the image [imageId] when the request
     * ended with RESULT_OK and its file is there, else null (cancelled).
     */
    public String getResultPath(String imageId, int resultCode) {
        if (resultCode != Activity.RESULT_OK || imageId == null || imageId.isEmpty()) {
            return null;
        }
        String path = BBPathManager.getInstance().getImagePath(imageId);
        return new File(path).isFile() ? path : null;
    }

    /**
     * Adds [bitmap] as the JPEG [name] to the device's Pictures album. Returns its uri, or null
     * when it could not be written.
     */
    public Uri saveToGallery(Bitmap bitmap, String name) {
        Context context = context();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        context.getContentResolver().delete(uri, null, null);
                        return null;
                    }
                }
                return uri;
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, name);
            if (!write(file.getPath(), compress(bitmap, 100))) {
                return null;
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            return Uri.fromFile(file);
        } catch (Exception e) {
            Logger2.d(e);
            return null;
        }
    }
}
