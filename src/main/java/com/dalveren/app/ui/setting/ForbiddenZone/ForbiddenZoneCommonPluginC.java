/*
 * Empty implementation of ForbiddenZoneStoreProvider that declares no members of its own.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.plugins.forbiddenzone.common.ForbiddenZoneStoreProvider;

public final class ForbiddenZoneCommonPluginC implements ForbiddenZoneStoreProvider {
}
