/*
 * Lists beauty items in a RecyclerView and keeps one selected position, with Integer.MIN_VALUE
 * meaning none. A tap reports the item through the click listener's container tracker and toggles
 * the selection. It then drives the owning BeautyPanelView's seek bar and its visibility, and
 * rebinds every row. Binding marks a row selected unless the panel's overlay disables that
 * position, and dims disabled items. Positions map to panel slots through toSlotIndex.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class BeautyItemAdapter extends BaseItemAdapter<BeautyItem> {

  /**
   * Integer.MIN_VALUE is the marker for no selection, and toSlotIndex turns it into slot 0.
   */
  public int selectedPosition = Integer.MIN_VALUE;

  /**
   * On click, the two listeners are cast to STBeautyClickListener and BeautyStateAdapter, so they
   * must be those types.
   */
  public BeautyPanelView.BeautyStateListener panelListener;

  public BeautyPanelView.BeautyPanelClickListener clickListener;

  public BeautyItemAdapter(Context ctx) {
    super(ctx);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.media_sdk_item_beauty_panel, parent, false);
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

    final BeautyItem item = items.get(position);
    if (holder instanceof ItemViewHolder) {
      ItemViewHolder vh = (ItemViewHolder) holder;
      vh.nameView.setText(item.title);
      vh.iconView.setImageDrawable(context.getResources().getDrawable(item.iconRes));
      vh.container.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Report the clicked beauty item through the ST panel's container.
              STBeautyClickListener listener = (STBeautyClickListener) clickListener;
              // The report needs both a tool wrapper and a job for its effect id; without either,
              // the tap still toggles the selection below.
              ToolDelegate toolWrapper = listener.container.toolWrapper;
              if (toolWrapper != null) {
                String effectId = toolWrapper.getEffectId();
                String mediaType = listener.container.toolWrapper.getMediaType();
                int mode = listener.container.toolWrapper.getMaxCount();
                SSZMediaJob job = SSZMediaManager.getInstance().getJob(effectId);
                if (job != null) {
                  job.getGlobalConfig();
                  String captureType = TrackPageUtils.getCaptureType(mediaType);
                  listener.container.tracker.reportStringQuadC(
                      effectId, mediaType, captureType, mode + 1, item.key);
                }
              }

              // Tapping the selected row again clears the selection, and tapping another row moves
              // it there.
              if (selectedPosition != position) {
                selectedPosition = position;
              } else {
                selectedPosition = Integer.MIN_VALUE;
              }
              if (panelListener != null) {
                // The progress is the item's defaultValue and the mark is its current value; the
                // slot comes from the position, e.g. position 2 gives slot 3.
                int progress = item.defaultValue;
                int slot = toSlotIndex(position);
                int markValue = item.value;
                int selected = selectedPosition;
                BeautyPanelView panel = ((BeautyStateAdapter) panelListener).panel;
                // This is set before applyMagicOverlay runs, even when the seek bar is then left
                // untouched.
                panel.pendingBeautyType = slot;
                // If the tap deselected, or applyMagicOverlay returns false, the seek bar is
                // re-enabled. It then shows the item's defaultValue as progress and its value as
                // the mark. A true return leaves the seek bar untouched.
                if (selected == Integer.MIN_VALUE
                    || !panel.applyMagicOverlay(slot, markValue, true)) {
                  panel.seekBar.setEnabled(true);
                  panel.seekBar.setProgress(progress);
                  panel.seekBar.setMarkPosition(markValue);
                  panel.seekBar.refreshMark();
                  BeautyAnimCallback callback = panel.animListener;
                  if (callback != null) {
                    // Sends the panel's current beauty level for this slot.
                    callback.onValueChanged(slot, BeautyPanelView.beautyLevelOf(panel));
                  }
                }
                BeautyPanelView statePanel = ((BeautyStateAdapter) panelListener).panel;
                // The seek bar row hides when nothing is selected; the overlay check below can
                // also hide it, overriding the VISIBLE just set.
                statePanel.seekBarLayout.setVisibility(
                    selectedPosition == Integer.MIN_VALUE ? View.GONE : View.VISIBLE);
                if (BeautyPanelView.isBeautyDisabledByOverlay(statePanel, selectedPosition)) {
                  statePanel.seekBarLayout.setVisibility(View.GONE);
                }
              }
              // Rebinds all rows so that the old and new selection highlights both refresh.
              notifyDataSetChanged();
            }
          });

      if (panelListener != null) {
        boolean isDisabledByOverlay = BeautyPanelView.isBeautyDisabledByOverlay(
            ((BeautyStateAdapter) panelListener).panel, position);
        vh.container.setSelected(position == selectedPosition && !isDisabledByOverlay);
      }

      // Disabled items are drawn at half opacity (alpha 128 of 255, or 0.5), but the click handler
      // does not check enabled.
      if (item.enabled) {
        vh.iconView.setImageAlpha(255);
        vh.nameView.setAlpha(1.0f);
      } else {
        vh.iconView.setImageAlpha(128);
        vh.nameView.setAlpha(0.5f);
      }
    }
  }

  /**
   * Returns 0 when nothing is selected or the selected position is past 4.
   */
  public int getSelectedSlot() {

    return toSlotIndex(selectedPosition);
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  public static class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public RoundedImageView iconView;
    public ConstraintLayout container;

    public ItemViewHolder(@NonNull View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.text_name);
      iconView = itemView.findViewById(R.id.image_beauty);
      container = itemView.findViewById(R.id.cl_content);
    }
  }

  /**
   * Shifts positions 0 to 4 up by one, to slots 1 to 5; any other position, including
   * Integer.MIN_VALUE and negatives, gives 0.
   */
  public static int toSlotIndex(int position) {
    switch (position) {
      case 0:
        return 1;
      case 1:
        return 2;
      case 2:
        return 3;
      case 3:
        return 4;
      case 4:
        return 5;
      default:
        return 0;
    }
  }
}
