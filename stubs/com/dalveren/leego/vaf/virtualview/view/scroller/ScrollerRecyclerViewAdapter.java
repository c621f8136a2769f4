// Stand-in for the virtual-view scroller adapter of the card-layout engine (the engine and its template renderer are
// not served by any registry): the rows of a scroller, one per item of its JSON array, each in a container of the
// item's "type".
package com.dalveren.leego.vaf.virtualview.view.scroller;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.IContainer;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Binds each item of the data array to a container view. */
public class ScrollerRecyclerViewAdapter extends RecyclerView.Adapter<ScrollerRecyclerViewAdapter.MyViewHolder> {

    private final VafContext vafContext;
    private final List<String> types = new ArrayList<>();
    private JSONArray data;
    private int maxItemCount = Integer.MAX_VALUE;
    private float itemWidthRatio;
    private RecyclerView recyclerView;

    public ScrollerRecyclerViewAdapter(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    /** Shows at most this many items. */
    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        notifyDataSetChanged();
    }

    /** Replaces the items with a JSONArray (anything else clears them). */
    public void setData(Object data) {
        this.data = data instanceof JSONArray ? (JSONArray) data : null;
        notifyDataSetChanged();
    }

    /** Appends the items of a JSONArray. */
    public void appendData(JSONArray more) {
        if (more == null) {
            return;
        }
        if (data == null) {
            data = new JSONArray();
        }
        int start = data.length();
        for (int i = 0; i < more.length(); i++) {
            data.put(more.opt(i));
        }
        notifyItemRangeInserted(start, more.length());
    }

    /** Removes the item at the position, if there is one. */
    public void removeData(int position) {
        if (data == null || position < 0 || position >= data.length()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
    }

    /** Sizes each row to this share of the list's width (0 keeps the row's own width). */
    public void setItemWidthRatio(float itemWidthRatio) {
        this.itemWidthRatio = itemWidthRatio;
        notifyDataSetChanged();
    }

    public Object getData() {
        return data;
    }

    public Object getData(int position) {
        return data == null ? null : data.opt(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : Math.min(data.length(), maxItemCount);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getData(position);
        String type = item instanceof JSONObject ? ((JSONObject) item).optString("type") : "";
        int index = types.indexOf(type);
        if (index < 0) {
            types.add(type);
            index = types.size() - 1;
        }
        return index;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = vafContext.getContainerService().getContainer(types.get(viewType));
        return new MyViewHolder(view, ((IContainer) view).getVirtualView());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (itemWidthRatio > 0 && recyclerView != null) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width = (int) (recyclerView.getWidth() * itemWidthRatio);
            holder.itemView.setLayoutParams(params);
        }
        if (holder.mViewBase != null) {
            holder.mViewBase.setVData(getData(position));
        }
    }

    /** A row and the virtual view it shows. */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public final ViewBase mViewBase;

        public MyViewHolder(View itemView, ViewBase viewBase) {
            super(itemView);
            this.mViewBase = viewBase;
        }
    }
}
