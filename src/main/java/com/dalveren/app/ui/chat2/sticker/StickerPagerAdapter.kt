/*
 * Pages through sticker packs. A pack that is downloaded or auto-downloads gets a four-column
 * sticker grid; any other pack gets a pack view with a download button. Sticker taps and download
 * taps become events posted on the event bus of the listener, which is cast to
 * StickerActionHandler. Each sticker cell carries its StickerViewModel as a view tag, and
 * onItemClick reads that tag back to build the preview event.
 */
package com.dalveren.app.ui.chat2.sticker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.ixtefen.android.uikit.grid.GGridView
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.ixtefen.sticker.util.StickerUrls
import com.ixtefen.sticker.viewmodel.StickerViewModel
import com.dalveren.app.data.viewmodel.StickerPack
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType

open class StickerPagerAdapter : PagerAdapter(), GGridView.OnItemClickListener {
    /**
     * A null list yields zero pages.
     */
    var packs: List<StickerPack>? = ArrayList<StickerPack>()
    var listener: StickerActionHost? = null

    override fun onItemClick(view: View, row: Int, column: Int, position: Int) {
        // Taps on cells whose tag is not a StickerViewModel are ignored.
        if (view.getTag(R.id.chat_sticker) !is StickerViewModel) {
            return
        }

        val host = listener
        if (host != null) {
            val sticker = view.getTag(R.id.chat_sticker) as StickerViewModel
            // The listener must also implement StickerActionHandler, or this cast throws.
            val event = (host as StickerActionHandler).eventBus.events().showStickerPreviewEvent
            event.data = sticker
            event.post()
        }
    }

    override fun destroyItem(viewGroup: ViewGroup, position: Int, obj: Any) {
        viewGroup.removeView(obj as View)
    }

    override fun getCount(): Int {
        return packs?.size ?: 0
    }

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        val stickerPack = packs!![position]
        // An undownloaded pack that does not auto-download falls through to the StickerPackView
        // with a download button.
        if (stickerPack.isDownloaded() || stickerPack.autoDownload()) {
            val root = View.inflate(viewGroup.context, R.layout.sticker_list_layout, null)
            val gridView = root.findViewById<GGridView>(R.id.gridView)
            gridView.setAdapter(StickerGridAdapter(stickerPack.pack.stickers))
            gridView.setColumnCount(4)
            gridView.refresh()
            gridView.setOnItemClickListener(this)
            viewGroup.addView(root)
            return root
        }

        val stickerPackView = StickerPackView(viewGroup.context)
        stickerPackView.setPack(stickerPack)
        // The lambda captures this page's pack, so each button requests the download of its own
        // pack id.
        stickerPackView.setDownloadBtnClickListener(View.OnClickListener { v: View? ->
            val host = listener
            if (host != null) {
                val packId = stickerPack.pack.id
                val event = (host as StickerActionHandler).eventBus.events().requestDownloadStickerPackEvent
                event.data = packId
                event.post()
            }
        })
        viewGroup.addView(stickerPackView)
        return stickerPackView
    }

    override fun getItemPosition(obj: Any): Int {
        return -2
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The page view returned by instantiateItem is itself the key object, so the view is
        // compared to it directly.
        return view == obj
    }

    /**
     * A marker type with no members; the adapter casts it to StickerActionHandler to reach the
     * event bus.
     */
    interface StickerActionHost

    open inner class StickerGridAdapter(var stickers: List<StickerViewModel>) :
        GGridView.Adapter {
        override fun createView(context: Context, row: Int, column: Int, position: Int): View {
            val stickerView = StickerView(context)
            stickerView.setSticker(stickers[position])
            // onItemClick reads this tag to find the tapped sticker.
            stickerView.setTag(R.id.chat_sticker, stickers[position])

            val sticker = stickers[position]
            // The image URL is built from the pack id, the sticker id, the density suffix for
            // scale 1 and the sticker's format.
            val url = StickerUrls.buildPackUrl(
                sticker.packId,
                sticker.id,
                StickerUrls.getDensitySuffix(1f),
                sticker.format
            )
            val imageLoader = ImageLoaderFactory.imageLoader
            val request = imageLoader.with(stickerView.context).newRequest()
            request.url = url
            val size = ScreenSize.stickerSize
            // The image is requested at a square stickerSize and shown centered inside, with
            // default_sticker on error.
            request.override(size, size)
            request.scaleType = ScaleType.CENTER_INSIDE
            request.error(R.drawable.default_sticker)
            request.into(stickerView.findViewById<ImageView>(R.id.sticker_image))

            return stickerView
        }

        override fun getCount(): Int {
            return stickers.size
        }

    }

}
