package com.dalveren.app.data.viewmodel;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;

/**
 * The one MeCounter of the app, its fields set by the user component when it is first asked for.
 */
public final class MeCounter_ extends MeCounter {
    private static MeCounter_ instance_;

    private MeCounter_() {
    }

    public static synchronized MeCounter_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new MeCounter_();
            ShopeeApplication.get().appSession.injectMeCounter(instance_);
        }
        return instance_;
    }
}
