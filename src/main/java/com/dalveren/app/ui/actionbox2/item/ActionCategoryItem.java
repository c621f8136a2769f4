package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One notification folder row of the action box header: icon, title, a line that shows the
 * folder's empty-state message while it has nothing unread, the unread badge and a bottom divider.
 * Built in code by FolderItemFactory.
 */
public class ActionCategoryItem extends LinearLayout {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView badgeView;
    public final View dividerView;

    public String emptyStateMessage;
    public int unreadCount;

    public ActionCategoryItem(Context context) {
        super(context);
        setOrientation(VERTICAL);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        row.setPadding(padding, padding, padding, padding);

        iconView = new ImageView(context);
        row.addView(iconView, new LayoutParams(dp(32), dp(32)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(titleView);
        texts.addView(messageView);
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        badgeView = new TextView(context);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        badgeView.setVisibility(GONE);
        row.addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dividerView = new View(context);
        dividerView.setBackgroundColor(0x1F000000);
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setEmptyStateMessage(String message) {
        this.emptyStateMessage = message;
        updateMessage();
    }

    public void setFolderIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    /**
     * A disabled folder stays listed but greyed out and takes no clicks.
     */
    public void setFolderEnabled(boolean enabled) {
        setEnabled(enabled);
        setClickable(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    public void setDivider(boolean shown) {
        dividerView.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * The badge shows the text; a number is also the folder's unread count. Empty text hides it.
     */
    public void setBadgeText(String text) {
        if (TextUtils.isEmpty(text)) {
            unreadCount = 0;
            badgeView.setVisibility(GONE);
        } else {
            unreadCount = parseCount(text);
            badgeView.setText(text);
            badgeView.setVisibility(VISIBLE);
        }
        updateMessage();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    private static int parseCount(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private void updateMessage() {
        boolean empty = unreadCount == 0 && !TextUtils.isEmpty(emptyStateMessage);
        messageView.setText(empty ? emptyStateMessage : "");
        messageView.setVisibility(empty ? VISIBLE : GONE);
    }
}
