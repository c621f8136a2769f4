/*
 * Takes the transaction DAO from the shared database manager's DAO map, looked up by key, and
 * exposes it.
 */
package com.dalveren.app.data.store.income;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.TransactionDao;

public class IncomeStore {

    public TransactionDao transactionDao;

    public IncomeStore() {
        transactionDao = (TransactionDao) DatabaseManager.getInstance().getDaoMap().get("TRANSACTION_DAO");
    }
}
