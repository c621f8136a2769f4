/*
 * Looks up the three child views of an item_album row by id, wraps them in an ItemAlbumBinding and
 * gets a RequestManager, which the adapter uses to load thumbnails. Both are set once per holder,
 * so each rebind reuses them.
 */
package com.dalveren.react.modules.albumlist

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.RequestManager
import com.dalveren.react.modules.galleryview.databinding.ItemAlbumBinding

internal class AlbumViewHolder(itemView: View, baseContext: ComponentContext) :
  RecyclerView.ViewHolder(itemView) {
  val binding: ItemAlbumBinding

  val requestManager: RequestManager

  init {
    val rootView = itemView
    // A missing id fails at once with a NullPointerException naming the resource. A view of the
    // wrong type fails at the casts below with a ClassCastException.
    val view = rootView.findViewById<View>(R.id.iv_category_thumbnail) ?: throw missingViewException(
      rootView, R.id.iv_category_thumbnail
    )
    val view2 = rootView.findViewById<View>(R.id.tv_category_name) ?: throw missingViewException(
      rootView, R.id.tv_category_name
    )
    val view3 = rootView.findViewById<View>(R.id.tv_media_count) ?: throw missingViewException(
      rootView, R.id.tv_media_count
    )
    val binding = ItemAlbumBinding(
      (rootView as ConstraintLayout),
      (view as AppCompatImageView), (view2 as TextView), (view3 as TextView)
    )
    this.binding = binding
    // Obtained once per holder from the component context and the row's own Android context.
    requestManager =
      ImageLoaderManager.get(baseContext).with(itemView.context)
  }

  /**
   * Puts the readable resource name, such as the full name of tv_media_count, into the message
   * instead of the raw integer id.
   */
  private fun missingViewException(view: View, id: Int): NullPointerException {
    return NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
  }
}
