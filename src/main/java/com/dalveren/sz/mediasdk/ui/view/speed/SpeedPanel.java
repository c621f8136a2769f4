/*
 * Horizontal strip of equal-width speed labels inside a FrameLayout, with a sliding highlight
 * ("buoy") view behind them. Callers fill the items list and then call populateItems, which
 * rebuilds one AppCompatTextView per option and wires each one to a SpeedItemClickListener that
 * moves currentIndex and animates the buoy. onMeasure sizes the buoy to one slot's width and
 * computeBuoyX gives its target offset, so the layout path and the click path use the same slot
 * widths.
 */
package com.dalveren.sz.mediasdk.ui.view.speed;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;

public class SpeedPanel extends FrameLayout {

    public static final int TEXT_COLOR_ON = Color.parseColor("#DEFFFFFF");
    public static final int TEXT_COLOR_OFF = Color.parseColor("#DE000000");

    /**
     * Added before itemContainer, so it is drawn beneath the labels.
     */
    public View buoyView;
    public LinearLayout itemContainer;

    public final List<SpeedOption> items = new ArrayList<>();
    public ItemSelectedListener itemClickListener = null;

    /**
     * -1 means nothing is selected, and getCurrentData then returns null.
     */
    public int currentIndex = -1;
    public AnimatorSet indicatorAnimator = null;

    public interface ItemSelectedListener {
    }

    public SpeedPanel(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setBackgroundResource(R.drawable.media_sdk_bg_speed_panel);

        buoyView = new View(getContext());
        buoyView.setBackgroundResource(R.drawable.media_sdk_bg_speed_panel_buoy);
        addView(buoyView);

        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // At construction items is still empty, so this only clears the container. Callers fill
        // items and call populateItems again.
        populateItems();
        setDefaultIndex(0);
    }

    public final void populateItems() {
        itemContainer.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            SpeedOption item = items.get(i);

            TextView label = new AppCompatTextView(getContext());
            label.setTextColor(TEXT_COLOR_ON);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(12);
            label.setText(items.get(i).label);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            itemContainer.addView(label, layoutParams);
            label.setOnClickListener(new SpeedItemClickListener(this, i, item));
        }
    }

    public SpeedOption getCurrentData() {
        if (currentIndex < 0 || currentIndex >= items.size()) {
            return null;
        }
        return items.get(currentIndex);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width is split evenly by item count. For example, 300 px across 5 items gives a 60
        // px buoy, and an empty list gives 0 instead of dividing by zero.
        int buoyW = items.isEmpty() ? 0 : MeasureSpec.getSize(widthMeasureSpec) / items.size();
        buoyW = MeasureSpec.makeMeasureSpec(buoyW, MeasureSpec.EXACTLY);
        buoyView.measure(buoyW, heightMeasureSpec);
    }

    /**
     * 设置默认选项
     */
    public void setDefaultIndex(int index) {
        currentIndex = index;
        // Positioning is posted to the buoy so that it runs after layout, when the measured widths
        // are known.
        buoyView.post(new SpeedPanelPostIndex(this, index));
    }

    public void setItemClickListener(ItemSelectedListener listener) {
        this.itemClickListener = listener;
    }

    public final float computeBuoyX(int toIndex) {
        if (items.isEmpty()) {
            return 0.0f;
        }
        // The last slot is aligned to the panel's right edge so that integer rounding cannot leave
        // a gap. For example, with a 302 px panel, 5 items and a 60 px buoy, index 4 goes to 242
        // while index 3 goes to 180.
        if (items.size() - 1 == toIndex) {
            return getMeasuredWidth() - buoyView.getMeasuredWidth();
        } else {
            int itemWidth = items.isEmpty() ? 0 : itemContainer.getMeasuredWidth() / items.size();
            return (itemWidth) * toIndex;
        }
    }
}
