package com.dalveren.app.react.modules.app.diskmanager;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBRNImage;

import java.util.List;

/**
 * Records the images found in the React host's drawable folder in the image cache table, each
 * with the access time the startup task gave it.
 */
public class SaveImagesTask implements Runnable {
    public final DrawableDiskInfo diskInfo;
    public final List<DBRNImage> images;

    public SaveImagesTask(DrawableDiskInfo diskInfo, List<DBRNImage> images) {
        this.diskInfo = diskInfo;
        this.images = images;
    }

    @Override
    public void run() {
        try {
            for (DBRNImage image : images) {
                DatabaseManager.getInstance().getCacheDao().getDao().createOrUpdate(image);
            }
        } catch (Exception e) {
            // A failed write leaves the remaining images unrecorded until the next start.
        }
    }
}
