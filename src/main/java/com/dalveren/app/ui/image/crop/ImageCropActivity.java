package com.dalveren.app.ui.image.crop;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;

import java.util.Objects;

/**
 * Crops the picture at "uri" to the ratio aspectWidth:aspectHeight; the result's "image" extra is
 * the cropped picture's URI.
 */
public class ImageCropActivity extends BaseActivity2 implements ValueProvider<ImageCropComponent> {
    public String uri;
    public int aspectWidth;
    public int aspectHeight;
    public ImageCropComponent component;

    @Override
    public void initComponent(UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        ImageCropComponentImpl componentImpl = new ImageCropComponentImpl(new ActivityHolder(this), userComponent, null);
        component = componentImpl;
        componentImpl.injectImageCropActivity(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        ImageCropView view = new ImageCropView(this);
        setContentLayout(view);
        view.load(uri, aspectWidth, aspectHeight);
    }

    @Override
    public ImageCropComponent get() {
        return component;
    }
}
