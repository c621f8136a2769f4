/*
 * Shows a fixed placeholder page for media that cannot be displayed, inflating its layout into
 * itself with no binding logic.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview

import android.content.Context
import android.view.LayoutInflater
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPageView
import com.dalveren.ar.R

class MediaUnsupportedItemView constructor(context: Context) : BaseMediaPageView(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.chat_media_unsupported_item_layout, this)
    }
}
