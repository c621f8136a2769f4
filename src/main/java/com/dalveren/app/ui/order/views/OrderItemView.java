/*
 * Base row view that holds an order header's child views and the ids the row stands for. Its
 * setters write into child views that a subclass such as OrderHeaderView binds, and the ids list
 * backs the Identifiable lookups.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.util.ImageLoadHelper2;
import com.dalveren.app.util.ItemSelectionHelper;

import java.util.List;

public class OrderItemView extends RelativeLayout implements ItemSelectionHelper.Identifiable {

    public ImageView avatar;
    public TextView username;
    public TextView status;
    public View divider;
    public View officialShopIcon;
    public List<Long> ids;
    public int paddingPx;
    public int colorPrimary;
    public int colorBlack;

    public OrderItemView(Context context) {
        super(context);
    }

    /**
     * Each call builds a fresh loader keyed by the URL, sets it to the avatar placeholder at the
     * default size, and loads the image into the avatar view.
     */
    public void setAvatar(String avatarUrl) {
        ImageLoadHelper2 imageLoadHelper = new ImageLoadHelper2(getContext());
        imageLoadHelper.imageKey = avatarUrl;
        imageLoadHelper.useAvatarPlaceholder = true;
        imageLoadHelper.placeholderSize = ScreenSize.defaultPlaceholder;
        imageLoadHelper.loadImage(avatar);
    }

    public void setUsername(String text) {
        username.setText(text);
    }

    public void setStatus(String text) {
        status.setTextColor(colorPrimary);
        status.setText(text);
    }

    /**
     * Shares the status view with setStatus; the two setters differ only in text color.
     */
    public void setPrice(String price) {
        status.setTextColor(colorBlack);
        status.setText(price);
    }

    public void setLongClickListener(OnLongClickListener listener) {
        status.setOnLongClickListener(listener);
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public void setOfficialShop(boolean value) {
        officialShopIcon.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * The long argument is boxed to Long, so contains matches by value through Long.equals.
     */
    @Override
    public boolean containsId(long Id) {
        return ids.contains(Id);
    }

    /**
     * Requires setIds to have been called with a non-empty list; the first id serves as the row's
     * identifier.
     */
    @Override
    public long getIdentifier() {
        return ids.get(0);
    }
}
