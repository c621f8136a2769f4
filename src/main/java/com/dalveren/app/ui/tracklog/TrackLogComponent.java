/*
 * Activity component with one extra injection target, TrackLogBaseView.
 */
package com.dalveren.app.ui.tracklog;

import com.dalveren.app.activity.ActivityComponent;

public interface TrackLogComponent extends ActivityComponent {

    void injectAdapter(TrackLogBaseView trackLogBaseView);

}
