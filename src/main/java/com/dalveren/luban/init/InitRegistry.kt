package com.dalveren.luban.init

object InitRegistry {

    /**
     * Each is built on first access; later reads return that same instance.
     */
    val appInfo: AppInfo by lazy {
        AppInfoFactory()
    }

    val pageInfo: PageInfo by lazy {
        PageInfo()
    }
}
