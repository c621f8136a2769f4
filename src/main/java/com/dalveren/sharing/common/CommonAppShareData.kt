/*
 * Holds the optional image, video, text and file content that a single share can carry, each null
 * by default.
 */
package com.dalveren.sharing.common

import com.dalveren.sharing.model.ShareFile
import com.dalveren.sharing.model.ShareImage
import com.dalveren.sharing.model.ShareVideo

data class CommonAppShareData(
  val image: ShareImage? = null,
  val video: ShareVideo? = null,
  val text: String? = null,
  val file: ShareFile? = null
)
