/*
 * Holds app and page info, each built on first access and then reused.
 */
package com.dalveren.luban.init

import com.dalveren.luban.common.model.page.PageInfo

object InitRegistry {

    val appInfo: AppInfo by lazy {
        AppInfoFactory()
    }

    val pageInfo: PageInfo by lazy {
        PageInfo()
    }
}
