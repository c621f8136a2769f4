/*
 * FrameLayout for choosing a time range from a RecyclerView list. Its constructor takes a
 * ViewInjector from the context and asks it to fill the view's fields. RangeAdapter shows each
 * TimeRange as one centred text row, either the sp_all label or a start-to-end date pair. Each row
 * gets a RangeItemClickListener that publishes the picked range on the session's event bus.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.ui.income.TimeRange;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

public class RangePickerView extends FrameLayout {

    /**
     * These fields are filled by the injector; the view itself does not assign them.
     */
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ActivityScope helper;
    public UiEventBus session;

    /**
     * The context must implement ValueProvider and its get must return a ViewInjector, or the
     * casts throw ClassCastException.
     */
    public RangePickerView(Context context) {
        super(context);
        ((ViewInjector) ((ValueProvider) context).get()).inject(this);
    }

    public static class RangeAdapter extends RecyclerView.Adapter<RangeAdapter.RangeViewHolder> {
        /**
         * Read by RangeItemClickListener at click time; whoever creates the adapter must set it.
         */
        public UiEventBus session;
        public TimeRange[] ranges;

        public RangeAdapter(TimeRange[] ranges) {
            super();
            this.ranges = ranges;
        }

        @Override
        public int getItemCount() {
            return ranges.length;
        }

        @Override
        public void onBindViewHolder(RangeViewHolder holder, int position) {
            TimeRange range = ranges[position];
            // A start of -1 is shown with the sp_all label, and end is not read in that case.
            if (range.start == -1) {
                holder.label.setText(AppKitTools.getString(R.string.sp_all));
            } else {
                String start = TimeHelper.formatDate(range.start, "AR");
                String end = TimeHelper.formatDate(range.end, "AR");
                String label = start + " - " + end;
                holder.label.setText(label);
            }
            // A fresh listener is attached on every bind, so a recycled row reports the position
            // it was last bound to.
            holder.label.setOnClickListener(new RangeItemClickListener(this, position));
        }

        @Override
        public RangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Rows fill the parent's width and are twice ScreenSize.spacing tall.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenSize.spacing * 2));
            textView.setTextSize(14);
            textView.setTextColor(AppKitTools.getColor(R.color.black87));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.bottom_border_white_background_highlight);
            return new RangeViewHolder(textView);
        }

        public static class RangeViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public RangeViewHolder(TextView label) {
                super(label);
                this.label = label;
            }
        }
    }

    /**
     * Supplied by the hosting context through ValueProvider to fill a RangePickerView's fields.
     */
    public interface ViewInjector {
        void inject(RangePickerView rangePickerView);
    }
}
