package com.dalveren.app.ui.actionbox2.view.head;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The buyer notifications header (action category 4), built in code: the layout is inflated on the
 * first onFinishInflate and its views bound in onViewChanged, as NotiFolderHeaderView does for the
 * seller's. The buyer folders build no rows, so only the read-all button and the empty view show.
 */
public final class BuyerActionBoxHeaderView_ extends ActionBoxHeaderView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public BuyerActionBoxHeaderView_(Context context) {
        super(context, 4);
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.action_box_header, this);
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nofiFolderGroup = hasViews.internalFindViewById(R.id.noti_folder_group);
        nofiFolderLabel = hasViews.internalFindViewById(R.id.noti_folder_label);
        mReadAll = hasViews.internalFindViewById(R.id.read_all);
        mEmptyView = hasViews.internalFindViewById(R.id.emptyView);
        emptyViewLabel = hasViews.internalFindViewById(R.id.empty_label);
        emptyViewBtn = hasViews.internalFindViewById(R.id.empty_btn);

        mReadAll.setOnClickListener(v -> {
            getTracker().trackReadAllClick(4);
            if (readAllCount > 0) {
                mEventBus.events().readAllNotifications.send();
            }
        });
        nofiFolderLabel.setText(R.string.sp_notifications);
        emptyViewLabel.setText(R.string.sp_label_no_notification_yet);
        emptyViewBtn.setVisibility(View.GONE);
    }
}
