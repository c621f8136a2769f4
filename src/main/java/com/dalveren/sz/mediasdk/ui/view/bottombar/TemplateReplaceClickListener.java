package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;

import java.util.Iterator;

/**
 * Empties a filled slot and tells the gallery. Requires the adapter's listener to be a
 * MediaTemplateBottomBarView. The slot is cleared and selected first, then listeners are notified, then the
 * bar refreshes. When the template is still the item at this position, the data passed on already
 * has an empty path.
 */
public class TemplateReplaceClickListener implements View.OnClickListener {
    public final int position;
    public final SSZMediaTemplateEntity template;
    public final TemplateAdapter adapter;

    public TemplateReplaceClickListener(TemplateAdapter adapter, int position, SSZMediaTemplateEntity template) {
        this.adapter = adapter;
        this.position = position;
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        TemplateAdapter.TemplateEventListener eventListener = adapter.listener;
        if (eventListener != null) {
            MediaTemplateBottomBarView bottomBar = (MediaTemplateBottomBarView) eventListener;
            bottomBar.setSelectedPosition(position);
            bottomBar.adapter.clearItem(position);
            GalleryCallbacks callbacks = bottomBar.galleryManager;
            if (callbacks != null) {
                SSZLocalMedia data = template.getData();
                for (Iterator iterator = callbacks.listeners.iterator(); iterator.hasNext();) {
                    GalleryCallbacks.BottomBarCallback galleryListener = (GalleryCallbacks.BottomBarCallback) iterator.next();
                    galleryListener.onDeleteItem(position, data);
                }
            }
            bottomBar.updateNextButtonState();
            bottomBar.updateNextButtonText();
        }
    }
}
