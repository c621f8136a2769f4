package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.UiEventBus;

/**
 * The Facebook profile photo interactor of the Facebook sign-up and social accounts screens. Its
 * callers (LoginComponent, SocialAccountComponentImpl) only build it and hand it on; none starts
 * it or reads a member, so it keeps what the graph gives it and has no work of its own yet.
 */
public class GetFbProfilePhotoInteractor extends BaseInteractor {
    public final UiEventBus uiEventBus;

    public GetFbProfilePhotoInteractor(EventBus eventBus, UiEventBus uiEventBus) {
        super(eventBus);
        this.uiEventBus = uiEventBus;
    }
}
