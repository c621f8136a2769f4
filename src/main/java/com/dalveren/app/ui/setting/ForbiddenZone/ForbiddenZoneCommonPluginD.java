/*
 * Empty implementation of ForbiddenZoneProvider that declares no members of its own.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.plugins.forbiddenzone.common.ForbiddenZoneProvider;

public final class ForbiddenZoneCommonPluginD implements ForbiddenZoneProvider {
}
