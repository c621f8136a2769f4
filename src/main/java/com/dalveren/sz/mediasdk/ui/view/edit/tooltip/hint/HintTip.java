/*
 * Inflates the hint bubble layout without a parent and keeps its text view for the caller to fill.
 * Clicks anywhere on the bubble go through TipClickListener to whatever listener is assigned
 * later.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalveren.ar.R;

public class HintTip {

    public Context context;
    public View view;
    public TextView hintText;

    public interface Listener {
    }

    public Listener listener;

    public HintTip(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_hint_tip, null,
                false);
        hintText = view.findViewById(R.id.tv_hint_tip);
        view.setOnClickListener(new TipClickListener(this));
    }
}
