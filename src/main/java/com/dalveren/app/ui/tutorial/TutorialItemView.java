/*
 * One tutorial slide: an image and a button whose colors, image and click handling are set from
 * outside. The image and button fields are assigned by a subclass after inflation, so the setters
 * fail until that has happened.
 */
package com.dalveren.app.ui.tutorial;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;

public class TutorialItemView extends RelativeLayout {

    public ImageView image;

    public Button button;

    public TutorialItemView(Context context) {
        super(context);
    }

    /**
     * Logs a click, marks the welcome screen as shown in the app data store, then finishes the
     * host; the context must be an Activity, or the cast throws.
     */
    void onNextClicked() {
        Info.InfoBuilder trackingData = Info.InfoBuilder.Companion.builder()
                .withPageType("welcome_screen")
                .withTargetType("start_button");
        TrackingEvent event = new TrackingEvent(Info.Companion.click(trackingData, null));
        UserActionV3.Companion.create(event).log();
        ShopeeApplication.get().appComponent.dataStore().markWelcomeShown();
        ((Activity) getContext()).finish();
    }

    public void setBtnBackground(int color) {
        button.setBackgroundColor(color);
    }

    public void setBtnTextColor(int color) {
        button.setTextColor(color);
    }

    public void setImage(@DrawableRes int resource) {
        // CENTER_INSIDE fits the whole drawable inside the view without cropping.
        RequestBuilder builder = ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext()).load(resource);
        builder.scaleType = ScaleType.CENTER_INSIDE;
        builder.into(image);
    }
}
