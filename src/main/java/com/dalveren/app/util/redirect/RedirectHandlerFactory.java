package com.dalveren.app.util.redirect;

import com.dalveren.app.util.Navigator;
import com.dalveren.navigator.ActivityNavigatorHandler;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Unscoped: each get() builds a new RedirectHandler over the current providers' values. */
public final class RedirectHandlerFactory implements Factory<RedirectHandler> {
    private final Provider<Navigator> navigatorProvider;
    private final Provider<ActivityNavigatorHandler> navigatorHandlerProvider;

    public RedirectHandlerFactory(Provider<Navigator> navigatorProvider,
                                  Provider<ActivityNavigatorHandler> navigatorHandlerProvider) {
        this.navigatorProvider = navigatorProvider;
        this.navigatorHandlerProvider = navigatorHandlerProvider;
    }

    @Override
    public RedirectHandler get() {
        return new RedirectHandler(navigatorProvider.get(), navigatorHandlerProvider.get());
    }
}
