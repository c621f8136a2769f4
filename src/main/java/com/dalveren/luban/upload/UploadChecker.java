/*
 * Decides whether a file may be uploaded now. Debug builds always pass; otherwise the network must
 * be available and, when the shared uploadConfig sets uploadOnlyWifi, the connection must be
 * Wi‑Fi. A refusal is reported to the file listeners with status 7 and logged, and the result is
 * returned.
 */
package com.dalveren.luban.upload;

import com.dalveren.luban.base.logger.LubanLogger;
import com.dalveren.luban.common.constant.NetworkState;
import com.dalveren.luban.common.koom.KoomFileListenerMgr;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.luban.common.utils.net.NetUtils;

public final class UploadChecker {
  public static final UploadChecker EMPTY_INSTANCE = null;
  /**
   * Mask 15 sets every bit, so all four arguments are replaced by defaults and uploadOnlyWifi
   * starts as true.
   */
  public static UploadConfig uploadConfig = new UploadConfig(false, 0, 0L, 0L, 15);

  public static boolean checkUploadCondition(String fileName) {
    boolean checkValid = AppContextHolder.isDebug;
    if (!checkValid) {
      NetUtils netUtils = NetUtils.INSTANCE;
      if (!netUtils.isNetworkAvailable()) {
        LubanLogger.debug("UploadChecker", "not network");
      } else if (!uploadConfig.uploadOnlyWifi || netUtils.getConnectivityState() == NetworkState.NETWORK_STATUS_WIFI) {
        checkValid = true;
      } else {
        LubanLogger.debug("UploadChecker", "not wifi, but uploadOnlyWifi set");
      }
    }
    if (!checkValid) {
      KoomFileListenerMgr.INSTANCE.onProgress(fileName, 7);
      LubanLogger.info("UPLOAD_LubanUploader", "not meet upload condition, skip");
    }
    return checkValid;
  }
}
