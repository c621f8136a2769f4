package com.dalveren.app.react.modules.app.diskmanager;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBRNImage;

/**
 * Drops the image cache table's rows older than version: the startup task stamps every image
 * still in the drawable folder with version, so older rows name images that are gone. The
 * "init_timestamp" marker row stays.
 */
public class RemoveOutdatedImagesTask implements Runnable {
    public final DrawableDiskInfo diskInfo;
    public final long version;

    public RemoveOutdatedImagesTask(DrawableDiskInfo diskInfo, long version) {
        this.diskInfo = diskInfo;
        this.version = version;
    }

    @Override
    public void run() {
        try {
            DeleteBuilder<DBRNImage, String> delete =
                DatabaseManager.getInstance().getCacheDao().getDao().deleteBuilder();
            delete.where().lt("lastAccessedTime", version).and().ne("name", "init_timestamp");
            delete.delete();
        } catch (Exception e) {
            // The rows stay until the next start.
        }
    }
}
