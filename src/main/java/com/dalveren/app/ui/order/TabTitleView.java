package com.dalveren.app.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.uikit.tab.cell.TabCell;

/**
 * A tab header showing a title, centred in a row. The selected and the other tabs each have their
 * own title colour and text size (sp); a colour or size of 0 keeps the default.
 */
public class TabTitleView extends TabCell {

    private final TextView titleView;
    private int selectedColor = Color.BLACK;
    private int deselectedColor = Color.GRAY;
    private int selectedTextSize = 14;
    private int deselectedTextSize = 14;

    public TabTitleView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        row.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setSelected(false);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSelectedColor(int color) {
        if (color != 0) {
            selectedColor = color;
        }
        setSelected(isSelected());
    }

    public void setDeselectedColor(int color) {
        if (color != 0) {
            deselectedColor = color;
        }
        setSelected(isSelected());
    }

    public void setSelectedTextSize(int size) {
        if (size != 0) {
            selectedTextSize = size;
        }
        setSelected(isSelected());
    }

    public void setDeselectedTextSize(int size) {
        if (size != 0) {
            deselectedTextSize = size;
        }
        setSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setTextColor(selected ? selectedColor : deselectedColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : deselectedTextSize);
    }
}
