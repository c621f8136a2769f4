/*
 * Singleton holder for a static Timer and a static View, both of which are null until assigned.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.view.View;

import java.util.Timer;

public final class ForbiddenZoneState {
    public static final ForbiddenZoneState INSTANCE = new ForbiddenZoneState();
    public static Timer timer;
    public static View view;
}
