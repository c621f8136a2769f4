/*
 * Maps a downloaded HTTP response body to a file on disk and returns that file's absolute path, as
 * an RxJava mapping step. The body is streamed into a sibling file with a .temp suffix, which is
 * then renamed over the target. The target path therefore only appears once writing has finished.
 * Any failure, including a failed rename, surfaces as an Exception wrapping the cause, and the
 * body is closed in every case.
 */
package com.dalveren.sz.szemoji.download;

import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public class DownloadResponseMapper implements Function<ResponseBody, String> {

  public final File targetFile;

  public DownloadResponseMapper(EmojiDownloader downloader, File targetFile) {
    this.targetFile = targetFile;
  }

  @Override
  public String apply(ResponseBody body) throws Exception {
    try {
      File temptFile = new File(targetFile.getParent(), targetFile.getName() + ".temp");
      if (!temptFile.getParentFile().exists()) {
        temptFile.getParentFile().mkdirs();
      }
      // A temp file left from an earlier attempt is removed, so the write starts from an empty
      // file.
      if (temptFile.exists()) {
        temptFile.delete();
      }

      // write response to local file
      temptFile.createNewFile();
      Sink sink = Okio.sink(temptFile);
      BufferedSink bufferedSink = Okio.buffer(sink);
      try {
        bufferedSink.writeAll(body.source());
      } finally {
        bufferedSink.close();
      }

      // rename temp file to target file, replacing an existing one
      boolean renamed;
      if (targetFile == null) {
        renamed = false;
      } else {
        if (targetFile.getParentFile() != null && !targetFile.getParentFile().exists()) {
          targetFile.getParentFile().mkdirs();
        }
        // The existing target is deleted first because File.renameTo is not guaranteed to replace
        // an existing file on every platform.
        if (targetFile.exists()) {
          targetFile.delete();
        }
        renamed = temptFile.renameTo(targetFile);
      }
      if (renamed) {
        return targetFile.getAbsolutePath();
      } else {
        throw new Exception("rename file error");
      }
    } catch (Throwable throwable) {
      // Every throwable, including the rename error above, is rewrapped with its text in the
      // message and kept as the cause.
      throw new Exception("Download file error: " + throwable, throwable);
    } finally {
      body.close();
    }
  }
}
