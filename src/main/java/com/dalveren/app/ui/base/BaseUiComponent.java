/*
 * Activity-level UI component type; adds nothing to ActivityComponent.
 */
package com.dalveren.app.ui.base;

import com.dalveren.app.activity.ActivityComponent;

public interface BaseUiComponent extends ActivityComponent {
}
