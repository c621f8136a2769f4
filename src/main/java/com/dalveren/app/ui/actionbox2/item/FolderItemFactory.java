package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;

/**
 * Makes the header row of a notification folder; each folder then sets its title, icon and
 * empty-state message.
 */
public final class FolderItemFactory {

    private FolderItemFactory() {
    }

    public static ActionCategoryItem create(Context context) {
        return new ActionCategoryItem(context);
    }
}
