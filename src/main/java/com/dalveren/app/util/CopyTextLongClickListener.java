/*
 * Long-click handler that opens a list dialog of the given items through AppUtils.showListDialog
 * and passes the callback along to receive the chosen item.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.view.View;

import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.dialog.ItemSelectedCallback;

public class CopyTextLongClickListener implements View.OnLongClickListener {
    public final ItemSelectedCallback callback;
    public final Context context;
    public final CharSequence[] items;

    public CopyTextLongClickListener(Context context, CharSequence[] items, ItemSelectedCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public boolean onLongClick(View view) {
        AppUtils.showListDialog(this.context, this.items, this.callback);
        // Returning false reports the long click as not consumed.
        return false;
    }
}
