package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneService;

/**
 * Declares no members of its own.
 */
public final class ForbiddenZoneCommonPluginC implements ForbiddenZoneService {
}
