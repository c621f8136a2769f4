/*
 * Runs on the AndroidAnnotations background executor to insert one avatar record for a user. The
 * record is stamped with the time the task executes and is written through the avatar store that
 * the owning tab view supplies.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.data.store.VideoAvatarStore;
import com.dalveren.app.database.orm.bean.DBShopeeVideoAvatar;

import org.androidannotations.api.BackgroundExecutor;

import java.util.Date;
import java.util.Objects;

public final class AvatarSaveTask extends BackgroundExecutor.Task {
    public final BottomTabAvatarView owner;
    public final String userId;

    public AvatarSaveTask(BottomTabAvatarView owner, String userId, String id, long delay, String serial) {
        super(id, delay, serial);
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void execute() {
        VideoAvatarStore avatarStore = this.owner.getAvatarStore();
        String userId = this.userId;
        Date date = new Date();
        BaseDao dao = avatarStore.shopeeVideoAvatarDao;
        // Throws before the try block when the store has no DAO, so that case propagates instead
        // of being ignored like insert failures.
        Objects.requireNonNull(dao);
        try {
            dao.getDao().create(new DBShopeeVideoAvatar(userId, date));
        } catch (Exception e) {
            // failures to store the avatar are ignored
        }
    }
}
