package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.orm.bean.DBTransaction;

/**
 * The seller's income transactions, keyed by transaction id.
 */
public class TransactionDao extends BaseDao<DBTransaction, Long> {
    public TransactionDao(DatabaseHelper helper) {
        super(helper, DBTransaction.class);
    }
}
