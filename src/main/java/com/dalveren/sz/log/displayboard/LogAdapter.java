/*
 * Holds the display board's lines as plain strings and shows each one in a black TextView; callers
 * fill items directly and must notify the adapter after each change.
 */
package com.dalveren.sz.log.displayboard;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> items;

    public LogAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Positions past the end of items are skipped, which leaves the recycled TextView's old
        // text in place.
        if((viewHolder instanceof LogViewHolder) && (i< items.size())){
            LogViewHolder logViewHolder = (LogViewHolder) viewHolder;
            String log = items.get(i);
            logViewHolder.textView.setText(log);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each row is a bare TextView, so LogViewHolder only needs to keep that view.
        TextView textView = new TextView(viewGroup.getContext());
        textView.setTextColor(Color.BLACK);
        return new LogViewHolder(textView);
    }

    public class LogViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public LogViewHolder(TextView view) {
            super(view);
            this.textView = view;
        }

    }

}
