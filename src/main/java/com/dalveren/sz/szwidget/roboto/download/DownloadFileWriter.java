/*
 * Mapping step of the font download. It streams the response body into a temporary file, renames
 * that onto the target, then unzips the target into its own folder and returns whether unzipping
 * succeeded. Any failure before the unzip is rethrown wrapped with a "Download file error"
 * message, which routes the stream to its error consumer. The response body is closed on every
 * path.
 */
package com.dalveren.sz.szwidget.roboto.download;

import com.dalveren.sz.szthreadkit.MediaHelper;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.Objects;

import okhttp3.ResponseBody;

import okio.Okio;
import okio.BufferedSink;
import okio.Sink;

public final class DownloadFileWriter implements Function {
    public final File targetFile;
    public final UnzipProcessor unzipCallback;

    @Override
    public final Object apply(Object obj) throws Exception {
        File file = this.targetFile;
        UnzipProcessor callback = this.unzipCallback;
        ResponseBody responseBody = (ResponseBody) obj;
        try {
            // Example: a target of fonts.zip is first written as fonts.zip.temp in the same
            // folder, so a half-written download never sits under the final name.
            File tempFile = new File(file.getParent(), file.getName() + ".temp");
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
            Sink sink = Okio.sink(tempFile);
            BufferedSink bufferedSink = Okio.buffer(sink);
            try {
                bufferedSink.writeAll(responseBody.source());
            } finally {
                bufferedSink.close();
            }
            if (!(file.getParentFile() == null || file.getParentFile().exists())) {
                file.getParentFile().mkdirs();
            }
            // File.renameTo can fail on some platforms when the destination exists, so any old
            // target is removed first; a failed rename throws.
            if (file.exists()) {
                file.delete();
            }
            if (!tempFile.renameTo(file)) {
                throw new Exception("rename file error");
            }
            String absolutePath = file.getAbsolutePath();
            Objects.requireNonNull(callback);
            FontDownloader downloader = FontDownloader.INSTANCE;
            boolean unzipped = false;
            // unpack the archive next to itself, then drop the archive
            if (new File(absolutePath).exists()) {
                try {
                    unzipped = MediaHelper.unzipFile(absolutePath, new File(absolutePath).getParent());
                } catch (Throwable unzipError) {
                    unzipError.printStackTrace();
                }
                MediaHelper.deleteFile(absolutePath);
            }
            // False when the unzip throws or reports failure, which makes the result consumer
            // retry.
            return unzipped;
        } catch (Throwable error) {
            throw new Exception("Download file error: " + error.getMessage(), error);
        } finally {
            responseBody.close();
        }
    }

    public DownloadFileWriter(File targetFile, UnzipProcessor unzipCallback) {
        this.targetFile = targetFile;
        this.unzipCallback = unzipCallback;
    }
}
