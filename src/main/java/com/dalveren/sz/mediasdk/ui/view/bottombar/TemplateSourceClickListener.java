package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;

import java.util.Iterator;

/**
 * Reports a tap on a filled slot to every gallery listener. It changes neither the adapter
 * selection nor the bar's current position. Requires the adapter's listener to be a
 * MediaTemplateBottomBarView.
 */
public class TemplateSourceClickListener implements View.OnClickListener {
    public final int position;
    public final SSZMediaTemplateEntity template;
    public final TemplateAdapter adapter;

    public TemplateSourceClickListener(TemplateAdapter adapter, int position, SSZMediaTemplateEntity template) {
        this.adapter = adapter;
        this.position = position;
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        TemplateAdapter.TemplateEventListener eventListener = adapter.listener;
        if (eventListener != null) {
            GalleryCallbacks callbacks = ((MediaTemplateBottomBarView) eventListener).galleryManager;
            if (callbacks != null) {
                SSZLocalMedia data = template.getData();
                for (Iterator iterator = callbacks.listeners.iterator(); iterator.hasNext();) {
                    GalleryCallbacks.BottomBarCallback galleryListener = (GalleryCallbacks.BottomBarCallback) iterator.next();
                    galleryListener.onItemClick(position, data);
                }
            }
        }
    }
}
