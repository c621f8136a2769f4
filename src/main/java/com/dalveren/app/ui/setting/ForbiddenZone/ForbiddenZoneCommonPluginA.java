/*
 * Empty implementation of ForbiddenZoneApi that declares no members of its own.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.plugins.forbiddenzone.common.ForbiddenZoneApi;

public final class ForbiddenZoneCommonPluginA implements ForbiddenZoneApi {
}
