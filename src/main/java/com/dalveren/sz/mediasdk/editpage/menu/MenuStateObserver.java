/*
 * Applies a menu entity pushed by a LiveData to the matching bottom-bar item of the container. Id
 * 1 swaps the sound item's icon and text, and 7 goes to the container's music handling. Ids 10 and
 * 100 set the usable flag of the voice and volume items, and other ids are only logged. A null
 * entity is ignored.
 */
package com.dalveren.sz.mediasdk.editpage.menu;

import androidx.lifecycle.Observer;

import com.dalveren.sz.mediasdk.editpage.entity.SSZMenuEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;

public final class MenuStateObserver<T> implements Observer {
    public final SSZSMenuContainerView containerView;

    public MenuStateObserver(SSZSMenuContainerView containerView) {
        this.containerView = containerView;
    }

    @Override
    public void onChanged(Object it) {
        SSZMenuEntity entity = (SSZMenuEntity) it;
        if (entity != null) {
            int id = entity.getId();
            if (id != 1) {
                if (id != 7) {
                    if (id != 10) {
                        if (id != 100) {
                            MediaUtils.logInfo("menuState observe", " no hit entity id");
                        } else {
                            // Each item field is read at notification time and skipped when null,
                            // so an update arriving before the item exists is lost rather than
                            // queued.
                            BottomMenuItemView volumeItem = this.containerView.volumeMenuItem;
                            if (volumeItem != null) {
                                volumeItem.setUsableInUI(entity.getUsable());
                            }
                        }
                    } else {
                        BottomMenuItemView voiceItem = this.containerView.voiceMenuItem;
                        if (voiceItem != null) {
                            voiceItem.setUsableInUI(entity.getUsable());
                        }
                    }
                } else {
                    SSZSMenuContainerView.applyMusicMenuContent(this.containerView, entity);
                }
            } else {
                BottomMenuItemView soundItem = this.containerView.soundMenuItem;
                if (soundItem != null) {
                    // Only the visuals change here; this path does not touch the sound item's
                    // usable state.
                    soundItem.setIconAndContent(entity.getIconResId(), entity.getTextResId());
                }
            }
        }

    }
}
