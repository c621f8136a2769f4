/*
 * Opens the badge detail screen for a clicked row. The view's tag must hold a TrackLogPresenter,
 * which is serialized to JSON and passed as the "badgeData" extra.
 */
package com.dalveren.app.ui.tracklog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.web.WebRegister;

public class BadgeClickListener implements View.OnClickListener {
    public BadgeClickListener(TrackLogBaseView.TrackLogAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
        TrackLogPresenter presenter = (TrackLogPresenter) view.getTag();
        Context context = view.getContext();
        int flag = TrackBadgeDetailActivity_.DEFAULT_FLAG;
        Intent intent = new Intent(context, TrackBadgeDetailActivity_.class);
        intent.putExtra("badgeData", WebRegister.GSON.toJson(presenter));
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A negative request code means no result is delivered back, so this behaves like a
            // plain start from an Activity.
            activity.startActivityForResult(intent, -1, null);
        } else {
            context.startActivity(intent, null);
        }
    }
}
