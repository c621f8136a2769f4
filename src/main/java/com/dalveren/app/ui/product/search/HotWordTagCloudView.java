/*
 * Shows one search suggestion row as a label plus a cloud of tappable keyword tags. bind stores
 * the item, sets the label to its keyword and replaces the adapter's tag list before the cloud
 * redraws. A tag tap reads the tag's stored position and reports a popular-searches click through
 * the tab controller's tracker. Then, depending on the item's extra value, it either runs a search
 * for the tapped text or passes the position to the tab.
 */
package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.uikit.fluid.tagcloud.GTagCloud;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.HotWordData;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.product.newsearch.tabs.SearchProductTabBase;
import com.dalveren.app.ui.product.newsearch.tabs.SearchTabController;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.app.web.protocol.SearchConfigExtInfo;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HotWordTagCloudView extends RelativeLayout implements Bindable {
    public HotWordTagAdapter adapter;
    public HotWordClickListener itemClickListener;
    public TextView label;
    public GTagCloud tagCloud;
    public SearchProductItem currentItem;
    public View divider;

    public interface HotWordClickListener {

    }

    public HotWordTagCloudView(Context context) {
        super(context);
    }

    @Override // com.dalveren.app.ui.base.Bindable
    public void bind(Object obj) {
        // obj must be a SearchProductItem, and label, adapter and tagCloud must already be bound
        // by the subclass, or this throws.
        SearchProductItem searchProductItem = (SearchProductItem) obj;
        this.currentItem = searchProductItem;
        this.label.setText(searchProductItem.getKeyword());
        // The list reference is replaced, and notifyDataSetChanged makes the cloud rebuild its tag
        // views through getCount and getView.
        this.adapter.tags = searchProductItem.getKeywords();
        this.tagCloud.notifyDataSetChanged();
    }

    public void setOnItemClickListener(HotWordClickListener hotWordClickListener) {
        this.itemClickListener = hotWordClickListener;
    }

    public class HotWordTagAdapter implements GTagCloud.Adapter, View.OnClickListener {
        public List<String> tags = new ArrayList<>();

        @Override
        public View getView(Context context, int position) {
            TextView tagView = (TextView) View.inflate(context, R.layout.hot_word_tag_layout, null);
            tagView.setText(tags.get(position));
            // The position is stored on the view so onClick can tell which tag was tapped without
            // searching the list.
            tagView.setTag(R.id.hash_tag_view, Integer.valueOf(position));
            tagView.setOnClickListener(this);
            return tagView;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public void onClick(View view) {
            TextView tagView = (TextView) view;
            int position = (Integer) tagView.getTag(R.id.hash_tag_view);
            HotWordClickListener listener = HotWordTagCloudView.this.itemClickListener;
            // Taps do nothing until a listener has been set.
            if (listener != null) {
                String keyword = tagView.getText().toString();
                SearchProductItem item = HotWordTagCloudView.this.currentItem;
                // The listener is cast to the tab's ItemClickHandler, so any other implementation
                // throws ClassCastException here.
                SearchProductTabBase.ItemClickHandler handler = (SearchProductTabBase.ItemClickHandler) listener;
                AppUtils.trackViewClick(tagView);
                SearchProductTabBase tabView = handler.tabView;
                SearchTabController controller = tabView.searchTabController;
                SearchConfig searchConfig = tabView.searchConfig;
                Objects.requireNonNull(controller);
                // Tracking is skipped when there is no config or bound item. Tracking data is
                // built only when the list has an entry at this position; for position 3 it needs
                // at least four entries, otherwise an empty JSON object is sent.
                if (searchConfig != null && item != null) {
                    BiTracker tracker = controller.tracker;
                    List<HotWordData> keywordsTrackingData = item.getKeywordsTrackingData();
                    SearchConfigExtInfo extInfo = searchConfig.getExtInfo();
                    String domainType = extInfo != null ? extInfo.getDomainType() : null;
                    tracker.trackClick("keyword", "popular_searches",
                            keywordsTrackingData != null && keywordsTrackingData.size() > position
                            ? AppUtils.buildHotWordTrackingData(position, keyword, keywordsTrackingData.get(position), domainType)
                            : new JsonObject());
                }
                // 0 searches the tapped keyword, 1 hands the tag position to the tab
                int extraAsInt = item.getExtraAsInt();
                // An extra value other than 0 or 1 ends the tap after tracking, with no action.
                if (extraAsInt != 0) {
                    if (extraAsInt == 1) {
                        handler.tabView.selectHotWord(position);
                    }
                } else {
                    handler.tabView.performSearch(keyword, "hotwords");
                }
            }
        }
    }
}
