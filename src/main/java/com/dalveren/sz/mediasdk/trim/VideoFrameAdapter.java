package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.trim.data.VideoFrameData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the frames of the trim strip (MediaTrimFrameView) one ImageView a slot. Slots are added as
 * frames are decoded; a slot whose bitmap is still null counts in pendingCount.
 */
public class VideoFrameAdapter extends RecyclerView.Adapter<VideoFrameAdapter.FrameHolder> {
  public final Context context;
  public final List<VideoFrameData> frames = new ArrayList<>();
  public int pendingCount;

  public VideoFrameAdapter(Context context) {
    this.context = context;
  }

  /** Inserts a slot holding the bitmap at index (clamped to the end of the list). */
  public void addFrameBitmap(Bitmap bitmap, int index) {
    int position = Math.max(0, Math.min(index, frames.size()));
    frames.add(position, new VideoFrameData(bitmap));
    countPending();
    notifyItemInserted(position);
  }

  /** Puts the bitmap into the slot at index; an index outside the list is ignored. */
  public void setFrameBitmap(int index, Bitmap bitmap) {
    if (index < 0 || index >= frames.size()) {
      return;
    }
    frames.get(index).setBitmap(bitmap);
    countPending();
    notifyItemChanged(index);
  }

  private void countPending() {
    int count = 0;
    for (VideoFrameData frame : frames) {
      if (frame.getBitmap() == null) {
        count++;
      }
    }
    pendingCount = count;
  }

  @NonNull
  @Override
  public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ImageView imageView = new ImageView(parent.getContext());
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setLayoutParams(
        new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return new FrameHolder(imageView);
  }

  @Override
  public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
    ((ImageView) holder.itemView).setImageBitmap(frames.get(position).getBitmap());
  }

  @Override
  public int getItemCount() {
    return frames.size();
  }

  public static class FrameHolder extends RecyclerView.ViewHolder {
    public FrameHolder(@NonNull ImageView itemView) {
      super(itemView);
    }
  }
}
