/*
 * Groups a callback that takes an ApiResponse of Jsonable with an empty marker interface.
 */
package com.dalveren.addon.filedownloader;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.common.Jsonable;

public interface FileDownloaderCallbacks {
   public interface DownloadCallback {
      void onResult(ApiResponse<Jsonable> response);
   }

   public interface DownloadMarker {
   }
}
