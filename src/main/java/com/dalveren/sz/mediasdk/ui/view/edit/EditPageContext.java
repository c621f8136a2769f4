/*
 * Holds the per-page identifiers, entity and edit params, and hands tracker and pick-edit-view
 * lookups to the EditLayer. init is an empty hook called from the constructor. A subclass override
 * therefore runs before that subclass's own field initializers.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.content.Context;

import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.track.EventTracker;

public class EditPageContext {
    public String identifier;
    public String tag;
    public MediaEditBottomBarEntity entity;
    public EditMediaParams editParams;
    public Context context;
    public EditLayer editLayer;

    public EditPageContext(Context context, EditLayer editLayer) {
        this.context = context;
        this.editLayer = editLayer;
        init();
    }

    public EventTracker getBiTrack() {
        return editLayer.getBiTrack();
    }

    /**
     * Gives a 1-based position: 1 when there is no entity, and entity position 2 gives 3.
     */
    public int getUiPosition() {
        int pos = 1;
        if (entity != null) {
            pos += entity.getPosition();
        }
        return pos;
    }

    public EditPanelController getPickEditView() {
        return editLayer.getPickEditView();
    }

    public void init() {
    }

}
