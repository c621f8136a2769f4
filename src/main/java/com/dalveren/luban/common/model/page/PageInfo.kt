/*
 * Gson model that copies the source, target and current page from a PageUtils when it is built, so
 * later page changes don't reach it.
 */
package com.dalveren.luban.common.model.page

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.common.utils.page.PageUtils

class PageInfo(pageUtil: PageUtils = PageUtils) {
    @SerializedName("fromPage")
    private var fromPage: String = pageUtil.fromPage

    @SerializedName("toPage")
    private var toPage: String = pageUtil.toPage

    @SerializedName("pageId")
    private var pageId: String = pageUtil.currentPage
}
