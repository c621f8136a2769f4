/*
 * Saves a list of OfferIdEntity rows through the DAO, one createOrUpdate per item in order,
 * returning Kotlin Unit. Because those ids are generated, new entities are inserted instead of
 * matched to existing rows.
 */
package com.dalveren.android.pluginchat.data.database.dao;

import com.dalveren.android.pluginchat.data.database.bean.OfferIdEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class OfferIdUpsertCallable implements Callable<Unit> {
    public final OfferIdDao dao;
    public final List<OfferIdEntity> items;

    public OfferIdUpsertCallable(OfferIdDao offerIdDao, List<OfferIdEntity> list) {
        this.dao = offerIdDao;
        this.items = list;
    }

    @Override
    public Unit call() throws SQLException {
        for (OfferIdEntity offerIdEntity : this.items) {
            this.dao.getDao().createOrUpdate(offerIdEntity);
        }
        return Unit.INSTANCE;
    }
}
