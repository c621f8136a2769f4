/*
 * Shows a countdown as three unit views with separators between them, built on the first tick and
 * refreshed on every tick. initView registers this widget with the inherited countDown and makes a
 * template pair. onCountTime inflates three fresh pairs from that template, adds each unit view
 * and every separator but the last, and reports them to the listener. Each tick then splits the
 * remaining time into hours, minutes and seconds and passes every unit view its number and
 * two-digit label through onUnitUpdated.
 */
package com.dalveren.app.ui.home.native_home.view.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountdownView extends BaseCountDownWidget {

    /**
     * May be null, in which case callbacks are skipped, so a listener attached after the first
     * tick never receives the add notifications.
     */
    public CountdownUnitListener listener;
    public CountdownUnitPair unitPair;
    public List<CountdownUnitPair> units;
    /**
     * Flipped once on the first onCountTime and not reset here, so later ticks only update values.
     */
    public boolean started = false;

    public static class CountdownUnitPair {

        public CountdownUnitViewHolder first;
        public CountdownUnitViewHolder second;

        public CountdownUnitPair(CountdownUnitViewHolder first, CountdownUnitViewHolder second) {
            this.first = first;
            this.second = second;
        }

        public static class CountdownUnitViewHolder {

            public int layoutRes;
            public ViewGroup.LayoutParams layoutParams;
            public View view;

            public CountdownUnitViewHolder(Context context, int layoutRes,
                                           ViewGroup.LayoutParams layoutParams) {
                this.layoutRes = layoutRes;
                this.layoutParams = layoutParams;
                // Without params each view wraps its content.
                if (this.layoutParams == null) {
                    this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                this.view = View.inflate(context, this.layoutRes, null);
                this.view.setLayoutParams(this.layoutParams);
            }
        }
    }

    public static class CountdownUnitView extends CountdownUnitPair.CountdownUnitViewHolder {
        public CountdownUnitView(Context context) {
            super(context, android.R.layout.simple_list_item_1, null);
        }

        /**
         * Copies get their own inflated view but share the template's LayoutParams instance.
         */
        public CountdownUnitView(Context context, CountdownUnitPair.CountdownUnitViewHolder campaignUnitViewHolder) {
            super(context, campaignUnitViewHolder.layoutRes, campaignUnitViewHolder.layoutParams);
        }
    }

    public static class CountdownUnitAltView extends CountdownUnitPair.CountdownUnitViewHolder {
        public CountdownUnitAltView(Context context) {
            super(context, android.R.layout.simple_list_item_1, null);
        }

        public CountdownUnitAltView(Context context, CountdownUnitPair.CountdownUnitViewHolder campaignUnitViewHolder) {
            super(context, campaignUnitViewHolder.layoutRes, campaignUnitViewHolder.layoutParams);
        }
    }

    public interface CountdownUnitListener {
        void onUnitUpdated(View view, int value, String label, int position);
        void onUnitAdded(View view, int position);
        void onSeparatorAdded(View view, int position);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        countDown.setOnCountTimeListener(this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The template views are inflated only to carry a layout and params; they are never
        // attached.
        unitPair = new CountdownUnitPair(new CountdownUnitView(getContext()),
                new CountdownUnitAltView(getContext()));
    }

    @Override
    public void onCountTime(long millis) {
        if (!started) {
            started = true;
            // Drops existing children so the row contains only the three units and two separators
            // added below.
            removeAllViews();
            units = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                CountdownUnitPair pair = new CountdownUnitPair(
                        new CountdownUnitView(getContext(), unitPair.first),
                        new CountdownUnitAltView(getContext(), unitPair.second));
                units.add(pair);
                if (listener != null) {
                    listener.onUnitAdded(pair.first.view, i);
                }
                addView(pair.first.view);
                // Index 2 is the last unit, so only pairs 0 and 1 contribute a separator, and the
                // third separator view is never added.
                if (i != 3 - 1) {
                    View separatorView = pair.second.view;
                    addView(separatorView);
                    if (listener != null) {
                        listener.onSeparatorAdded(separatorView, i);
                    }
                }
            }
        }

        TimeInfo timeInfo = TimeInfo.fromMillis(millis);
        // Hours are not reduced modulo 24, so 90061000 ms gives values 25, 1, 1 and labels 25, 01,
        // 01.
        List<Integer> values = Arrays.asList((int) timeInfo.hours, (int) timeInfo.minutes, (int) timeInfo.seconds);
        List<String> labels = Arrays.asList(timeInfo.formatHours(), timeInfo.formatMinutes(), timeInfo.formatSeconds());

        // Both lists hold three entries, so the loop covers exactly the three units.
        for (int i = 0; i < units.size() && i < labels.size(); i++) {
            View view = units.get(i).first.view;
            if(listener != null) {
                listener.onUnitUpdated(view, values.get(i), labels.get(i), i);
            }
        }
    }
}
