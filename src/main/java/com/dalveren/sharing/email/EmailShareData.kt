/*
 * Holds the subject, body and an optional image for an email share.
 */
package com.dalveren.sharing.email

import com.dalveren.sharing.model.ShareImage

data class EmailShareData(
    val title: String?,
    val content: String?,
    val image: ShareImage?
)
