package com.dalveren.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.database.orm.dao.ActivityItemDao;
import com.dalveren.app.database.orm.dao.AttributeDao;
import com.dalveren.app.database.orm.dao.BlockUserDao;
import com.dalveren.app.database.orm.dao.CacheDao;
import com.dalveren.app.database.orm.dao.CategoryDao;
import com.dalveren.app.database.orm.dao.ChatMessageDao;
import com.dalveren.app.database.orm.dao.ChatP2PDao;
import com.dalveren.app.database.orm.dao.CheckoutItemDao;
import com.dalveren.app.database.orm.dao.DBActionContentDao;
import com.dalveren.app.database.orm.dao.ItemDetailDao;
import com.dalveren.app.database.orm.dao.ItemSnapshotDao;
import com.dalveren.app.database.orm.dao.ModelAttrIdMapDao;
import com.dalveren.app.database.orm.dao.ModelDao;
import com.dalveren.app.database.orm.dao.ModelSnapshotDao;
import com.dalveren.app.database.orm.dao.OrderItemDao;
import com.dalveren.app.database.orm.dao.RecContactDao;
import com.dalveren.app.database.orm.dao.ReturnItemDao;
import com.dalveren.app.database.orm.dao.RefundDao;
import com.dalveren.app.database.orm.dao.ShopInfoDao;
import com.dalveren.app.database.orm.dao.ShopeeVideoAvatarDao;
import com.dalveren.app.database.orm.dao.UserBriefDao;
import com.dalveren.app.database.orm.dao.UserDetailDao;
import com.dalveren.app.database.orm.dao.UserInfoDao;
import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.UpgradeHelper;
import com.ixtefen.android.appkit.database.UpgradeScript;
import com.j256.ormlite.dao.DaoManager;

import java.util.Collections;
import java.util.List;

/**
 * The signed-in user's database of the app (items, orders, chats, users, shops, ...): one
 * database file per user, with its DAOs registered under the keys the stores look them up by.
 * Setting {@link #instance} to null makes the next {@link #getInstance()} open the database of
 * the user signed in then.
 */
public class DatabaseManager extends com.ixtefen.android.appkit.database.DatabaseManager {

    public static DatabaseManager instance;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public static DatabaseManager get() {
        return getInstance();
    }

    /** The helper of this user's database. */
    public DatabaseHelper databaseHelper;

    @Override
    public DatabaseHelper __createDatabaseHelper(String databaseName,
            com.ixtefen.android.appkit.database.DatabaseManager databaseManager) {
        databaseHelper = new AppDatabaseHelper(ShopeeApplication.context, databaseName, databaseManager);
        return databaseHelper;
    }

    @Override
    public String getDbPrefix() {
        return "app_main";
    }

    @Override
    public long __getUserId() {
        return ShopeeApplication.get().appSession.getUserInfo().getUserId();
    }

    @Override
    public void __initDao() {
        registerDao("USER_DETAIL_DAO", new UserDetailDao(mDBHelper));
        registerDao("USER_INFO_DAO", new UserInfoDao(mDBHelper));
        registerDao("USER_BRIEF_DAO", new UserBriefDao(mDBHelper));
        registerDao("USER_ACTIVITY_DAO", new ActivityItemDao(mDBHelper));
        registerDao("SHOP_INFO_DAO", new ShopInfoDao(mDBHelper));
        registerDao("ORDER_ITEM_DAO", new OrderItemDao(mDBHelper));
        registerDao("RETURN_ITEM_DAO", new ReturnItemDao(mDBHelper));
        registerDao("REFUND_DAO", new RefundDao(mDBHelper));
        registerDao("CHECKOUT_ITEM_DAO", new CheckoutItemDao(mDBHelper));
        registerDao("CHAT_MESSAGE_DAO", new ChatMessageDao(mDBHelper));
        registerDao("CHAT_P2P_DAO", new ChatP2PDao(mDBHelper));
        registerDao("REC_CONTACT_DAO", new RecContactDao(mDBHelper));
        registerDao("ITEM_DETAIL_DAO", new ItemDetailDao(mDBHelper));
        registerDao("ITEM_SNAPSHOT_DAO", new ItemSnapshotDao(mDBHelper));
        registerDao("ITEM_ATTRIBUTE_DAO", new AttributeDao(mDBHelper));
        registerDao("MODEL_DAO", new ModelDao(mDBHelper));
        registerDao("MODEL_SNAPSHOT_DAO", new ModelSnapshotDao(mDBHelper));
        registerDao("MODEL_ATTR_ID_MAP_DAO", new ModelAttrIdMapDao(mDBHelper));
        registerDao("CATEGORY_DAO", new CategoryDao(mDBHelper));
        registerDao("BLOCK_USER_DAO", new BlockUserDao(mDBHelper));
        registerDao("ACTION_CONTENT_DAO", new DBActionContentDao(mDBHelper));
        registerDao("SHOPEE_VIDEO_AVATAR", new ShopeeVideoAvatarDao(mDBHelper));
        registerDao("CACHE_DAO", new CacheDao(mDBHelper));
        registerDao("TRANSACTION_DAO", new com.dalveren.app.database.orm.dao.TransactionDao(mDBHelper));
    }

    /** The cached React Native images. */
    public CacheDao getCacheDao() {
        return (CacheDao) getDaoMap().get("CACHE_DAO");
    }

    /** Drops ORMLite's cached DAOs, so a database opened next starts from fresh ones. */
    public void clearCache() {
        DaoManager.clearCache();
    }

    /** The app database's helper; its schema has had no upgrades yet. */
    public static class AppDatabaseHelper extends DatabaseHelper {
        public AppDatabaseHelper(Context context, String databaseName,
                com.ixtefen.android.appkit.database.DatabaseManager manager) {
            super(context, databaseName, manager, 1);
        }

        @Override
        public UpgradeHelper __createUpgradeHelper(SQLiteDatabase db, int oldVersion, int newVersion) {
            return new UpgradeHelper(db, oldVersion, newVersion) {
                @Override
                public List<UpgradeScript> getAllUpgradeScripts() {
                    return Collections.emptyList();
                }
            };
        }
    }
}
