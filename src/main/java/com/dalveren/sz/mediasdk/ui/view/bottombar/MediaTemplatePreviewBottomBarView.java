/*
 * Horizontal strip of preview items. It inflates a layout and wires a
 * UserInterferingAutoScrollRecyclerView to a PreviewMediaAdapter that shares the entities list. A
 * custom layout manager applies a pending scroll target once, on the first layout that has items.
 * highlightPosition selects an item and may scroll to it, and setPreviewData swaps in a new list.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.ui.view.scroll.UserInterferingAutoScrollRecyclerView;

import java.util.ArrayList;

public class MediaTemplatePreviewBottomBarView extends RelativeLayout {
    public UserInterferingAutoScrollRecyclerView recyclerView;
    public PreviewMediaAdapter adapter;
    public ArrayList<MediaEditBottomBarEntity> entities = new ArrayList<>();
    /**
     * The pending position and offset are applied once in onLayoutChildren when items exist, then
     * reset so later layouts do not jump back. Restoring saved state clears them, so the saved
     * position takes priority.
     */
    public class PreviewLayoutManager extends LinearLayoutManager {

        // Important fields to restore the state:
        public int pendingPosition = RecyclerView.NO_POSITION;
        public int pendingOffset = RecyclerView.NO_POSITION;

        public PreviewLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // If there's a pending restore-state, restore it:
            if (pendingPosition != RecyclerView.NO_POSITION && state.getItemCount() > 0) {
                this.scrollToPositionWithOffset(pendingPosition, pendingOffset);
                pendingOffset = RecyclerView.NO_POSITION;
                pendingPosition = RecyclerView.NO_POSITION;
            }
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
            pendingPosition = RecyclerView.NO_POSITION;
            pendingOffset = RecyclerView.NO_POSITION;
            super.onRestoreInstanceState(state);
        }
    }
    public MediaTemplatePreviewBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.media_sdk_layout_template_preview_media_bottombar, this, true);
        recyclerView = view.findViewById(R.id.rv_select_media);
        recyclerView.addOnScrollListener(new PreviewScrollListener(this));
        adapter = new PreviewMediaAdapter(getContext());
        // The adapter starts on the same list object this view holds.
        adapter.items = entities;
        PreviewLayoutManager mLayoutManager = new PreviewLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The first layout with items scrolls to item 0 with a 10 px offset.
        mLayoutManager.pendingPosition = 0;
        mLayoutManager.pendingOffset = 10;
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

    }


    public interface BottomEventCallback {

    }

    public ArrayList<MediaEditBottomBarEntity> getMediaEditBottomBarEntities() {
        // Returns an empty list instead of null.
        return entities == null ? new ArrayList<>() : entities;
    }

    public void setOnBottomEventCallBack(BottomEventCallback listener){
        adapter.listener = listener;
    }

    public void highlightPosition(int position){
        if(adapter!=null){
            // Scrolls only while the list is marked as user-interfered and the last interference
            // is over 2000 ms old. Example: touched at 10000 ms, a call at 11500 does not scroll,
            // one at 12500 does.
            if(recyclerView.isUserInterfering&&(System.currentTimeMillis()-recyclerView.lastInterferenceTime)>2000){
                recyclerView.smoothScrollToPosition(position);
            }
            // Refreshes the adapter only when the selection actually changes.
            if(adapter.selectedPosition!=position){
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setPreviewData(final ArrayList<MediaEditBottomBarEntity> entities) {
        // A null or empty list is ignored and the current items stay.
        if(entities!=null&&entities.size()>0){
            this.entities = entities;
            adapter.setItems(entities);
        }
    }
}
