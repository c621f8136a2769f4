/*
 * Receives finished folder lists, copies them into a LoadMediaManager, and tells its listener
 * which folder and media to show. Nothing happens once the manager is released. In source mode 4
 * only the folder list is reported; otherwise one folder is chosen and its media become
 * manager.images.
 */
package com.dalveren.sz.mediasdk.media.loader;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.List;

public class FolderLoadHandler implements LocalMediaLoader.FolderLoadCallback {
  public final LoadMediaManager manager;

  public FolderLoadHandler(LoadMediaManager manager) {
    this.manager = manager;
  }

  @Override
  public void onLoadComplete(List<SSZLocalMediaFolder> folders, boolean flag) {
    if (manager.released) {
      return;
    }

    // Old folders are discarded before the new list is added, so each completion replaces the list
    // rather than appending to it.
    if (manager.folders != null) {
      manager.folders.clear();
    }

    MediaUtils.logDebug("SSZLoadMediaManager", "loadComplete | folders.size=" + folders.size() + " ,flag=" + flag);

    if (folders.size() > 0) {
      manager.folders.addAll(folders);
      if (manager.listener != null) {
        manager.listener.onFoldersLoaded(manager.folders);
      }

      if (manager.sourceMode == 4) {
        return;
      }

      // Defaults to the first folder when folderName is empty or matches no folder; with folders
      // "All" and "Camera" and folderName "Camera", the index is 1.
      int currentFolderIndex = 0;

      if (!TextUtils.isEmpty(manager.folderName)) {
        for (int i = 0; i < folders.size(); i++) {
          SSZLocalMediaFolder folder = folders.get(i);
          if (folder.getName().equals(manager.folderName)) {
            currentFolderIndex = i;
            break;
          }
        }
      }

      SSZLocalMediaFolder folder = folders.get(currentFolderIndex);
      String albumName = folder.getName();
      List<SSZLocalMedia> localImg = folder.getImages();
      if (localImg.size() > 0) {
        manager.images = localImg;
        if (manager.listener != null) {
          manager.listener.onImagesLoaded(albumName, localImg, currentFolderIndex);
        }

        if (localImg.size() > manager.images.size()) {
          MediaUtils.logDebug("SSZLoadMediaManager", "loadComplete | localImg.size=" + localImg.size() + " ,flag=" + flag);
          manager.images = localImg;
          if (manager.listener != null) {
            manager.listener.onImagesLoaded(albumName, localImg, currentFolderIndex);
          }
        }
      } else if (manager.listener != null) {
        manager.listener.onNoMedia();
      }
    } else if (manager.listener != null) {
      manager.listener.onNoMedia();
    }
  }

}
