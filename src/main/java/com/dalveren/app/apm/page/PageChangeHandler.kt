/*
 * Records page navigation: each page-change event is logged, then the previous current page id
 * moves into lastPage and the event's page id becomes currentPage.
 */
package com.dalveren.app.apm.page

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.init.InitRegistry
import java.util.Objects

class PageChangeHandler {
    fun onPageChanged(pageTracking: PageTracking) {
        LubanLogger.log(
            "LuBanMgr_LuBanPageInfo",
            "page changed:" + pageTracking.pageInfo.pageId
        )
        Objects.requireNonNull(InitRegistry.pageInfo)
        // Both assignments happen under PageUtils.lock, so code holding that lock sees them
        // updated together.
        synchronized(PageUtils.lock) {
            PageUtils.lastPage = PageUtils.currentPage
            PageUtils.currentPage = pageTracking.pageInfo.pageId
        }
    }
}
