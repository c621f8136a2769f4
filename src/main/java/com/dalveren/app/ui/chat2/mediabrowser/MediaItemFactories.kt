package com.dalveren.app.ui.chat2.mediabrowser

import android.content.Context
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPageView
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaMoreItemView
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaUnsupportedItemView
import com.dalveren.app.ui.chat2.mediabrowser.pageview.QrCodeImagePageView
import com.dalveren.app.ui.chat2.mediabrowser.pageview.VideoItemView

/** Makes the page view for one kind of media in the chat media browser's pager. */
interface ItemViewProvider {
    fun createItemView(context: Context): BaseMediaPageView
}

/** Images, with the QR-code mask and zoom. */
class ImageItemFactory : ItemViewProvider {
    override fun createItemView(context: Context): BaseMediaPageView = QrCodeImagePageView(context)
}

class VideoItemFactory : ItemViewProvider {
    override fun createItemView(context: Context): BaseMediaPageView = VideoItemView(context)
}

/** The load-more placeholder at either end of the list. */
class LoadMoreItemFactory : ItemViewProvider {
    override fun createItemView(context: Context): BaseMediaPageView = MediaMoreItemView(context)
}

/** Any other media: a page saying it is not supported. */
class DefaultItemFactory : ItemViewProvider {
    override fun createItemView(context: Context): BaseMediaPageView = MediaUnsupportedItemView(context)
}
