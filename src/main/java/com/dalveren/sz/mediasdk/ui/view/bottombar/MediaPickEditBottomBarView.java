/*
 * Bottom bar of the media edit screen. It inflates a layout with a menu row and a next button, and
 * turns each MenuItem into a BottomMenuItemView with a debounced click. It forwards entity changes
 * to every item and measures the horizontal gap in dp between a view and the next button, so
 * callers can find menu items that crowd it. getMenusWithinDistance relies on itemView being set,
 * which addMenuItem does.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

public class MediaPickEditBottomBarView extends RelativeLayout {
    public List<MenuItem> menuItems;
    public MenuClickListener menuClickListener;

    public LinearLayout menuLayout;
    public RobotoTextView postTextView;
    public RelativeLayout bottomContainer;

    /**
     * The next button is enabled and styled here, and its click goes to
     * EditBottomBarNextClickListener, which gets this view.
     */
    public MediaPickEditBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        menuItems = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.media_sdk_layout_edit_media_bottombar, this, true);
        postTextView = view.findViewById(R.id.tv_pick_next);
        menuLayout = view.findViewById(R.id.lyt_menu);
        bottomContainer = view.findViewById(R.id.rl_bottom_container);
        postTextView.setEnabled(true);
        postTextView.setBackground(AppKitTools.getDrawable(R.drawable.media_sdk_next_btn_selector));
        postTextView.setTextColor(AppKitTools.getColor(R.color.white));
        postTextView.setOnClickListener(new EditBottomBarNextClickListener(this));
    }

    /**
     * Items already in the list, compared by equals, are ignored. Each new item gets its own view
     * with a 12 dp left margin, and a debounced click passes that view to bindView.
     */
    public void addMenuItem(MenuItem menuItem,int menuType) {
        if (menuItems.contains(menuItem)) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.leftMargin = MediaUtils.dpToPx(getContext(), 12);
        BottomMenuItemView menuItemView = new BottomMenuItemView(getContext());
        menuItemView.setLayoutParams(layoutParams);
        menuItemView.setClickable(true);
        menuItemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                menuItem.bindView(menuItemView);
            }
        });

        menuItem.itemView = menuItemView;
        // menu type 7 is tracked but not shown in the menu bar
        if(menuType!= 7){
            menuLayout.addView(menuItemView);
        }
        // Added even when the view was not attached, so updateMenus and getMenusWithinDistance
        // still include it.
        menuItems.add(menuItem);
    }

    public void setEditMediaParams(EditMediaParams params) {
    }

    public void setMenuClickListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setPostText(String text) {
        postTextView.setText(text);
    }


    /**
     * Each item receives itself and the entity, in the order items were added.
     */
    public void updateMenus(MediaEditBottomBarEntity entity) {
        for (MenuItem item : menuItems) {
            item.onEntityChanged(item, entity);
        }
    }

    public int getDistance() {
        return measureDistance(menuLayout, postTextView);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the width is the view's desired width. The result
     * is other's left minus self's right on screen, converted to dp; it is negative when they
     * overlap. Example: self at x=100 and 300 px wide ends at 400, other starts at 430, so the 30
     * px gap is 10 dp at density 3.
     */
    public final int measureDistance(View self, View other) {
        int[] selfPositon = new int[2];
        int[] otherPositon = new int[2];

        self.measure(0, 0);
        self.getLocationOnScreen(selfPositon);
        other.getLocationOnScreen(otherPositon);

        int selfRight = selfPositon[0] + self.getMeasuredWidth();
        int otherLeft = otherPositon[0];

        MediaUtils.logInfo("MediaPickEditBottomBar", "relocateMenu: distance self.getMeasuredWidth() " + self.getMeasuredWidth());
        MediaUtils.logInfo("MediaPickEditBottomBar", "relocateMenu: distance selfRight " + selfRight);
        MediaUtils.logInfo("MediaPickEditBottomBar", "relocateMenu: distance referenceLeft " + otherLeft);

        return MediaUtils.pxToDp(getContext(), otherLeft - selfRight);
    }

    /**
     * Returns the items whose gap to the next button is under 12 dp, overlaps included; the list
     * is empty when none qualify.
     */
    public List<MenuItem> getMenusWithinDistance() {
        ArrayList<MenuItem> hidden = new ArrayList<>();

        for (MenuItem item : menuItems) {
            int distance = measureDistance(item.itemView, postTextView);
            if (distance < 12) {
                hidden.add(item);
            }
        }

        return hidden;
    }

    /**
     * Returns the live list, so changes made to it affect the bar.
     */
    public List<MenuItem> getMenuList(){
        return menuItems;
    }

    public interface MenuClickListener {
    }


    /**
     * In this view, onEntityChanged runs from updateMenus and bindView runs on each debounced
     * click; itemView is assigned by addMenuItem.
     */
    public static abstract class MenuItem {
        public BottomMenuItemView itemView;

        public abstract void onBind(MenuItem menuItem, MediaEditBottomBarEntity entity);

        public abstract void onEntityChanged(MenuItem menuItem, MediaEditBottomBarEntity entity);

        public abstract void onUnbind(MenuItem menuItem, MediaEditBottomBarEntity entity);

        public abstract void bindView(BottomMenuItemView itemView);
    }
}
