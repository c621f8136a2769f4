/*
 * Reacts to a folder picked in the folder popup by recording its name on the fragment's media
 * loader and showing that name as the title. It then loads the folder into the album fragment and
 * reports the selection.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;

public class FolderItemClickListener implements FolderPopupWindow.OnFolderSelectedListener{
    public final SSZNewMediaFragment fragment;

    public FolderItemClickListener(SSZNewMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderSelected(int position, SSZLocalMediaFolder localMediaFolder) {
        fragment.mediaLoader.folderName = localMediaFolder.getName();
        MediaUtils.logInfo("SSZNewMediaFragment", "handleOnFolderItemClick position: " + position + " SSZLocalMediaFolder: " + localMediaFolder.toString());
        // An empty name keeps the previous title; otherwise truncateText shortens the name to
        // maxTitleLength.
        if (!MediaUtils.isEmptyString(localMediaFolder.getName())) {
            fragment.topBar.getTitleTv().setText(
                    MediaUtils.truncateText(localMediaFolder.getName(), fragment.maxTitleLength));
        }
        fragment.albumFragment.loadFolder(localMediaFolder, position);
        fragment.trackHelper.reportNamedFlag(fragment.globalConfig.getJobId(), true, "");
    }

}
