package com.dalveren.sz.mediasdk.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.SSZMediaMusicCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The music categories as a grid under a title row with a "more" link. A tap on a category or on
 * "more" goes to the callback.
 */
public class SSZMusicCategoryListView extends LinearLayout {

    public interface SSZMusicCategoryListViewCallback {
        void onCategoryClick(int index, SSZMediaMusicCategory category);

        /** Only the header of the remote music page shows "more"; the category page has none. */
        default void onMoreClick() {
        }
    }

    public TextView titleView;
    public TextView moreView;
    public final RecyclerView recyclerView;
    public final List<SSZMediaMusicCategory> categories = new ArrayList<>();
    public SSZMusicCategoryListViewCallback callback;

    public SSZMusicCategoryListView(Context context) {
        this(context, null);
    }

    public SSZMusicCategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        titleView.setText(R.string.media_sdk_music_music_category);
        header.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        moreView = new TextView(context);
        moreView.setText(R.string.media_sdk_music_more);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMoreClick();
                }
            }
        });
        header.addView(moreView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new CategoryAdapter());
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setSSZMusicCategoryListViewCallback(SSZMusicCategoryListViewCallback callback) {
        this.callback = callback;
    }

    /** A null list shows no categories. */
    public void setCategories(List<SSZMediaMusicCategory> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final SSZMediaMusicCategory category = categories.get(position);
            ((TextView) holder.itemView).setText(category.getName());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    if (callback != null && index != RecyclerView.NO_POSITION) {
                        callback.onCategoryClick(index, categories.get(index));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
