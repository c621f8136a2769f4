/*
 * Binds one folder name per cursor row into a RecyclerView list, building each folder from the
 * cursor row at bind time rather than from a stored list. A tap records its position as
 * selectedPosition and forwards the folder to the inherited listener. The selected row is drawn in
 * a lighter colour than the others.
 */
package com.dalveren.sz.mediasdk.ui.view.folderwindow;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class FolderAdapter extends BaseItemAdapter<SSZLocalMediaFolder> {

    public FolderAdapter(Context context) {
        super(context);
    }

    /**
     * Row drawn in the selected colour; taps update it, but rows only repaint when they are next
     * bound.
     */
    public int selectedPosition;
    public Cursor cursor;

    @Override
    public int getItemCount() {
        // With no cursor the list is empty, so onBindViewHolder is never reached before a cursor
        // is set.
        if (null != cursor) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Fails fast if the cursor cannot reach the requested row, for example when it holds fewer
        // rows than the count the list last used.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position "
                    + position + " when trying to bind view holder");
        }

        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        final SSZLocalMediaFolder folder = SSZLocalMediaFolder.valueOf(cursor);

        // An empty name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(folder.getName())) {
            folderViewHolder.folderNameView.setText(folder.getName());
        }

        folderViewHolder.folderNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (listener != null) {
                    listener.onClick(folderViewHolder.folderNameView, folder, position);
                }

            }
        });

        // black_26 marks the selected row and black_87 every other row.
        if (position == selectedPosition) {
            folderViewHolder.folderNameView.setTextColor(context.getResources()
                    .getColor(R.color.black_26));
        } else {
            folderViewHolder.folderNameView.setTextColor(context.getResources()
                    .getColor(R.color.black_87));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.media_sdk_layout_folder_item, parent, false);
        return new FolderViewHolder(view);

    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public RobotoTextView folderNameView;
        public FolderViewHolder(View view) {
            super(view);

            folderNameView = (RobotoTextView) view.findViewById(R.id.tv_folder_name);
        }
    }
}
