package com.dalveren.app.ui.home.me.editprofile.biov2;

import android.content.res.Resources;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;

/**
 * Collects what EditProfileBioComponentImpl is built from; build() hands them to it.
 */
public final class ComponentBuilder {
    public Parcelable extraData;
    public Gson gson;
    public Resources resources;
    public UserComponent userComponent;
    public ActivityHolder activityHolder;

    public ComponentBuilder extraData(Parcelable extraData) {
        this.extraData = extraData;
        return this;
    }

    public ComponentBuilder gson(Gson gson) {
        this.gson = gson;
        return this;
    }

    public ComponentBuilder resources(Resources resources) {
        this.resources = resources;
        return this;
    }

    public ComponentBuilder userComponent(UserComponent userComponent) {
        this.userComponent = userComponent;
        return this;
    }

    public ComponentBuilder activityHolder(ActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
        return this;
    }

    public EditProfileBioComponent build() {
        return new EditProfileBioComponentImpl(activityHolder, userComponent, extraData, gson, resources, this);
    }
}
