package com.dalveren.app.ui.product.newsearch.tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.ui.base.HeaderFooterAdapter2;
import com.dalveren.app.ui.product.search.HotWordItemView;
import com.dalveren.app.ui.product.search.SearchHistoryItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a product search tab: a hot-word row for an item with keywords, a keyword row
 * otherwise.
 */
public class SearchItemAdapter extends HeaderFooterAdapter2 {
    public static final int TYPE_KEYWORD = 0;
    public static final int TYPE_HOT_WORDS = 1;

    public final SearchProductTabBase.ItemClickHandler clickHandler;
    public SearchProductTabBase listener;
    public List<SearchProductItem> items = new ArrayList<>();

    public SearchItemAdapter(SearchProductTabBase.ItemClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getKeywords() != null ? TYPE_HOT_WORDS : TYPE_KEYWORD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HOT_WORDS) {
            HotWordItemView hotWords = new HotWordItemView(parent.getContext());
            hotWords.onFinishInflate();
            hotWords.setOnItemClickListener(clickHandler);
            view = hotWords;
        } else {
            SearchHistoryItemView row = new SearchHistoryItemView(parent.getContext());
            row.onFinishInflate();
            view = row;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchProductItem item = items.get(position);
        if (holder.itemView instanceof HotWordItemView) {
            ((HotWordItemView) holder.itemView).bind(item);
        } else {
            ((SearchHistoryItemView) holder.itemView).bind(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onItemClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
