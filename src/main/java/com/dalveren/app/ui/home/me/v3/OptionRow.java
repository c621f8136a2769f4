package com.dalveren.app.ui.home.me.v3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalveren.app.util.ValueProvider;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * A row of the "me" page: its title, with a red dot after it while there is something new behind
 * the row (such as an app update behind "About").
 */
public class OptionRow extends AppCompatTextView {

    public UserInfo userInfo;

    public OptionRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Component) ((ValueProvider<?>) context).get()).injectOptionRow(this);
    }

    public void setShowTitleDrawable(boolean show) {
        GradientDrawable dot = null;
        if (show) {
            int size = Math.round(8 * getResources().getDisplayMetrics().density);
            dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            dot.setSize(size, size);
            dot.setBounds(0, 0, size, size);
        }
        setCompoundDrawablesRelative(null, null, dot, null);
    }

    public interface Component {
        void injectOptionRow(OptionRow row);
    }
}
