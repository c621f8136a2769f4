package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.view.View;

/**
 * The music entry of the edit page sits outside the bottom menu row (the bar never adds the view of
 * a type 7 item), so a click on it opens the music menu as a click on its row item would.
 */
public class MusicMenuClickListener implements View.OnClickListener {
    public final MusicEditMenu menu;

    public MusicMenuClickListener(MusicEditMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.bindView(menu.itemView);
    }
}
