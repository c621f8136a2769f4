/*
 * TabLayout in which each tab added shows a single-line, centred TextView with the tab's text,
 * coloured from the tab_text_color state list.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.dalveren.ar.R;

public class SSZTabLayout extends TabLayout {

    public SSZTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(TabLayout.Tab tab, int i, boolean setSelected) {
        TextView textView = new TextView(getContext());
        textView.setText(tab.getText());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColorStateList(R.color.tab_text_color));
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        // Setting the selected state on the view before it is attached lets the state list show
        // the selected colour from the start. super.addTab runs only after the custom view is in
        // place.
        textView.setSelected(setSelected);
        tab.setCustomView(textView);
        super.addTab(tab, i, setSelected);
    }
}
