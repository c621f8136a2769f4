/*
 * Supplies a NavigatorWrapper by asking the user component for chatWrapper on every get, with no
 * caching. A null result fails at once with a NullPointerException carrying the component-method
 * message.
 */
package com.dalveren.android.pluginchat.dagger.offer;

import com.dalveren.android.pluginchat.dagger.user.UserComponent;
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;

import java.util.Objects;

import javax.inject.Provider;

public class OfferWrapperProvider implements Provider<NavigatorWrapper> {

  public final UserComponent userComponent;

  public OfferWrapperProvider(UserComponent userComponent) {
    this.userComponent = userComponent;
  }

  @Override
  public NavigatorWrapper get() {
    return Objects.requireNonNull(userComponent.chatWrapper(), "Cannot return null from a non-@Nullable component method");
  }
}
