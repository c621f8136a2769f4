/*
 * Handles a folder picked in the folder popup of the single-choice album. It stores the folder
 * name on the fragment's media loader and shows a shortened name in the top bar. It then passes
 * the folder's images and the popup position to the fragment's media list.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;

import java.util.ArrayList;

public class AlbumFolderSelectCallback
    implements FolderPopupWindow.OnFolderSelectedListener {

  public final AlbumSingleChoiceFragment fragment;

  public AlbumFolderSelectCallback(AlbumSingleChoiceFragment fragment) {
    this.fragment = fragment;
  }

    @Override
    public void onFolderSelected(int position, SSZLocalMediaFolder folder) {
    fragment.mediaLoader.folderName = folder.getName();
      // The loader takes the name even when it is empty, but the title keeps its old text in that
      // case.
      if (!MediaUtils.isEmptyString(folder.getName())) {
        fragment.topBar.getAlbumTitleTv().setText(
            MediaUtils.truncateText(folder.getName(), fragment.maxTitleLength));
      }
      // The cast requires getImages to return an ArrayList, or a ClassCastException is thrown
      // here.
      final ArrayList<SSZLocalMedia> images =
          (ArrayList<SSZLocalMedia>) folder.getImages();

    fragment.mediaListFragment.showMediaList(images, position);
    }
}
