package com.dalveren.app.data.store;

import androidx.lifecycle.MutableLiveData;

/**
 * The image search's store the image browser takes from the user component: whether a searched
 * image fills the screen, for a camera shot (primary) and for a picked image (secondary). Both
 * start off, so the image fits the screen width.
 */
public class ImageSearchStore {

    public final MutableLiveData<Boolean> primarySetting = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> secondarySetting = new MutableLiveData<>(false);
}
