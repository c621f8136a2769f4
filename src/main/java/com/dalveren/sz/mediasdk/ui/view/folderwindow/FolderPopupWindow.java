/*
 * Shows the folder list in a popup window whose rows come from a cursor handed to a FolderAdapter.
 * A tap on a row reaches PopupItemListener, which notifies OnFolderSelectedListener only when the
 * tapped index differs from selectedIndex, then closes the popup. setFolders keeps a separate list
 * copy and passes it to the adapter's items.
 */
package com.dalveren.sz.mediasdk.ui.view.folderwindow;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;

import java.util.ArrayList;

public class FolderPopupWindow extends PopupWindow {

    public ArrayList<SSZLocalMediaFolder> folders = new ArrayList<>();

    public OnFolderSelectedListener listener;

    /**
     * Starts at 0, so tapping the first row before any other selection closes the popup without
     * notifying.
     */
    public int selectedIndex;

    public RecyclerView recyclerView;

    public FolderAdapter adapter;

    public FolderPopupWindow(Context context) {
        super(context);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A transparent background together with outside-touchable and focusable lets the popup
        // take focus and respond to touches outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout
                .media_sdk_layout_folder_popup, null, false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_folder);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FolderAdapter(context);
        recyclerView.setAdapter(adapter);

        adapter.listener = new PopupItemListener(this);

        setContentView(contentView);

    }

    /**
     * A null cursor or the one already held is ignored, so the list is refreshed only when a
     * different cursor arrives.
     */
    public void setCursor(Cursor cursor) {
        if (cursor != adapter.cursor && cursor != null) {
            adapter.cursor = cursor;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input leaves the current folders untouched; a non-empty name renames the first
     * folder of the caller's list before it is copied in.
     */
    public void setFolders(ArrayList<SSZLocalMediaFolder> folders, String name) {
        if (folders == null || folders.size() <= 0) {
            return;
        }
        this.folders.clear();
        if (!TextUtils.isEmpty(name)) {
            folders.get(0).setName(name);
        }
        this.folders.addAll(folders);
        adapter.setItems(this.folders);
    }

    public static class PopupItemListener implements BaseItemAdapter.ItemListener<SSZLocalMediaFolder> {

        private FolderPopupWindow owner;

        public PopupItemListener(FolderPopupWindow owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view, SSZLocalMediaFolder item, int position) {
            // Example: selectedIndex 2, tap row 4, so selectedIndex becomes 4 and the listener
            // gets (4, folder); tapping row 4 again only dismisses.
            if (position != owner.selectedIndex) {
                owner.selectedIndex = position;
                if (owner.listener != null) {
                    owner.listener.onFolderSelected(position, item);
                }
            }

            if (owner.isShowing()) {
                owner.dismiss();
            }
        }

    }


    public interface OnFolderSelectedListener {
        void onFolderSelected(int index, SSZLocalMediaFolder folder);
    }
}
