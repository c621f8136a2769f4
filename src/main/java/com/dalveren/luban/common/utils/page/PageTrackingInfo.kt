/*
 * Holds the page id and transparency flag an activity reports for tracking.
 */
package com.dalveren.luban.common.utils.page

data class PageTrackingInfo(
  val pageId: String,
  val isTransparent: Boolean
)
