/*
 * Read-only view of one track-log entry. The constructor decodes the JSON string into data and
 * registers the view on its own notifier. onFinishInflate then inflates the layout once and fires
 * that notifier, which calls onViewChanged to fill the tag, time, exception and payload fields.
 * The payload is re-serialized and indented by hand.
 */
package com.dalveren.app.ui.tracklog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.app.web.WebRegister;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class BadgeDetailView extends FrameLayout implements HasViews, OnViewChangedListener {

    public TrackLogPresenter data;
    public boolean inflated;
    public final OnViewChangedNotifier viewNotifier;

    public BadgeDetailView(Context context, String badgeData) {
        super(context);
        Object decoded = WebRegister.GSON.fromJson(badgeData, TrackLogPresenter.class);
        // Primitives.wrap returns a non-primitive class unchanged, so this is a plain checked cast
        // of the decoded object.
        data = (TrackLogPresenter) com.google.gson.internal.Primitives.wrap(TrackLogPresenter.class).cast(decoded);
        inflated = false;
        viewNotifier = new OnViewChangedNotifier();
        // The private notifier is current only while this view registers, then the previous one is
        // restored, so this listener hears only its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call from adding the layout a second time.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.track_badge_detail_view, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextView tagView = (TextView) findViewById(R.id.tag);
        if (data.tag != null) {
            tagView.setText(data.tag);
        }
        TextView timeView = (TextView) findViewById(com.facebook.R.id.time);
        // timestamp is read as epoch milliseconds and formatted in the device's default locale and
        // time zone.
        timeView.setText(new SimpleDateFormat("MMM dd,yyyy HH:mm:ss").format(new Date(data.timestamp)));
        TextView errorView = (TextView) findViewById(R.id.exception);
        if (data.exception != null) {
            // Visibility is only raised here; with no exception the layout's own setting stays.
            errorView.setVisibility(VISIBLE);
            errorView.setText(data.exception.toString());
        }
        TextView payloadView = (TextView) findViewById(com.facebook.R.id.text);
        if (data.payload != null) {
            // Every backslash in the serialized text is removed, escape backslashes included,
            // before indenting.
            String jsonString = WebRegister.GSON.toJson(data.payload).replaceAll("\\\\","");
            // Pretty-print the JSON: a new line and one more tab after each opening bracket, one less before each closing one
            StringBuilder sb = new StringBuilder();
            String previous = "";
            // Example: {"a":[1,2]} becomes a newline, then {, a newline and a tab before "a":,
            // then a newline, a tab and [, then two tabs before 1 and a comma, a newline and two
            // tabs before 2, then a newline, a tab and ], and finally a newline and }.
            for (int ii = 0; ii < jsonString.length(); ii++) {
                char current = jsonString.charAt(ii);
                if ('{' == current || '[' == current) {
                    sb.append("\n" + previous + current + "\n");
                    previous = previous + "\t";
                    sb.append(previous);
                } else if ('}' == current || ']' == current) {
                    // Drops one tab; at depth zero previous is already empty and stays empty.
                    previous = previous.replaceFirst("\t", "");
                    sb.append("\n" + previous + current);
                } else if (',' == current) {
                    sb.append(current + "\n" + previous);
                } else {
                    sb.append(current);
                }
            }
            payloadView.setText(sb.toString());
        }
    }
}
