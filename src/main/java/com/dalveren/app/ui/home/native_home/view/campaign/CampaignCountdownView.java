/*
 * Renders a countdown as a row of unit views with separator views between them, and builds the row
 * only on the first tick. A template pair made in initView fixes which layout and layout params
 * the unit and separator views use. The first onCountTime call inflates fresh copies from that
 * template, adds them to this horizontal layout and reports each one to the listener. Every tick,
 * including the first, converts the remaining milliseconds to hours, minutes and seconds and hands
 * each unit view its number and padded label through onUnitUpdated. getUnitCount, toTimeInfo,
 * getValues and getLabels are public, and onCountTime reads its data only through them.
 */
package com.dalveren.app.ui.home.native_home.view.campaign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalveren.app.ui.home.native_home.view.countdown.BaseCountDownWidget;
import com.dalveren.app.ui.home.native_home.view.countdown.TimeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CampaignCountdownView extends BaseCountDownWidget {

    /**
     * Optional; every callback is skipped while it is null, so a listener set after the first tick
     * misses the onUnitAdded and onSeparatorAdded calls.
     */
    public CampaignUnitListener listener;
    /**
     * Template only: its views are inflated but never added, and onCountTime copies its layout
     * resource and layout params.
     */
    public CampaignUnitPair unitPair;
    public List<CampaignUnitPair> units;
    /**
     * Set on the first tick; nothing here resets it, so the unit views are built once per
     * instance.
     */
    public boolean started = false;

    public static class CampaignUnitPair {

        public CampaignUnitViewHolder first;
        public CampaignUnitViewHolder second;

        public CampaignUnitPair(CampaignUnitViewHolder first, CampaignUnitViewHolder second) {
            this.first = first;
            this.second = second;
        }

        public static class CampaignUnitViewHolder {

            public int layoutRes;
            public ViewGroup.LayoutParams layoutParams;
            public View view;

            public CampaignUnitViewHolder(Context context, int layoutRes,
                    ViewGroup.LayoutParams layoutParams) {
                this.layoutRes = layoutRes;
                this.layoutParams = layoutParams;
                // Null params fall back to wrap_content in both directions.
                if (this.layoutParams == null) {
                    this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                this.view = View.inflate(context, this.layoutRes, null);
                this.view.setLayoutParams(this.layoutParams);
            }
        }
    }

    public static class CampaignUnitView extends CampaignUnitPair.CampaignUnitViewHolder {

        public CampaignUnitView(Context context) {
            super(context, android.R.layout.simple_list_item_1, null);
        }

        public CampaignUnitView(Context context, CampaignUnitPair.CampaignUnitViewHolder campaignUnitViewHolder) {
            // Inflates a new view from the template's layout but reuses the same LayoutParams
            // object rather than a copy.
            super(context, campaignUnitViewHolder.layoutRes, campaignUnitViewHolder.layoutParams);
        }
    }

    public static class CampaignUnitAltView extends CampaignUnitPair.CampaignUnitViewHolder {

        public CampaignUnitAltView(Context context) {
            super(context, android.R.layout.simple_list_item_1, null);
        }

        public CampaignUnitAltView(Context context, CampaignUnitPair.CampaignUnitViewHolder campaignUnitViewHolder) {
            super(context, campaignUnitViewHolder.layoutRes, campaignUnitViewHolder.layoutParams);
        }
    }

    public interface CampaignUnitListener {

        void onUnitUpdated(View view, int value, String label, int position);

        void onUnitAdded(View view, int position);

        void onSeparatorAdded(View view, int position);
    }

    public CampaignCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getUnitCount() {
        return 3;
    }

    public void setCountDownDuration(long millis) {

    }

    @Override
    public void initView() {
        countDown.setOnCountTimeListener(this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        unitPair = new CampaignUnitPair(new CampaignUnitView(getContext()),
                new CampaignUnitAltView(getContext()));
    }

    @Override
    public void onCountTime(long millis) {
        if (!started) {
            started = true;
            setCountDownDuration(millis);
            // Clears existing children so the row holds only the views added below.
            removeAllViews();
            units = new ArrayList<>();
            for (int i = 0; i < getUnitCount(); i++) {
                CampaignUnitPair pair = new CampaignUnitPair(
                        new CampaignUnitView(getContext(), unitPair.first),
                        new CampaignUnitAltView(getContext(), unitPair.second));
                units.add(pair);
                if (listener != null) {
                    listener.onUnitAdded(pair.first.view, i);
                }
                addView(pair.first.view);
                // With three units the row becomes unit, separator, unit, separator, unit; the
                // last pair's separator view is inflated but not added.
                if (i != getUnitCount() - 1) {
                    View separatorView = pair.second.view;
                    addView(separatorView);
                    if (listener != null) {
                        listener.onSeparatorAdded(separatorView, i);
                    }
                }
            }
        }


        TimeInfo timeInfo = toTimeInfo(millis);
        List<Integer> values = getValues(timeInfo);
        List<String> labels = getLabels(timeInfo);

        // Bounded by the label count, so values must hold at least as many entries as labels. For
        // 90061000 ms the values are 25, 1, 1 and the labels are 25, 01, 01, since hours are not
        // split into days.
        for (int i = 0; i < units.size() && i < labels.size(); i++) {
            if (listener != null) {
                View view = units.get(i).first.view;
                Integer value = values.get(i);
                String text = labels.get(i);

                listener.onUnitUpdated(view, value, text, i);
            }
        }
    }

    public List<String> getLabels(TimeInfo timeInfo) {
        return formatLabels(timeInfo);
    }

    public TimeInfo toTimeInfo(long millis) {
        return TimeInfo.fromMillis(millis);
    }

    public List<Integer> getValues(TimeInfo timeInfo) {
        return toValueList(timeInfo);
    }

    public List<Integer> toValueList(TimeInfo timeInfo) {
        // The long fields are cast to int, and hours here include whole days.
        return Arrays.asList((int) timeInfo.hours, (int) timeInfo.minutes, (int) timeInfo.seconds);
    }

    public List<String> formatLabels(TimeInfo timeInfo) {
        return Arrays
                .asList(timeInfo.formatHours(), timeInfo.formatMinutes(), timeInfo.formatSeconds());
    }
}
