package com.ixtefen.android.appkit.btmsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of items in rows of four (icon over label), with an optional title, subtitle
 * and cancel button. A click on an item hands its id to the builder's item click listener.
 */
public class BottomSheetPopup extends BottomSheetDialog {
    private static final int COLUMNS = 4;

    public BottomSheetPopup(Builder builder) {
        super(builder.sheet(builder.createContent()));
    }

    /** One entry of the sheet. */
    public static class Item {
        public final int id;
        public final CharSequence label;
        public final Drawable icon;
        public final Object tag;

        public Item(int id, CharSequence label, Drawable icon, Object tag) {
            this.id = id;
            this.label = label;
            this.icon = icon;
            this.tag = tag;
        }
    }

    /** Collects the sheet's items and texts; set the fields, then {@link #build()}. */
    public static class Builder {
        public final Context context;
        public final int theme;
        public final List<Item> items = new ArrayList<>();
        public boolean showTitle;
        public CharSequence title;
        public CharSequence subtitle;
        public boolean showCancelButton = true;
        public DialogInterface.OnClickListener itemClickListener;
        public DialogInterface.OnDismissListener dismissListener;
        private BottomSheetPopup dialog;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder addItem(int id, Drawable icon, CharSequence label) {
            items.add(new Item(id, label, icon, null));
            return this;
        }

        public BottomSheetPopup build() {
            dialog = new BottomSheetPopup(this);
            return dialog;
        }

        BottomSheetDialog.Builder sheet(View content) {
            BottomSheetDialog.Builder sheet = new BottomSheetDialog.Builder(context, theme);
            sheet.customView = content;
            sheet.hasCornerBackground = true;
            sheet.dismissListener = dismissListener;
            return sheet;
        }

        View createContent() {
            int padding = dp(16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            if (showTitle && !TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (showTitle && !TextUtils.isEmpty(subtitle)) {
                TextView subtitleView = new TextView(context);
                subtitleView.setText(subtitle);
                subtitleView.setGravity(Gravity.CENTER);
                root.addView(subtitleView);
            }
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(COLUMNS);
            for (final Item item : items) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(0, dp(8), 0, dp(8));
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.icon);
                cell.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
                TextView label = new TextView(context);
                label.setText(item.label);
                label.setGravity(Gravity.CENTER);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                cell.addView(label);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null && dialog != null) {
                            itemClickListener.onClick(dialog, item.id);
                        }
                    }
                });
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                params.width = 0;
                grid.addView(cell, params);
            }
            root.addView(grid, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (showCancelButton) {
                Button cancel = new Button(context);
                cancel.setText(android.R.string.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }
                });
                root.addView(cancel);
            }
            return root;
        }

        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
