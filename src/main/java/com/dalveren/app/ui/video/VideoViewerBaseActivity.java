/*
 * Full-screen, title-less activity that plays the video at videoUrl. initComponent builds a
 * VideoViewerComponentImpl from the user component, injects this activity and exposes the
 * component through get(); views built later cast that value to inject themselves. onCreateContent
 * installs a VideoViewer for videoUrl as the content and hides the action bar. onDestroy releases
 * that view's player controller, and every orientation request is replaced with sensor
 * orientation.
 */
package com.dalveren.app.ui.video;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class VideoViewerBaseActivity extends BaseActivity2 implements ValueProvider {

    /**
     * Set in initComponent; get() returns it, so it must be assigned before any view that injects
     * itself is constructed.
     */
    public VideoViewerInjector component;

    public String videoUrl;

    public VideoControlsLayout controlsLayout;

    @Override
    public Object get() {
        return component;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        VideoViewerComponentImpl videoViewerComponent = new VideoViewerComponentImpl(activityHolder, userComponent);
        // Stored before injectBaseActivity runs, so get() already returns the component during and
        // after injection.
        component = videoViewerComponent;
        videoViewerComponent.injectBaseActivity(this);
    }

    @Override
    public void onPreCreate(final Bundle savedInstanceState) {
        // Android needs window features requested before any content is added, so this runs before
        // super.onPreCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onPreCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateContent having assigned controlsLayout earlier in the lifecycle.
        controlsLayout.controller.release();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            case 64: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The argument is ignored, so callers cannot lock the orientation of this screen.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        VideoViewer videoViewer = new VideoViewer(this, videoUrl);
        // Called by hand because the view is built in code and not inflated from XML, where the
        // framework would make this call.
        videoViewer.onFinishInflate();
        controlsLayout = videoViewer;
        setContentLayout(controlsLayout);
        getActionBarView().setVisibility(View.GONE);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setType(1);
    }
}
