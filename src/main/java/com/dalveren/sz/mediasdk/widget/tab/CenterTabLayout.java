/*
 * Horizontal tab strip: a RecyclerView of titles plus an indicator view, inflated into this frame.
 * Titles enter through setTabs or updateTabs into the adapter's item list, and each item's
 * selected flag sets its text color on bind. A TabSelectHandler on the layout manager later reads
 * and rewrites those flags and recolors visible tabs, so that list is state shared between the
 * adapter and the handler.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

import java.util.ArrayList;

public class CenterTabLayout extends FrameLayout {
    public TabAdapter adapter;
    public CenterTabLayoutManager layoutManager;
    public OnTabSelectListener selectListener;
    public View indicator;

    public CenterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflation must come first, because the findViewById calls below search the inflated
        // layout.
        inflate(context, R.layout.media_sdk_layout_center_tab, this);
        RecyclerView rvTab = findViewById(R.id.rv_tab);
        indicator = findViewById(R.id.v_indicator);
        layoutManager = new CenterTabLayoutManager();
        rvTab.setLayoutManager(layoutManager);
        adapter = new TabAdapter(new TabAdapterCallbackImpl(this));
        rvTab.setAdapter(adapter);
        layoutManager.selectHandler = new TabSelectHandler(this, rvTab);
    }

    /**
     * Only a tab whose view is laid out is recolored; an off-screen position gives null and is
     * skipped, and that tab gets its color from its selected flag when it is next bound.
     */
    public final void applyTabColor(int i, int selectColor) {
        View view = layoutManager.findViewByPosition(i);
        if (view != null) {
            TextView tvName = view.findViewById(R.id.tv_tab);
            tvName.setTextColor(AppKitTools.getColor(selectColor));
        }
    }

    /**
     * select is only stored on the layout manager; the selected color comes from each item's own
     * flag. Zero or one tab hides the indicator, and two or more show it.
     */
    public final void updateTabs(ArrayList<TabItem> items, int select) {
        layoutManager.selectedIndex = select;
        adapter.items.clear();
        if (!items.isEmpty()) {
            adapter.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
        if (items.size() <= 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(VISIBLE);
        }
    }

    public void setOnSelectChangeListener(OnTabSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Null or empty input gives an empty strip with no indicator. Otherwise the first title is
     * selected, e.g. ["A", "B"] gives A selected, index 0 and the indicator shown.
     */
    public void setTabs(ArrayList<String> list) {
        ArrayList<TabItem> tabs = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                tabs.add(new TabItem(str, i == 0));
            }
        }
        updateTabs(tabs, 0);
    }

    public static class TabItem {
        public String title;
        public boolean selected;

        public TabItem(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_tab);
        }
    }

    public interface TabAdapterCallback {

    }

    public static class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
        public TabAdapterCallback callback;
        public ArrayList<TabItem> items = new ArrayList<>();

        public TabAdapter(TabAdapterCallback callback) {
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, final int position) {
            TabItem item = items.get(position);
            holder.titleView.setText(item.title);
            if (item.selected) {
                holder.titleView.setTextColor(AppKitTools.getColor(R.color.media_sdk_camera_selected));
            } else {
                holder.titleView.setTextColor(AppKitTools.getColor(R.color.media_sdk_camera_unselected));
            }
            // A new listener per bind captures the position this holder now shows, so a recycled
            // holder does not report its earlier position.
            holder.itemView.setOnClickListener(new TabItemClickListener(this, position));
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_item_tab, parent, false);
            return new TabViewHolder(view);
        }
    }
}
