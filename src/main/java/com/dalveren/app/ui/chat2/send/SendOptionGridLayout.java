/*
 * Fills in the send-option grid. On first inflation it inflates the panel layout into itself and
 * notifies its own listener. That listener's onViewChanged finds the grid and fills the inherited
 * option list with gallery and camera, plus blank fillers up to eight cells. It then wires a
 * four-column GGridView to the adapter and tap handler of SendOptionGridView.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendOptionGridLayout extends SendOptionGridView implements HasViews, OnViewChangedListener {
    public boolean initialized_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SendOptionGridLayout(Context context) {
        super(context);
        // The static notifier is swapped in only around registration and then restored, so this
        // view's listener goes into its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // initialized_ stops a second call from inflating the layout again.
        if (!this.initialized_) {
            this.initialized_ = true;
            inflate(getContext(), R.layout.biz_chat_send_option_view, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.gridView = (GGridView) hasViews.internalFindViewById(R.id.gridView);
        this.options.add(new SendOption(R.string.sp_label_gallery, R.drawable.ic_photos));
        this.options.add(new SendOption(R.string.sp_bt_camera, R.drawable.ic_camera_chat));
        // Fill the remaining cells of the 8-cell grid with empty options
        int size = this.options.size();
        while (true) {
            // With two real options, size starts at 2 and six blank SendOption(0, 0) entries are
            // added to reach 8; with eight or more already present, nothing is added.
            int i = size;
            if (i >= 8) {
                break;
            }
            this.options.add(new SendOption(0, 0));
            size = i + 1;
        }
        this.gridView.setColumnCount(4);
        this.gridView.setItemMargin(com.ixtefen.android.appkit.tools.helper.ScreenSize.gridMargin);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setAdapter(new SendOptionGridAdapter());
        this.gridView.refresh();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
