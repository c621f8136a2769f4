/*
 * Binds MenuItem entries to icon-and-title rows of the sticker tooltip menu and handles row
 * clicks. A click walks back from listener7, a MenuViewItemListener, to its MenuView, and then
 * through the MenuListenerRef weak reference to the MenuController. It calls that controller's
 * MenuCallback with the item, the row position and the current sticker. Finally it reports a
 * tracking event chosen by sticker type and item type.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;

public class MenuAdapter extends BaseItemAdapter<MenuItem> {

    /**
     * Set by MenuView to a MenuViewItemListener; the click handler casts it to that class.
     */
    public ItemClickListener listener7;

    public interface ItemClickListener {
    }

    public MenuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.media_sdk_item_menu_tool_tip, parent, false);

        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItemViewHolder holder1 = (MenuItemViewHolder) holder;
        MenuItem item = getItems().get(position);
        holder1.title.setText(item.title);
        holder1.icon.setImageResource(item.iconRes);
        // position is captured at bind time, so the callback receives the index this row had when
        // it was last bound.
        holder1.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener7 != null) {
                    MenuView.Listener menuListener = ((MenuViewItemListener) listener7).menuView.listener;
                    if (menuListener != null) {
                        MenuController.MenuListenerRef ref = (MenuController.MenuListenerRef) menuListener;
                        if (ref.controller.get() != null) {
                            MenuController cont = ref.controller.get();
                            MenuController.MenuCallback callback = cont.listener;
                            if (callback != null) {
                                callback.onMenuItemClick(item, position, cont.currentSticker);
                            }
                            // Tracking runs even when no callback is set, and currentSticker must
                            // be non-null here (MenuController.show sets it). Item type 0 is the
                            // duration entry and type 1 the edit entry, matching the lists
                            // MenuController builds. A text sticker clicking position 1 (type 1)
                            // sends the edit-click event, while an image sticker only has type 0
                            // and sends the sticker duration event.
                            if (cont.currentSticker.getType() == StickerType.Text.code) {
                                int itemType = item.type;
                                if (itemType == 0) {
                                    cont.tracker.reportTextDurationClick(cont.sourcePage,
                                            "video", cont.stickerIndex,
                                            cont.buildTextParams());
                                } else if (itemType == 1) {
                                    cont.tracker.reportTextEditClick(cont.sourcePage,
                                            "video", cont.stickerIndex,
                                            cont.buildTextParams());
                                }
                            } else if (item.type == 0) {
                                cont.tracker.reportStickerDurationClick(cont.sourcePage,
                                        "video", cont.stickerIndex,
                                        cont.buildStickerParams(cont.currentSticker));
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set, for example for sticker types MenuController has no
        // menu for.
        return getItems() == null ? 0 : getItems().size();
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public LinearLayout root;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_menu_icon);
            title = itemView.findViewById(R.id.tv_menu_name);
            root = itemView.findViewById(R.id.ll_menu_root);
        }
    }
}
