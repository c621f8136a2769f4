package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;

import java.util.Iterator;

/**
 * Selects an empty slot. The adapter highlight is updated and all rows are rebound before the
 * bar's current position changes and the gallery listeners are told. Requires the adapter's
 * listener to be a MediaTemplateBottomBarView.
 */
public class TemplateSelectClickListener implements View.OnClickListener {
    public final int position;
    public final SSZMediaTemplateEntity template;
    public final TemplateAdapter adapter;

    public TemplateSelectClickListener(TemplateAdapter adapter, int position, SSZMediaTemplateEntity template) {
        this.adapter = adapter;
        this.position = position;
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            MediaTemplateBottomBarView bottomBar = (MediaTemplateBottomBarView) adapter.listener;
            bottomBar.setSelectedPosition(position);
            GalleryCallbacks callbacks = bottomBar.galleryManager;
            if (callbacks != null) {
                SSZLocalMedia data = template.getData();
                for (Iterator iterator = callbacks.listeners.iterator(); iterator.hasNext();) {
                    GalleryCallbacks.BottomBarCallback galleryListener = (GalleryCallbacks.BottomBarCallback) iterator.next();
                    galleryListener.onItemSelected(position, data);
                }
            }
        }
    }
}
