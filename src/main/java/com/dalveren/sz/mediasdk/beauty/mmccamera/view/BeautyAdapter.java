/*
 * Horizontal RecyclerView adapter that shows one square cell per BeautyItem and tracks a single
 * selected item. Each cell's icon and name are picked from the item's key. Tapping the selected
 * item deselects it. Tapping an enabled item selects it and asks the host view to apply its
 * effect, while a disabled item only raises a conflict toast. The adapter reaches the host
 * MmcBeautyView through each item's cameraListener, which must be a MmcBeautyView.ViewWeakRef.
 * Every tap ends with a full redraw so the selected highlight moves.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItem;
import com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera.McCameraListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

public class BeautyAdapter extends BaseItemAdapter<BeautyItem> {

  /**
   * Selected item and its adapter position, kept in step by the click handler; null with -1 means
   * nothing is selected.
   */
  public BeautyItem selectedItem;
  public int selectedPosition = -1;

  public BeautyAdapter(Context context) {
    super(context);
  }

  /**
   * Sets enabled to true on every item and rebinds all rows, so icons and selected state are
   * redrawn with the new flags.
   */
  public void enableAll() {
    for (BeautyItem item : getItems()) {
      item.enabled = true;
    }
    notifyDataSetChanged();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.media_sdk_item_mmc_beauty, parent, false);
    return new ItemViewHolder(itemView);
  }

  @Override public int getItemCount() {
    return null == items ? 0 : items.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof ItemViewHolder) {
      ItemViewHolder vh = (ItemViewHolder) holder;
      final BeautyItem item = items.get(position);

      vh.icon.setImageDrawable(context.getResources().getDrawable(getItemIcon(item)));

      vh.nameText.setText(getNameIcon(item));
      // A row shows as selected only when it is both the selected position and enabled, so a
      // selected item that becomes disabled is drawn unhighlighted.
      vh.itemView.setSelected(position == selectedPosition && item.enabled);
      vh.icon.setEnabled(item.enabled);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Tapping the already selected item deselects it, and the host hears onItemDeselected
          // before the fields are cleared.
          if (selectedItem == item) {
            McCameraListener listener = selectedItem.cameraListener;
            if (listener != null) {
              // The cast assumes cameraListener is a ViewWeakRef, as MmcBeautyView.initItems sets
              // it; if the weakly held view has been collected, the tap skips the callback.
              MmcBeautyView.ViewWeakRef ref = (MmcBeautyView.ViewWeakRef) listener;
              if (ref.viewRef.get() != null) {
                MmcBeautyView.BeautyCallback callback = ref.viewRef.get().callback;
                if (callback != null) {
                  callback.onItemDeselected();
                }
              }
            }

            //取消选择
            selectedItem = null;
            selectedPosition = -1;
          } else {
            // Only an enabled item becomes selected, so tapping a disabled one leaves the previous
            // selection in place.
            if (item.enabled) {
              selectedItem = item;
              selectedPosition = position;
            }
            if (!item.enabled) {
              if (null != item.cameraListener) {
                MmcBeautyView.ViewWeakRef ref = (MmcBeautyView.ViewWeakRef) item.cameraListener;
                if (ref.viewRef.get() != null) {
                  //美颜冲突
                  ToastUtils.showToast(ref.viewRef.get().getContext(),
                      AppKitTools.getString(R.string.media_sdk_toast_magic_beauty_conflict), 0,
                      false);
                }
              }
              MediaUtils.logInfo(BeautyItem.TAG,
                  " selectCommand command key = " + item.key + " 当前美颜项被禁用");
            } else {
              if (null != item.cameraListener) {
                MmcBeautyView.ViewWeakRef ref = (MmcBeautyView.ViewWeakRef) item.cameraListener;
                if (ref.viewRef.get() != null) {
                  MmcBeautyView.BeautyCallback callback = ref.viewRef.get().callback;
                  if (callback != null) {
                    // Passes the item's range and current value straight through; for example, min
                    // 0, max 100, default 50 and value 30 reach the host as those four numbers.
                    callback.onApplyEffect(item.minValue, item.maxValue, item.defaultValue,
                        item.value);
                  }
                }
              }
            }
          }
          // Rebinds every row rather than just the two that changed, so both the old and the new
          // selection highlight are redrawn.
          notifyDataSetChanged();
        }
      });
    }
  }

  /**
   * Maps item keys 1 to 10 to their icon drawables; the icon follows the key, not the list
   * position.
   */
  private int getItemIcon(BeautyItem item) {
    int icon = -1;
    switch (item.key) {
      case 1:
        icon = R.drawable.media_sdk_state_ic_mmc_smooth;
        break;
      case 2:
        icon = R.drawable.media_sdk_state_ic_mmc_whiten;
        break;
      case 3:
        icon = R.drawable.media_sdk_state_ic_mmc_clear;
        break;
      case 4:
        icon = R.drawable.media_sdk_state_ic_mmc_face;
        break;

      case 5:
        icon = R.drawable.media_sdk_state_ic_mmc_eye;
        break;
      case 6:
        icon = R.drawable.media_sdk_state_ic_mmc_small_head;
        break;

      case 7:
        icon = R.drawable.media_sdk_state_ic_mmc_nose;
        break;
      case 8:
        icon = R.drawable.media_sdk_state_ic_mmc_mouth;
        break;

      case 9:
        icon = R.drawable.media_sdk_state_ic_eyebrow_slanted;
        break;
      case 10:
        icon = R.drawable.media_sdk_state_ic_mmc_thickness_of_eyebrows;
        break;
    }
    return icon;
  }

  /**
   * Uses the same key mapping as getItemIcon but returns the localized label; an unmatched key
   * gives an empty name.
   */
  private String getNameIcon(BeautyItem item) {
    String name = "";
    switch (item.key) {
      case 1:
        name = AppKitTools.getString(R.string.media_sdk_btn_name_smooth);
        break;
      case 2:
        name = AppKitTools.getString(R.string.media_sdk_btn_name_Whiten);
        break;
      case 3:
        name = AppKitTools.getString(R.string.media_sdk_btn_name_Clear);
        break;
      case 4:
        name = AppKitTools.getString(R.string.media_sdk_btn_name_face);
        break;

      case 5:
        name = AppKitTools.getString(R.string.media_sdk_btn_name_eye);
        break;
      case 6:
        name = AppKitTools.getString(R.string.media_sdk_btn_name_Small_head);
        break;

      case 7:
        name = AppKitTools.getString(R.string.media_sdk_btn_name_Nose);
        break;
      case 8:
        name = AppKitTools.getString(R.string.media_sdk_btn_name_Mouth);
        break;

      case 9:
        name = AppKitTools.getString(R.string.media_sdk_btn_name_Eyebrow_slanted);
        break;
      case 10:
        name = AppKitTools.getString(R.string.media_sdk_btn_name_Eyebrow_thickness);
        break;
    }
    return name;
  }

  /**
   * Holds the row's views and sizes the row root as a square when the holder is built, so every
   * cell has the same width and height.
   */
  public static class ItemViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rootLayout;
    public ImageView icon;
    public TextView nameText;

    public ItemViewHolder(final View view) {
      super(view);
      // 5.5 items fit on screen after the start padding and the item spacing
      float widthImage = (MediaUtils.getScreenWidth(view.getContext())
          - MediaUtils.dpToPx(view.getContext(), 14) -
          MediaUtils.dpToPx(view.getContext(), 8) * 5.0f)
          / 5.5f;

      // Android applies LayoutParams according to the parent's layout type, so these only take
      // effect while rl_image_root sits inside a ConstraintLayout.
      ConstraintLayout.LayoutParams layoutParams =
          new ConstraintLayout.LayoutParams((int) widthImage, (int) widthImage);
      rootLayout = view.findViewById(R.id.rl_image_root);
      rootLayout.setLayoutParams(layoutParams);

      RoundedImageView image = view.findViewById(R.id.image_beauty);

      icon = view.findViewById(R.id.iv_mmc_beauty);
      nameText = view.findViewById(R.id.text_name);
    }
  }
}
