/*
 * Produces a StickerCompressEntity that points at an image file of a sticker, and records it in
 * the edit layer's sticker-to-entity map. It first reuses a file already rendered for the same
 * image URL, then the sticker's existing cover cache file. Only if neither is available does it
 * render the sticker's view into a PNG in the temporary folder under cacheDir. Paths rendered for
 * image stickers that have a URL are kept in urlToPath, which later calls and StickerLoadTask
 * read.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.util.MediaDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * create stickers
 */
public class StickerCompressManager {

    /**
     * Single-thread executor, created at most once by ensureExecutor using double-checked locking
     * on lock.
     */
    public volatile ExecutorService executor;
    public Object lock = new Object();

    public String cacheDir;
    /**
     * Maps an image sticker URL to the PNG rendered for it. It is a plain HashMap and is filled
     * only after a successful render.
     */
    public Map<String, String> urlToPath = new HashMap<>();

    public StickerCompressManager(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public final void ensureExecutor() {
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
    }

    /**
     * When loadFromUrl is true, the layer is also told to show the file. For the two reuse paths
     * this is posted through the AppThreads handler; after a fresh render it is called directly on
     * the calling thread. Returns null when rendering gives no bitmap or an empty file.
     */
    public StickerCompressEntity createCompressEntity(StickerVm stickerVm, EditLayer layer, boolean loadFromUrl) {
        ensureExecutor();
        if (stickerVm instanceof ImageStickerVm) {
            ImageStickerVm imageStickerVm = (ImageStickerVm) stickerVm;
            if (!TextUtils.isEmpty(imageStickerVm.url)) {
                // Reuse is keyed only by URL, so two image stickers with the same URL share one
                // file.
                if (urlToPath.containsKey(imageStickerVm.url)) {
                    StickerCompressEntity entity = new StickerCompressEntity(urlToPath.get(imageStickerVm.url));
                    layer.getStickerCompressEntitys().put(stickerVm, entity);
                    if (loadFromUrl) {
                        AppThreads.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                layer.updateGifOrImageSticker(stickerVm, urlToPath.get(imageStickerVm.url));
                            }
                        });
                    }
                    return entity;
                }
            }
        }
        // A cover path is used only if its file still exists; a deleted file falls through to
        // rendering again.
        if (!TextUtils.isEmpty(stickerVm.coverCachePath) && new File(stickerVm.coverCachePath).exists()) {
            StickerCompressEntity entity = new StickerCompressEntity(stickerVm.coverCachePath);
            layer.getStickerCompressEntitys().put(stickerVm, entity);
            if (loadFromUrl) {
                AppThreads.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        layer.updateGifOrImageSticker(stickerVm, stickerVm.coverCachePath);
                    }
                });
            }
            return entity;
        }
        View stickerView = stickerVm.getStickerView();
        // Turning the drawing cache off and destroying it before it is turned back on below makes
        // buildDrawingCache draw the view as it is now, not return an older bitmap.
        stickerView.setDrawingCacheEnabled(false);
        stickerView.destroyDrawingCache();
        // Without an objectId each such sticker writes its own randomly named `_mask.png`.
        String name = new StringBuilder().append(UUID.randomUUID().toString().replace("-", "")).append("_mask.png").toString();
        if (!TextUtils.isEmpty(stickerVm.objectId)) {
            // With an objectId the file name is stable. Rendering the same sticker again then
            // overwrites its earlier file, because the stream below is opened without append.
            name = stickerVm.objectId.replace("-", "") + "_mask.png";
        }
        stickerView.getContext();

        // temporary folder under the cache directory
        String tempFolder = MediaDirs.getTmpDir(cacheDir);
        String path = new File(tempFolder, name).getPath();

        File file = new File(path);
        FileOutputStream outStream = null;
        StickerCompressEntity entity = null;
        try {
            outStream = new FileOutputStream(file, false);
            stickerView.setDrawingCacheEnabled(true);
            stickerView.buildDrawingCache();
            Bitmap drawingCache = stickerView.getDrawingCache();
            if (drawingCache != null) {
                drawingCache.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                // Only a non-empty file is accepted. The layer map, coverCachePath and urlToPath
                // are updated together, so the two reuse paths above find the file on the next
                // call.
                if (file.exists() && file.length() > 0) {
                    entity = new StickerCompressEntity(path);
                    layer.getStickerCompressEntitys().put(stickerVm, entity);
                    stickerVm.coverCachePath = path;
                    if (stickerVm instanceof ImageStickerVm) {
                        ImageStickerVm imageStickerVm = (ImageStickerVm) stickerVm;
                        if (!TextUtils.isEmpty(imageStickerVm.url)) {
                            urlToPath.put(imageStickerVm.url, path);
                        }
                    }
                }
            }
            if (loadFromUrl && entity != null) {
                layer.updateGifOrImageSticker(stickerVm, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception deletes the file so that a partly written PNG is not left in the
            // temporary folder.
            if (file.exists()) {
                file.delete();
            }
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                }
            }
        }
        return entity;
    }
}
