package com.dalveren.luban.common.utils.breadcrumbs

import com.dalveren.luban.common.model.portal.PortalInfo
import java.util.LinkedList

/** The breadcrumbs of the session, sent with each crash payload; guarded by lock. */
object BreadcrumbManager {

    @JvmField
    val lock = Any()

    @JvmField
    val breadcrumbs = LinkedList<PortalInfo.Breadcrumb>()
}
