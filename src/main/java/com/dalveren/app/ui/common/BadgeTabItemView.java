package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.design.badgeview.BadgeView;
import com.ixtefen.android.uikit.tab.cell.TabCell;

/**
 * A tab header: its title in the middle and a badge right of it, both in one frame filling the
 * cell. Subclasses put their own badges in the frame through {@link #addBadgeViews}, which runs
 * once, when the cell is first attached (after a subclass's own fields are set up).
 */
public class BadgeTabItemView extends TabCell {

    /** The key the tab is known by (its label), given by the callers that build it in code. */
    public final String badgeKey;
    public final TextView view;
    public final BadgeView badgeView;
    private final FrameLayout frame;
    private boolean badgesAdded;

    public BadgeTabItemView(Context context) {
        this(context, null);
    }

    public BadgeTabItemView(Context context, String badgeKey) {
        super(context);
        this.badgeKey = badgeKey;
        float density = context.getResources().getDisplayMetrics().density;
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = Math.round(12 * density);
        view.setPadding(padding, padding, padding, padding);
        frame = new FrameLayout(context);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badgeView = new BadgeView(context);
        badgeView.setVisibility(View.GONE);
        setSelected(false);
    }

    /** Puts the badges in the cell's frame; the plain cell has one badge right of the title. */
    protected void addBadgeViews(FrameLayout frameLayout) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        frameLayout.addView(badgeView, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!badgesAdded) {
            badgesAdded = true;
            addBadgeViews(frame);
        }
    }

    public void setTitle(int resId) {
        view.setText(resId);
    }

    public void setTitle(String title) {
        view.setText(title);
    }

    /** How far a popup anchored below this cell moves up to sit right under the title text. */
    public float getShiftUpToTextOffset() {
        return -(getHeight() - view.getBottom() + view.getPaddingBottom());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        view.setTextColor(selected ? Color.BLACK : Color.GRAY);
    }
}
