package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.imageeditor.filter.preset.PresetType;

import java.util.List;

/**
 * The photo editor's scrolling preset row: PresetToolbar_ inflates preset_toolbar_layout into it,
 * binds the container and adds one labelled button a preset. The button of the chosen preset is
 * the one activated.
 */
public class PresetToolbar extends HorizontalScrollView {

    public LinearLayout container;
    /** The preset of each button, in the row's order. */
    public List<PresetType> presetViews;
    public List<View> presetButtons;

    public PresetToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPreset(String label, PresetType type) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (View other : presetButtons) {
                    other.setActivated(other == view);
                }
            }
        });
        container.addView(button);
        presetViews.add(type);
        presetButtons.add(button);
    }
}
