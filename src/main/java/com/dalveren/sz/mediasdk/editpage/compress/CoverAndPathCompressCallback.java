/*
 * Handles the end of a compression that yields both an output file and a cover image. When both
 * paths are non-empty, it records the cover path on the media entity and builds a video result
 * holding the source index, cover uri, cover timestamp and the compose entity's duration. The
 * result, or null when either path is missing, is then handed with the compose entity to
 * MultipleEditCompressAction's shared cover-completed handler.
 */
package com.dalveren.sz.mediasdk.editpage.compress;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;

public final class CoverAndPathCompressCallback implements CompressCallback {

  public final MultipleEditCompressAction editPage;
  public final SSZEditPageMediaEntity mediaEntity;
  public final SSZEditPageComposeEntity composeEntity;

  public CoverAndPathCompressCallback(MultipleEditCompressAction editPage,
      SSZEditPageMediaEntity mediaEntity,
      SSZEditPageComposeEntity composeEntity) {
    this.editPage = editPage;
    this.mediaEntity = mediaEntity;
    this.composeEntity = composeEntity;
  }

  @Override
  public final void onCompressFinished(int index, String file, String coverFilePath,
    long coverTimestampMillis, int resultCode) {
    // All arguments are logged before any branching, so a failed compression still leaves a trace
    // of its index and paths.
    MediaUtils.logInfo("SSZMultipleEditCompressAction",
      "index: " + index + ", file: " + file + ", coverFilePath: " + coverFilePath
        + ", coverTimestampMillis: " + coverTimestampMillis + ", resultCode: "
        + resultCode);
    SSZMediaResultFile resultFile = null;
    // TextUtils.isEmpty treats null and "" alike, so a missing file or a missing cover both leave
    // resultFile null.
    if (!TextUtils.isEmpty(file) && !TextUtils.isEmpty(coverFilePath)) {
      resultFile = new SSZMediaResultFile();
      resultFile.sourceIndex = index;
      resultFile.isVideo = true;
      mediaEntity.setCompressCoverPath(coverFilePath);
      // The separate cover image, not the compressed file, becomes the result's cover uri and the
      // entity's compress cover path.
      resultFile.videoCoverOriginalUri = coverFilePath;
      resultFile.videoCoverTimestampMillis = coverTimestampMillis;
      resultFile.videoDuration = composeEntity.getVideoMillisecondDuration();
    }
    // This runs on both branches, so the handler must accept a null result; the static form takes
    // the page explicitly.
    MultipleEditCompressAction.doCompressCoverCompleted(editPage, resultFile, composeEntity);
  }

}
