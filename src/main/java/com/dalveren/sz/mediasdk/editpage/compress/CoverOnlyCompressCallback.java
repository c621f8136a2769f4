/*
 * Handles the end of a compression whose output file itself serves as the cover. When the file
 * path is non-empty, it stores that path as the media entity's compress cover path and builds a
 * video result with the index, the file as cover uri, the timestamp and the compose entity's
 * duration. The result, or null when the file is empty, goes with the compose entity to
 * MultipleEditCompressAction's shared cover-completed handler.
 */
package com.dalveren.sz.mediasdk.editpage.compress;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;

public final class CoverOnlyCompressCallback implements CompressCallback {

  public final MultipleEditCompressAction editPage;
  public final SSZEditPageMediaEntity mediaEntity;
  public final SSZEditPageComposeEntity composeEntity;

  public CoverOnlyCompressCallback(MultipleEditCompressAction editPage,
      SSZEditPageMediaEntity mediaEntity,
      SSZEditPageComposeEntity composeEntity) {
    this.editPage = editPage;
    this.mediaEntity = mediaEntity;
    this.composeEntity = composeEntity;
  }

  @Override
  public final void onCompressFinished(int index, String file, String coverFilePath,
    long coverTimestampMillis, int resultCode) {
    MediaUtils.logInfo("SSZMultipleEditCompressAction",
      "index: " + index + ", file: " + file + ", coverFilePath: " + coverFilePath
        + ", coverTimestampMillis: " + coverTimestampMillis + ", resultCode: "
        + resultCode);
    SSZMediaResultFile resultFile = null;
    // Only the output file is checked; coverFilePath is logged but plays no part in building the
    // result.
    if (!TextUtils.isEmpty(file)) {
      resultFile = new SSZMediaResultFile();
      resultFile.sourceIndex = index;
      resultFile.isVideo = true;
      // The produced file is treated as the cover image itself.
      mediaEntity.setCompressCoverPath(file);
      resultFile.videoCoverOriginalUri = file;
      mediaEntity.setCompressCoverPath(file);
      resultFile.videoCoverTimestampMillis = coverTimestampMillis;
      resultFile.videoDuration = composeEntity.getVideoMillisecondDuration();
    }
    // This is reached whether or not a result was built, so the handler receives null for an empty
    // output file.
    MultipleEditCompressAction.doCompressCoverCompleted(editPage, resultFile, composeEntity);
  }

}
