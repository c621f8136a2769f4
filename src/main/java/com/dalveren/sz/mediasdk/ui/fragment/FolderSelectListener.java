/*
 * Handles a folder picked in the album picker's folder popup: it stores the folder's name on the
 * fragment's media loader, updates the title, asks the album view to load that folder at the given
 * position, and reports a tracking event with the job and template ids.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;

public class FolderSelectListener implements FolderPopupWindow.OnFolderSelectedListener {
    public final AlbumPickerFragment fragment;

    public FolderSelectListener(AlbumPickerFragment aibumFragment) {
        fragment = aibumFragment;
    }

    @Override
    public void onFolderSelected(int position, SSZLocalMediaFolder folder) {
        MediaUtils.logInfo(AlbumPickerFragment.TAG, "PopupClickCallBack onItemClick position: " + position
                + " SSZLocalMedia: " + folder.toString());
        // MediaLoaderCallback reads this name, so a non-empty name sends later image results to
        // onFolderMediaLoadedAt instead of onFolderMediaLoaded.
        fragment.mediaLoader.folderName = folder.getName();
        // An empty name still becomes the loader's folderName, but the title is left as it was.
        // Otherwise the title is shortened to titleMaxLength.
        if (!MediaUtils.isEmptyString(folder.getName())) {
            fragment.topBar.getAlbumTitleTv().setText(
                    MediaUtils.truncateText(folder.getName(), fragment.titleMaxLength));
        }
        fragment.mediaAlbumView.loadFolder(folder, position);
        fragment.trackHelper.reportNamedFlag(fragment.globalConfig.getJobId(), true,
                fragment.templateId);
    }
}
