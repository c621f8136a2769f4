package com.dalveren.sz.mediasdk.ui.view.gallery;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

/**
 * Titles of the gallery group's three tabs, in pager order: all, video, photo.
 */
public class GalleryTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (position) {
            case 1:
                tab.setText(AppKitTools.getString(R.string.media_sdk_title_video));
                break;
            case 2:
                tab.setText(AppKitTools.getString(R.string.media_sdk_title_photo));
                break;
            default:
                tab.setText(AppKitTools.getString(R.string.media_sdk_title_all));
                break;
        }
    }
}
