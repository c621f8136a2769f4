package com.dalveren.app.web.protocol.notification

/**
 * A React Native home page mounted its recycler view (REACT_HOME_PAGE_RV_DID_MOUNT); reactTag is
 * that view's id, -1 when not supplied.
 */
data class PageRecyclerViewDidMountMessage(val reactTag: Int = -1)
