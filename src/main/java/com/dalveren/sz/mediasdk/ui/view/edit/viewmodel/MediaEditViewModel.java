/*
 * Holds the shared state of the media edit screen: live data for the chosen magic effect and the
 * trimmer entity, plus plain fields for the bottom bar, edit parameters, gallery type, selection
 * count, current tab, sub-page name and region.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public class MediaEditViewModel extends ViewModel {
    public MutableLiveData<SSZMediaMagicEffectEntity> magicEffectLiveData = new MutableLiveData<>();

    public MutableLiveData<SSZTrimmerEntity> trimmerEntityLiveData = new MutableLiveData<>();

    public MediaEditBottomBarEntity bottomBarEntity;

    public EditMediaParams editMediaParams;

    public int galleryType;
    public int selectedCount;
    public int currentTab;
    public String routeSubPageName;
    public AdaptRegion adaptRegion;

    /**
     * Reads the trim start from the bottom bar's trimmer entity, or returns 0 when it has none;
     * bottomBarEntity must be set before this is called.
     */
    public long getStartPosition() {
        SSZTrimmerEntity entity = bottomBarEntity.getTrimmerEntity();
        return entity != null ? entity.getVideoStartTime() : 0L;
    }
}
