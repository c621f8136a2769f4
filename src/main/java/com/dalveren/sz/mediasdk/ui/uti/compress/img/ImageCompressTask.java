/*
 * Callable that writes a JPEG-compressed copy of sourcePath into the parent directory of filePath
 * under a random name and returns the output's absolute path. Quality is resolved in order: the
 * caller's value if it lies in 1..100, otherwise the sticker compress item's quality for the
 * source file, otherwise 80.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.MediaDirs;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

public class ImageCompressTask implements Callable<String> {
    public final Context context;
    public final String filePath;
    public final int quality;
    public final String sourcePath;
    public final float scale;

    public ImageCompressTask(Context context, String filePath, int quality, String sourcePath, float scale) {
        this.context = context;
        this.filePath = filePath;
        this.quality = quality;
        this.sourcePath = sourcePath;
        this.scale = scale;
    }

    @Override
    public String call() throws Exception {
        String parentPath = MediaDirs.getParentPath(filePath);
        // A UUID with its hyphens removed, plus "_compress", keeps repeated compressions in the
        // same directory from overwriting each other.
        String fileName = UUID.randomUUID().toString().replace("-", "");
        String newFileName = fileName + "_compress";

        MediaUtils.logDebug("ImageCompressHelper", "compressImage - call: info of file to be compressed: parentPath: " +
                        parentPath + " newFileName: " + newFileName);

        int compressQuality = quality;
        SSZMediaCompressParam.CompressItem item = StickerUtils.getCompressItem(new File(sourcePath));
        if (item != null) {
            int imageQuality = item.getCompressQuality();
            // The item's quality is used only when the caller's value is out of range. For
            // example, quality 90 stays 90 whatever the item says, while quality 0 with item
            // quality 70 becomes 70.
            if (compressQuality <= 0 || compressQuality > 100) {
                compressQuality = imageQuality;
            }
        }
        // Final guard: quality 0 with no item, or with an item whose quality is 120, ends at 80.
        if (compressQuality <= 0 || compressQuality > 100) {
            compressQuality = 80;
        }

        // The output is always JPEG decoded as ARGB_8888; scale is passed through unchanged, and
        // the output lands in parentPath under newFileName.
        File outPutFile = BitmapUtils.compressImage(context, sourcePath, Bitmap.CompressFormat.JPEG, Bitmap.Config.ARGB_8888, compressQuality, scale, parentPath, null, newFileName);

        return outPutFile.getAbsolutePath();
    }
}
