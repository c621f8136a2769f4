package com.dalveren.app.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One removable tag chip of the search bar: its text and a cross icon. A tap on the cross is handed
 * on as a click on the whole chip, whose view tag holds its text.
 */
public class SearchTagItemBaseView extends RelativeLayout {
    public TextView label;
    public ImageView crossIcon;

    public SearchTagItemBaseView(Context context) {
        super(context);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setCrossClickListener(final View.OnClickListener listener) {
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(SearchTagItemBaseView.this);
            }
        });
    }
}
