package com.dalveren.app.ui.tracklog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The tracking-log list: the entries of the user's history store, newest first, all of them or
 * only the v3 ones. TrackLogView binds the views.
 */
public abstract class TrackLogBaseView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    public TrackLogHistoryStore historyStore;
    public RecyclerView listView;
    public SwipeRefreshLayout swipeContainer;
    public SwitchCompat androidV3Only;
    public TrackLogAdapter adapter;
    public boolean v3Only;

    public TrackLogBaseView(Context context) {
        super(context);
        if (context instanceof TrackLogActivity && ((TrackLogActivity) context).component != null) {
            ((TrackLogActivity) context).component.injectAdapter(this);
        }
    }

    /** Lists the history again, as filtered. */
    public void loadLogs() {
        List<TrackLogPresenter> shown = new ArrayList<>();
        if (historyStore != null) {
            List<TrackLogPresenter> history = historyStore.historyValue.get();
            for (int i = history.size() - 1; i >= 0; i--) {
                TrackLogPresenter entry = history.get(i);
                if (!v3Only || entry.type == -1) {
                    shown.add(entry);
                }
            }
        }
        if (adapter != null) {
            adapter.setItems(shown);
        }
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(false);
        }
    }

    public void refreshView() {
        loadLogs();
    }

    @Override
    public void onRefresh() {
        loadLogs();
    }

    /** One row a logged event: its tag and time; a tap opens its details. */
    public static class TrackLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final List<TrackLogPresenter> items = new ArrayList<>();

        public TrackLogAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<TrackLogPresenter> entries) {
            items.clear();
            items.addAll(entries);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TrackLogPresenter entry = items.get(position);
            TextView row = (TextView) holder.itemView;
            String time = new SimpleDateFormat("HH:mm:ss").format(new Date(entry.timestamp));
            row.setText(time + "  " + (entry.tag == null ? "" : entry.tag));
            row.setTag(entry);
            View.OnClickListener listener = TrackLogEvents.itemClickListener;
            row.setOnClickListener(listener != null ? listener : new BadgeClickListener(this));
        }
    }
}
