/*
 * Full-screen screen that builds its own IcImageComponent, injects itself from it and shows an
 * IcImageLayout made from imagePath, frameInfo, cameraInfo and index. The component is also handed
 * out through get(), so views hosted here can reach it.
 */
package com.dalveren.app.ui.image.icimage;

import android.os.Bundle;
import android.view.View;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.viewmodel.camera.IcCamera3Info;
import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class IcImageActivity extends BaseActivity2 implements ValueProvider {

    public String imagePath;
    public int index;
    public PhotoFrameInfo frameInfo;
    public IcCamera3Info cameraInfo;
    public IcImageComponent component;

    @Override
    public void initComponent(UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        // A new component is made for each activity instance; injectIcImageActivity then fills
        // this activity's injected fields from it.
        component = new IcImageComponentImpl(activityHolder, userComponent, null);
        component.injectIcImageActivity(this);
    }

    @Override
    public Object get() {
        // Returns null until initComponent has run.
        return component;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after finish turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Hides the status bar; the action bar is hidden on the next line, so neither bar is
        // shown.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        getActionBarView().setVisibility(View.GONE);
        IcImageLayout layout = new IcImageLayout(this, imagePath, frameInfo, cameraInfo, index);
        // The layout is built in code, not inflated from XML, so the framework never calls
        // onFinishInflate; it is called here by hand before the layout is attached.
        layout.onFinishInflate();
        setContentLayout(layout);
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setStyle(1);
    }
}
