/*
 * React page activity that reports module name and page name for page tracking, uses a fixed
 * prefix when no module name is set, skips the parent's window setup, and drops the custom
 * transition for TRANSFER_PAGE.
 */
package com.dalveren.app.react;

import com.dalveren.luban.common.utils.page.PageTracking;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;

public class ReactPageActivity extends ReactActivity2 {

  public PageTracking pageTracking = new PageTracking() {
    @Override
    public PageTrackingInfo getPageInfo() {
      return new PageTrackingInfo(
          moduleName == null ? new StringBuilder("shopee/").append(pageName).toString()
              : moduleName + "/" + pageName, true);
    }
  };

  @Override
  public PageTracking getPageTracking() {
    return pageTracking;
  }

  @Override
  public void configureWindow() {

  }

  @Override
  public void overridePendingTransition(int enterAnim, int exitAnim) {
    // For TRANSFER_PAGE the requested animations are never passed on.
    if (!pageName.equals("TRANSFER_PAGE")) {
      super.overridePendingTransition(enterAnim, exitAnim);
    }
  }
}
