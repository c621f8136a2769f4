/*
 * Wraps a list of OfferEntity objects in a Callable whose call() passes each one to the offer
 * DAO's createOrUpdate in list order, then returns Kotlin Unit.
 */
package com.dalveren.android.pluginchat.data.database.dao;

import com.dalveren.plugins.chatinterface.offer.db.OfferEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class OfferUpsertCallable implements Callable<Unit> {
    public final OfferDao dao;
    public final List<OfferEntity> items;

    public OfferUpsertCallable(OfferDao offerDao, List<OfferEntity> list) {
        this.dao = offerDao;
        this.items = list;
    }

    @Override
    public Unit call() throws SQLException {
        for (OfferEntity offerEntity : this.items) {
            this.dao.getDao().createOrUpdate(offerEntity);
        }
        return Unit.INSTANCE;
    }
}
