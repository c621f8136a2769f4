/*
 * Copies the launch intent's extras into the fields of ImageBrowserActivity before the parent's
 * onCreate runs, and copies them again whenever setIntent replaces the intent. For the span of
 * super.onCreate, onCreate makes viewChangedNotifier_ the active notifier, then restores the
 * previous one. Every setContentView variant fires that notifier, so listeners registered during
 * creation can look up their views once a layout exists. IntentBuilder_ writes extras under the
 * same keys that loadIntentExtras reads, so the two must keep matching key names.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageBrowserActivity_ extends com.dalveren.app.ui.image.ImageBrowserActivity
    implements HasViews
{

    public static final int INIT_MARKER = 0;

    public final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier first means anything registered during the parent's
        // creation attaches here; putting the previous one back leaves the shared static slot as
        // it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Extras are loaded before super.onCreate so the parent's setup already sees mediaList,
        // singleMode, currentIndex and the other values.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Each field is assigned only when its key is present, so a missing key keeps the field's
     * current value, and a null extras bundle changes nothing.
     */
    public final void loadIntentExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("imageList")) {
                extras_.getStringArrayList("imageList");
            }
            if (extras_.containsKey("mediaList")) {
                mediaList = extras_.getParcelableArrayList("mediaList");
            }
            if (extras_.containsKey("singleMode")) {
                singleMode = extras_.getBoolean("singleMode");
            }
            if (extras_.containsKey("currentIndex")) {
                currentIndex = extras_.getInt("currentIndex");
            }
            if (extras_.containsKey("isMuted")) {
                isMuted = extras_.getBoolean("isMuted");
            }
            if (extras_.containsKey("backButtonTintColor")) {
                backButtonTintColor = extras_.getInt("backButtonTintColor");
            }
            if (extras_.containsKey("disableRatioLimit")) {
                disableRatioLimit = extras_.getBoolean("disableRatioLimit");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading after setIntent brings the fields in line with the newest intent; keys absent
        // from that intent leave the earlier values in place.
        loadIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached lets registered listeners find views through
        // internalFindViewById.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException at the caller's
        // assignment; an unknown id returns null.
        return ((T)(findViewById(viewId)));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Builds the intent that opens the browser, with the extras loadIntentExtras reads.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ImageBrowserActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result, so it gets startActivityForResult; any other
            // context starts the screen plainly, which drops requestCode and returns no result.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ mediaList(java.util.ArrayList<MediaData> mediaList) {
            // Stored under "mediaList", the key loadIntentExtras reads back with
            // getParcelableArrayList.
            intent.putParcelableArrayListExtra("mediaList", mediaList);
            return this;
        }

        public IntentBuilder_ singleMode(boolean singleMode) {
            return super.extra("singleMode", singleMode);
        }

        public IntentBuilder_ isMuted(boolean isMuted) {
            return super.extra("isMuted", isMuted);
        }

        public IntentBuilder_ backButtonTintColor(int backButtonTintColor) {
            return super.extra("backButtonTintColor", backButtonTintColor);
        }
    }
}
