/*
 * Callable that makes sure an image entry has a file inside the job's product directory. It reuses
 * an existing compress path, accepts a source already under that directory, or otherwise copies
 * the source there under a random "_original" name. It returns the resulting path with its file
 * scheme stripped, or "" if the copy fails.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.CompressEntry;
import com.dalveren.sz.mediasdk.util.MediaDirs;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

public class ImageCopyTask implements Callable<String> {
    public final Context context;
    public final CompressEntry entry;

    public ImageCopyTask(CompressEntry entry, Context context) {
        this.entry = entry;
        this.context = context;
    }

    @Override
    public String call() throws Exception {

        // A non-empty compress path is returned as it is; the file on disk is not checked.
        if (!TextUtils.isEmpty(entry.getCompressPath2())) {
            //压缩路径不为空，视为已经存在
            MediaUtils.logDebug("ImageCopyHelper", "copyImage - call: compress path is not empty, already exists: " +
                    entry.getCompressPath2());
            return entry.getCompressPath2();

        } else {

            //压缩路径为空，视为未复制过
            MediaUtils.logDebug("ImageCopyHelper", "copyImage - call: compress path is empty, file not exist");

            File originVideo = null;
            String parentPath = MediaDirs.getPrdDir(entry.getJobId());
            MediaUtils.logDebug("ImageCopyHelper", "copyImage - call: path of entity: "
                    + entry.getPath2() + " parentPath: " + parentPath);

            String fileFullName = null;
            boolean copyResult;
            //原地址不为空，并且原地址在该路径下，则视为已经存在
            if (!TextUtils.isEmpty(entry.getPath2()) && entry.getPath2().startsWith(parentPath)) {
                fileFullName = entry.getPath2();
                copyResult = true;
            } else {
                originVideo = new File(entry.getPath2());
                String fileName = UUID.randomUUID().toString().replace("-", "");
                String suffixName = fileName + "_original";

                //不在该路径下，或者地址为空，则复制到这个路径
                String listFrom2 = MediaUtils.splitExtensionStr(entry.getPath2())[1].replace(".", "");

                // The output path is built under parentPath from the source path, the extension
                // and the random suffix name.
                fileFullName = BitmapUtils.buildOutputPath(context, parentPath, entry.getPath2(), listFrom2, "", suffixName);

                File toFile = new File(fileFullName);
                copyResult = MediaUtils.copyFile(originVideo, toFile);
            }

            MediaUtils.logDebug("ImageCopyHelper", "copyImage - call: result: "
                    + copyResult + " fileFullName: " + fileFullName);

            // A failed copy yields "" rather than null, and the continuation passes that "" on to
            // the callback.
            return copyResult ? MediaUtils.stripFileScheme(fileFullName) : "";
        }
    }
}
