/*
 * Shows one ImageView per bitmap in the public thumbnails list, with each image's width forced to
 * the width given to the constructor. Items come only from that list. onCreateViewHolder makes the
 * holder that sets the width, and onBindViewHolder puts the bitmap at each position into it.
 */
package com.dalveren.sz.mediasdk.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The item count follows the thumbnails actually added, not thumbnailCount; thumbnailCount only
 * sizes the initial list.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter {

  public final int thumbnailCount;
  public final List<Bitmap> thumbnails;  //frames of the video thumbnail
  public final LayoutInflater inflater;
  public final int thumbnailWidth;

  public ThumbnailAdapter(Context context, int thumbnailCount, int width) {
    this.thumbnailCount = thumbnailCount;
    thumbnails = new ArrayList<>(thumbnailCount);
    inflater = LayoutInflater.from(context);
    thumbnailWidth = width;
  }

  @Override
  public int getItemCount() {
    return thumbnails.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder always returns a ThumbnailViewHolder.
    ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
    thumbnailHolder.thumbnailView.setImageBitmap(thumbnails.get(position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the item itself; parent supplies the
    // layout params.
    return new ThumbnailViewHolder(inflater.inflate(R.layout.media_sdk_item_cover_thumbnail, parent, false));
  }

  public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnailView;

    //every thumbnail takes the width given to the adapter
    public ThumbnailViewHolder(View itemView) {
      super(itemView);
      thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
      ViewGroup.LayoutParams lp = thumbnailView.getLayoutParams();
      // If the inflated view has no layout params, the width is left unset and null is passed back
      // unchanged.
      if (lp != null) {
        lp.width = thumbnailWidth;
      }
      thumbnailView.setLayoutParams(lp);
    }
  }

}
