package com.dalveren.app.ui.base;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.plugin.dynamicfeatures.DynamicFeatureDownloadActivity;
import com.dalveren.app.react.util.image.MediaControllerActivity;

/**
 * Builds a {@link DummyComponent} from the user's component and the activity's holder.
 */
public final class DaggerDummyComponent implements DummyComponent {

    public final UserComponent appUserComponent;
    public final ActivityHolder activityHolder;

    private DaggerDummyComponent(Builder builder) {
        this.appUserComponent = builder.appUserComponent;
        this.activityHolder = builder.activityHolder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The screen has no injected fields. */
    @Override
    public void inject(DynamicFeatureDownloadActivity activity) {
    }

    @Override
    public void inject(MediaControllerActivity activity) {
    }

    public static final class Builder {
        private UserComponent appUserComponent;
        private ActivityHolder activityHolder;

        public Builder appUserComponent(UserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
            return this;
        }

        public Builder activityHolder(ActivityHolder activityHolder) {
            this.activityHolder = activityHolder;
            return this;
        }

        /** Both parts must be set; a missing one throws IllegalStateException. */
        public DummyComponent build() {
            if (appUserComponent == null) {
                throw new IllegalStateException(UserComponent.class.getCanonicalName() + " must be set");
            }
            if (activityHolder == null) {
                throw new IllegalStateException(ActivityHolder.class.getCanonicalName() + " must be set");
            }
            return new DaggerDummyComponent(this);
        }
    }
}
