package com.dalveren.app.ui.follow.following.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The recommend-friends page as the friends routes open it: "friends_type" picks the page type
 * (2 Facebook, 4 contacts, 5 chat friends) and "friend_count" the friend count the page starts with.
 */
public final class RecommendFriendsActivity_ extends RecommendFragment implements HasViews {
    public final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(this.viewHolder);
        // Extras are read before super.onCreate, so the page type and count are set when the page
        // is built.
        injectExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
    }

    /** Only keys present in the extras overwrite fields; a null bundle changes nothing. */
    private void injectExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("friends_type")) {
                pageType = bundle.getInt("friends_type");
            }
            if (bundle.containsKey("friend_count")) {
                pageSource = bundle.getInt("friend_count");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        injectExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHolder.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /** Builds the intent that opens this page, with the extras injectExtras reads. */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, RecommendFriendsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ friendsType(int friendsType) {
            return super.extra("friends_type", friendsType);
        }

        public IntentBuilder_ friendCount(int friendCount) {
            return super.extra("friend_count", friendCount);
        }
    }
}
