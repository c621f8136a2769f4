package com.dalveren.app.ui.home.me.editprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

/**
 * One row of the edit-profile screen: a title, a subtitle (the current value) and an action label
 * in its own colour. EditProfileAttrsApplier sets the four from the row's styled attributes.
 */
public class EditProfileItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView actionView;

    public EditProfileItemView(Context context) {
        this(context, null);
    }

    public EditProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pa_edit_profile_item, this, true);
        titleView = findViewById(R.id.pa_item_title);
        subtitleView = findViewById(R.id.pa_item_content);
        actionView = findViewById(R.id.pa_item_action);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getSubtitle() {
        return subtitleView.getText().toString();
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public String getAction() {
        return actionView.getText().toString();
    }

    public void setAction(String action) {
        actionView.setText(action);
    }

    public int getActionColor() {
        return actionView.getCurrentTextColor();
    }

    public void setActionColor(int color) {
        actionView.setTextColor(color);
    }
}
