/*
 * Declares no members beyond those it inherits from UserComponent.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.appuser.UserComponent;

public interface AppUserComponent extends UserComponent {
}
