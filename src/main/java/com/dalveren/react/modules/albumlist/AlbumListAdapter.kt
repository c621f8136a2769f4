/*
 * Binds AlbumInfo items to album rows. onCreateViewHolder inflates item_album into an
 * AlbumViewHolder. onBindViewHolder loads the first image as the thumbnail, shows the name and
 * image count, and sets a click handler that passes the album to albumSelectedListener.
 * ListAdapter diffs each submitted list with ImageDiffUtil.
 */
package com.dalveren.react.modules.albumlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dalveren.ar.R
import com.dalveren.core.context.ComponentContext
import com.dalveren.react.modules.diffutils.ImageDiffUtil
import com.dalveren.react.modules.model.AlbumInfo

internal class AlbumListAdapter(
  val baseContext: ComponentContext,
  val albumSelectedListener: (AlbumInfo) -> Unit,
) : ListAdapter<AlbumInfo, AlbumViewHolder>(ImageDiffUtil) {

  override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
    val item = getItem(position)
    val albumSelected = albumSelectedListener
    holder.binding.apply {
      // Expects each album to hold at least one image, since first() throws on an empty list.
      holder.requestManager.load(item.images.first().uri).into(ivCategoryThumbnail)
      tvCategoryName.text = item.name
      // The count is wrapped in parentheses, so an album of 12 images shows "(12)".
      tvMediaCount.text = "(${item.images.size})"
      holder.itemView.setOnClickListener(AlbumClickListener(albumSelected, item))
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
    return AlbumViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false),
      baseContext
    )
  }
}
