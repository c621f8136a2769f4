/*
 * Input for a Zalo timeline share, carrying only a nullable URL.
 */
package com.dalveren.sharing.zalo

data class ZaloTimelineAppShareData(val url: String?)
