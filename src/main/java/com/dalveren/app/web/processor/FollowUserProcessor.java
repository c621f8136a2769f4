/*
 * Applies a follow or unfollow change to the locally stored contact for a shop and tells
 * listeners. handle parses the message, queries the contact table through ORMLite for rows whose
 * SHOP_ID matches, sets the follow flag on the first match and writes it back, then posts
 * FOLLOW_USER_UPDATE with the message and an empty FOLLOW_USER_REFRESH. Database errors are logged
 * and do not stop the two events from being posted.
 */
package com.dalveren.app.web.processor;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonElement;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dalveren.app.apm.network.tcp.TcpApmHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.RecContactStore;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.FollowUserUpdateMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Objects;

public class FollowUserProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, FollowUserUpdateMessage.class);
        FollowUserUpdateMessage event = (FollowUserUpdateMessage) com.google.gson.internal.Primitives.wrap(FollowUserUpdateMessage.class)
                .cast(parsed);
        FollowUserDeps deps = ShopeeApplication.get().appSession.webProcessor();

        // look up the stored contact for the shop
        long shopId = event.getShopId();
        BaseDao contactDao = deps.contactStore.recContactDao;
        ArrayList<DBContactInfo> results = new ArrayList<>();
        DBContactInfo recContactInfo;
        try {
            Dao dao = contactDao.getDao();
            QueryBuilder builder = dao.queryBuilder();
            builder.where().eq("SHOP_ID", shopId);
            results.addAll(builder.query());
            // With several rows for one shop only the first is updated; with none, recContactInfo
            // stays null and the write step is skipped.
            if (results.size() > 0) {
                // Query tracking runs only when rows came back.
                TcpApmHelper.trackQuery(dao, results);
                recContactInfo = results.get(0);
            } else {
                recContactInfo = null;
            }
        } catch (SQLException e) {
            Logger2.error(e);
            recContactInfo = null;
        }

        if (recContactInfo != null) {
            recContactInfo.setFollow(event.isFollowed());
            try {
                // ORMLite createOrUpdate updates the row with this id, or inserts it if no such
                // row exists.
                deps.contactStore.recContactDao.getDao().createOrUpdate(recContactInfo);
            } catch (SQLException e) {
                Logger2.error(e);
            }
        }

        Objects.requireNonNull(deps.appContext);
        // Update goes out first carrying the parsed message, then the refresh with no payload;
        // both are posted even when no contact was found.
        EventCenter.post("FOLLOW_USER_UPDATE", new BusEvent(event), EventCenter.BusType.NETWORK_BUS);
        Objects.requireNonNull(deps.appContext);
        EventCenter.post("FOLLOW_USER_REFRESH", new BusEvent(), EventCenter.BusType.NETWORK_BUS);
    }

    public static class FollowUserDeps {
        public final EventBus appContext;
        public final RecContactStore contactStore;

        public FollowUserDeps(EventBus eventBus, RecContactStore contactStore) {
            this.appContext = eventBus;
            this.contactStore = contactStore;
        }
    }

}
