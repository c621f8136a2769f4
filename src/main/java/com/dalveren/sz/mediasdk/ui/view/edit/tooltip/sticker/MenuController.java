/*
 * Shows an action menu for a selected sticker in a TooltipWindow and reports that it appeared. The
 * constructor creates the MenuView and gives both the view and the popup a weakly held reference
 * back to this controller. MenuAdapter uses that reference to reach listener and the tracking
 * fields when a row is clicked. show stores the index and sticker, fills the adapter with a menu
 * list chosen by sticker type from the shared MenuItemProvider cache, anchors the popup to the
 * sticker view, and sends tracking events with parameters from buildTextParams or
 * buildStickerParams.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.TooltipWindow;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 气泡控制器
 */
public class MenuController {

    public Context context;
    public MenuView menuView;
    public TooltipWindow popup;
    /**
     * The sticker the menu was last shown for. MenuAdapter passes it to the callback and uses its
     * type to choose the tracking event.
     */
    public StickerVm currentSticker;
    public MenuCallback listener;

    public EventTracker tracker;
    /**
     * Assigned by the caller before show. The field defaults to null, which would then be sent as
     * the page in each report.
     */
    public String sourcePage;
    public int stickerIndex;

    public MenuController(Context context) {
        this.context = context;
        tracker = TrackHelper.tracker;
        menuView = new MenuView(context);
        menuView.listener = new MenuListenerRef(this);
        popup = new TooltipWindow(this.context, R.color.media_sdk_212121);
        popup.setContent(menuView.view);
        popup.callback = new PopupListenerRef(this);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void show(View itemView, StickerVm sticker,
            AdaptRegion contentPos, int index) {
        this.stickerIndex = index;
        currentSticker = sticker;
        int type = sticker.getType();
        BaseItemAdapter<MenuItem> adapter = menuView.adapter;
        if (adapter != null) {
            // Lazily creates the shared provider. The second check inside the lock stops two
            // threads that both saw null from each creating an instance.
            if (MenuItemProvider.instance == null) {
                synchronized (MenuItemProvider.class) {
                    if (MenuItemProvider.instance == null) {
                        MenuItemProvider.instance = new MenuItemProvider();
                    }
                }
            }
            MenuItemProvider provider = MenuItemProvider.instance;
            // menu items per sticker type, built once and cached
            ArrayList<MenuItem> items;
            // Each branch reuses the cached list for its type when it exists and is non-empty;
            // otherwise it builds the list, stores it and reads it back. Titles are read from
            // string resources only on that first build. Text gets two entries, duration (type 0)
            // then edit (type 1); Gif and Image get only duration.
            if (type == StickerType.Text.code) {
                if (provider.menus.get(StickerType.Text.code) != null
                        && provider.menus.get(StickerType.Text.code).size() > 0) {
                    items = provider.menus.get(StickerType.Text.code);
                } else {
                    ArrayList<MenuItem> list = new ArrayList<>();
                    MenuItem durationItem = new MenuItem();
                    durationItem.iconRes = R.drawable.media_sdk_ic_timer;
                    durationItem.title = AppKitTools.getString(R.string.media_sdk_optionmenu_set_duration);
                    durationItem.type = 0;
                    MenuItem editItem = new MenuItem();
                    editItem.iconRes = R.drawable.media_sdk_ic_draw;
                    editItem.type = 1;
                    editItem.title = AppKitTools.getString(R.string.media_sdk_optionmenu_edit_text);
                    list.add(durationItem);
                    list.add(editItem);
                    provider.menus.put(StickerType.Text.code, list);
                    items = provider.menus.get(StickerType.Text.code);
                }
            } else if (type == StickerType.Gif.code) {
                if (provider.menus.get(StickerType.Gif.code) != null
                        && provider.menus.get(StickerType.Gif.code).size() > 0) {
                    items = provider.menus.get(StickerType.Gif.code);
                } else {
                    ArrayList<MenuItem> list = new ArrayList<>();
                    MenuItem durationItem = new MenuItem();
                    durationItem.iconRes = R.drawable.media_sdk_ic_timer;
                    durationItem.title = AppKitTools.getString(R.string.media_sdk_optionmenu_set_duration);
                    durationItem.type = 0;
                    list.add(durationItem);
                    provider.menus.put(StickerType.Gif.code, list);
                    items = provider.menus.get(StickerType.Gif.code);
                }
            } else if (type == StickerType.Image.code) {
                if (provider.menus.get(StickerType.Image.code) != null
                        && provider.menus.get(StickerType.Image.code).size() > 0) {
                    items = provider.menus.get(StickerType.Image.code);
                } else {
                    ArrayList<MenuItem> list = new ArrayList<>();
                    MenuItem durationItem = new MenuItem();
                    durationItem.iconRes = R.drawable.media_sdk_ic_timer;
                    durationItem.title = AppKitTools.getString(R.string.media_sdk_optionmenu_set_duration);
                    durationItem.type = 0;
                    list.add(durationItem);
                    provider.menus.put(StickerType.Image.code, list);
                    items = provider.menus.get(StickerType.Image.code);
                }
            } else {
                // Other sticker types get no items. The adapter then reports zero rows, but the
                // popup below is still shown.
                items = null;
            }
            adapter.setItems(items);
        }
        popup.showAt(itemView, sticker.getStickerView(), sticker, contentPos);

        //data report
        if (sticker.getType() == StickerType.Text.code) {
            tracker.reportObjectIndex(sourcePage,
                    "video", this.stickerIndex,
                    buildTextParams());
            tracker.reportObjectEventB(sourcePage,
                    "video", this.stickerIndex,
                    buildTextParams());
        } else {
            tracker.reportPayloadItem(sourcePage,
                    "video", this.stickerIndex,
                    buildStickerParams(sticker));
        }
    }

    /**
     * Valid only while currentSticker is a TextEditInfo, which the cast requires. The object
     * carries the sticker's text as text_content and its accumulate value as text_accumulate.
     */
    public final JsonObject buildTextParams() {
        JsonObject params = new JsonObject();
        params.addProperty("text_content",
                ((TextEditInfo) currentSticker).getText());
        params.addProperty("text_accumulate", currentSticker.accumulate);
        return params;
    }

    /**
     * Reads the given sticker, not currentSticker. The object carries its id as sticker_id and its
     * accumulate value as sticker_accumulate.
     */
    public final JsonObject buildStickerParams(StickerVm sticker) {
        JsonObject params = new JsonObject();
        params.addProperty("sticker_id", sticker.id);
        params.addProperty("sticker_accumulate", sticker.accumulate);
        return params;
    }

    public interface MenuCallback {

        /**
         * Called by MenuAdapter after a row click, before the tracking event is sent.
         */
        void onMenuItemClick(MenuItem item, int position, StickerVm sticker);

        void onStickerChanged(StickerVm sticker);
    }

    /**
     * Attached to MenuView.listener. MenuAdapter casts the view's listener to this class and reads
     * the controller through the weak reference, skipping the click if the controller has been
     * collected.
     */
    public static class MenuListenerRef implements MenuView.Listener {

        public final WeakReference<MenuController> controller;

        public MenuListenerRef(MenuController controller) {
            this.controller = new WeakReference<>(controller);
        }
    }

    /**
     * Installed as popup.callback with the same kind of weak reference, so the popup does not keep
     * this controller reachable.
     */
    public static class PopupListenerRef implements TooltipWindow.TooltipCallback {

        public final WeakReference<MenuController> controller;

        public PopupListenerRef(MenuController controller) {
            this.controller = new WeakReference<>(controller);
        }
    }
}
