package com.dalveren.app.ui.myaccount;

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
 * The account settings screen: the "isFromChangePasswordFlow" extra, read again with each new
 * intent, sets shouldOpenRn, so the screen brought back after a password change opens the account
 * security page.
 */
public final class MyAccountActivity_ extends AccountSettingsFragment implements HasViews {
    public final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(this.viewHolder);
        injectExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
    }

    /** Only keys present in the extras overwrite fields; a null bundle changes nothing. */
    private void injectExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("isFromChangePasswordFlow")) {
            shouldOpenRn = bundle.getBoolean("isFromChangePasswordFlow");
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

    /** Builds the intent that opens this screen, with the extra injectExtras reads. */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, MyAccountActivity_.class);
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

        public IntentBuilder_ isFromChangePasswordFlow(boolean isFromChangePasswordFlow) {
            return super.extra("isFromChangePasswordFlow", isFromChangePasswordFlow);
        }
    }
}
