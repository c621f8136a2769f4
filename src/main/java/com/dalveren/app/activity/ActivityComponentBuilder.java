package com.dalveren.app.activity;

import com.dalveren.app.appuser.UserComponent;

/**
 * Builds the per-activity graph from the signed-in user's component and the activity's holder.
 */
public final class ActivityComponentBuilder {
    public UserComponent userComponent;
    public ActivityHolder activityHolder;

    public ActivityComponentBuilder userComponent(UserComponent userComponent) {
        this.userComponent = userComponent;
        return this;
    }

    public ActivityComponentBuilder activityHolder(ActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
        return this;
    }

    /** Both parts must be set; a missing one throws IllegalStateException. */
    public ActivityComponent build() {
        if (activityHolder == null) {
            throw new IllegalStateException(ActivityHolder.class.getCanonicalName() + " must be set");
        }
        if (userComponent == null) {
            throw new IllegalStateException(UserComponent.class.getCanonicalName() + " must be set");
        }
        return new ActivityComponentImpl(activityHolder, userComponent, this);
    }
}
