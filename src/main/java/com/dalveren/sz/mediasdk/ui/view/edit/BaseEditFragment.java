/*
 * Base fragment for edit panels. Each instance builds its own MediaEditViewModel. onViewCreated
 * fills that model from the fragment arguments, attaches an EditLayer over the root view and binds
 * the layer to the loaded bottom bar entity. Because onViewCreated is final, its order is fixed:
 * observers, argument load, layer attach, the onEditInit hook, then bindEditLayer. The
 * EditPanelController methods and the other hooks are empty defaults, and getCurrentPosition
 * returns 0, so subclasses override only what they use.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.bgm.audioplayer.BgmPlayerState;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressManager;
import com.dalveren.sz.mediasdk.ui.view.edit.viewmodel.MediaEditViewModel;

public abstract class BaseEditFragment extends Fragment implements EditPanelController {
    public static final int DEFAULT_VALUE = 0;
    public EditLayer editLayer;
    /**
     * Assigned in the instance initializer below, so every fragment object holds its own model
     * rather than one obtained from a provider.
     */
    public final MediaEditViewModel viewModel;
    {
        // Creates the view model directly through its no-arg constructor
        ViewModel other;
        // Both checked reflection failures are rethrown as RuntimeException, so a model that
        // cannot be built aborts construction of the fragment itself.
        try {
            other = (ViewModel) MediaEditViewModel.class.newInstance();
        }
        catch (java.lang.InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + MediaEditViewModel.class, e);
        }
        catch (IllegalAccessException e2) {
            throw new RuntimeException("Cannot create an instance of " + MediaEditViewModel.class, e2);
        }
        this.viewModel = (MediaEditViewModel)other;
    }

    /**
     * The layer is created once and reused, and -1 means MATCH_PARENT in both directions. The
     * layer is detached from any earlier parent first, because addView rejects a view that
     * already has one.
     */
    public void attachEditLayer(FrameLayout satelliteLayer) {
        if (this.editLayer == null) {
            // Runs from onViewCreated, while the fragment is attached, so getContext supplies the
            // host context here.
            this.editLayer = new EditLayer(this.getContext());
            this.editLayer.setId(R.id.media_sdk_edit_layer);
        }
        if (this.editLayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.editLayer.getParent()).removeView(this.editLayer);
        }
        satelliteLayer.addView(this.editLayer, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Does nothing until both the entity from the arguments and the layer exist. Passing this
     * fragment as the pick edit view lets the layer call back through EditPanelController.
     */
    public void bindEditLayer() {
        if (this.viewModel.bottomBarEntity == null) {
            return;
        }
        if (this.editLayer == null) {
            return;
        }
        this.editLayer.setJobId(this.viewModel.bottomBarEntity.getJobId());
        this.editLayer.setEntity(this.viewModel.bottomBarEntity);
        this.editLayer.setPickEditView(this);
        this.editLayer.setEditMediaParams(this.viewModel.editMediaParams);
    }

    @Override
    public void bindEntity(MediaEditBottomBarEntity entity) {
    }

    @Override
    public long getCurrentPosition() {
        return 0L;
    }

    @Override
    public void hidePanel() {
    }

    public void onEditStart() {
    }

    public void onPageVisibilityChanged(boolean isVisible) {
    }

    public void onPositionChanged(int pos) {
    }

    public void onStickerSelected(StickerCompressManager mManager) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setAudioPlayer(BgmPlayerState bgmPlayerState) {
    }

    @Override
    public void setAlpha(float alpha) {
    }

    @Override
    public void setProgress(float f) {
    }

    @Override
    public void setSpeed(float f) {
    }

    @Override
    public void setVolume(float f) {
    }

    @Override
    public void release() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewModel.magicEffectLiveData.observe(this.getViewLifecycleOwner(), new MagicEffectObserver(this));
        this.viewModel.trimmerEntityLiveData.observe(this.getViewLifecycleOwner(), new TrimmerObserver(this));
        MediaEditViewModel viewModel = this.viewModel;
        Bundle arguments = this.getArguments();
        // These fields are cleared first so values from an earlier view do not survive when
        // arguments are null or a key is missing. routeSubPageName is not cleared here.
        viewModel.bottomBarEntity = null;
        viewModel.galleryType = 0;
        viewModel.currentTab = 0;
        viewModel.selectedCount = 0;
        viewModel.editMediaParams = null;
        viewModel.adaptRegion = null;
        if (arguments != null) {
            viewModel.bottomBarEntity = (MediaEditBottomBarEntity) arguments.getParcelable("EditBottomBarEntity");
            // Missing int keys read as 0. getString with a default makes routeSubPageName "" when
            // the arguments exist but lack that key.
            viewModel.currentTab = arguments.getInt("key_uiWidth");
            viewModel.galleryType = arguments.getInt("key_uiHeight");
            viewModel.routeSubPageName = arguments.getString("key_identifyId", "");
            viewModel.adaptRegion = (AdaptRegion) arguments.getSerializable("key_adapt_region");
            viewModel.editMediaParams = (EditMediaParams) arguments.getSerializable("key_edit_media_params");
            viewModel.selectedCount = arguments.getInt("KEY_POSITION", 0);
        }
        // The root view must be a FrameLayout, otherwise this cast throws ClassCastException.
        this.attachEditLayer((FrameLayout)view);
        this.onEditInit();
        // Binding runs after onEditInit, so a subclass can prepare state that the layer setters
        // will see.
        this.bindEditLayer();
    }

    /**
     * Hook called after the layer is attached and the model is loaded, but before the layer is
     * bound.
     */
    public void onEditInit() {
    }
}
