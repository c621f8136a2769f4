package com.dalveren.app.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.income.TimeRange;

import java.util.Calendar;

/**
 * The income screen's week picker: a RangePickerView whose list, built in onFinishInflate, holds
 * "all" (a start of -1) and then the weeks from this one back, Monday to Sunday, in seconds. A
 * tap sends the week on the UI bus (rangeSelected).
 */
public class WeekPickerView extends RangePickerView {

    /** This week and the ones before it that the list shows. */
    public static final int WEEK_COUNT = 12;

    private boolean built;

    public WeekPickerView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (built) {
            return;
        }
        built = true;
        RangeAdapter adapter = new RangeAdapter(weeks());
        adapter.session = session;
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TimeRange[] weeks() {
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        monday.set(Calendar.MILLISECOND, 0);
        TimeRange[] ranges = new TimeRange[WEEK_COUNT + 1];
        ranges[0] = new TimeRange(-1, -1);
        for (int i = 1; i <= WEEK_COUNT; i++) {
            int start = (int) (monday.getTimeInMillis() / 1000);
            monday.add(Calendar.WEEK_OF_YEAR, 1);
            int end = (int) (monday.getTimeInMillis() / 1000) - 1;
            monday.add(Calendar.WEEK_OF_YEAR, -2);
            ranges[i] = new TimeRange(start, end);
        }
        return ranges;
    }
}
