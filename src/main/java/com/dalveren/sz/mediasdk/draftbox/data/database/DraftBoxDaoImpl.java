/*
 * Stores, looks up, updates and removes SSZMediaDraft rows in the sszme_draft_tbl table of a Room
 * database. Each of the thirteen table columns is mapped to and from the constructor and getters
 * of SSZMediaDraft. The constructor prepares three reusable statements: an insert, a column update
 * and a keyed delete. Writes bind their arguments, run inside a
 * begin/setTransactionSuccessful/endTransaction bracket and return the affected row count, while
 * reads bind a pooled RoomSQLiteQuery, walk a Cursor and build a list or a count. Most list reads
 * and both counts keep only rows with draftType 0. Every statement taken from a pool is released
 * in a finally block.
 */
package com.dalveren.sz.mediasdk.draftbox.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DraftBoxDaoImpl implements DraftBoxDao {
  /**
   * Database on which every statement here is compiled and every transaction is opened; the three
   * statement holders built in the constructor are bound to it as well.
   */
  public final RoomDatabase __db;

  /**
   * Insert-or-replace writer for whole drafts, used only by addDraft; its bind method fills all
   * thirteen columns from one SSZMediaDraft.
   */
  public final EntityInsertionAdapter<SSZMediaDraft> __insertAdapterOfSSZMediaDraft;

  /**
   * Reusable update statement used by updateDraft; each acquire must be paired with a release so
   * the next caller can reuse the same compiled statement.
   */
  public final SharedSQLiteStatement __updateAdapterOfSSZMediaDraft;

  /**
   * Reusable delete statement used by deleteDraftsByTypes, matching rows on userId, businessId,
   * jobId and draftType together.
   */
  public final SharedSQLiteStatement __deleteAdapterOfSSZMediaDraft;

  /**
   * Builds the three statement holders; each one only supplies its SQL text through createQuery
   * and binds nothing here.
   */
  public DraftBoxDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSSZMediaDraft = new EntityInsertionAdapter<SSZMediaDraft>(__db) {
      // Binds placeholders 1 to 13 in the same order as the column list in createQuery below, so
      // adding or reordering a column means changing both together. String fields take the
      // bindNull branch when null because bindString does not accept null, while int and long
      // fields go straight to bindLong.
      @Override
      public void bind(SupportSQLiteStatement statement, SSZMediaDraft value) {
        // getId is bound as is; the SQL wraps this placeholder in nullif, so an id of 0 reaches
        // the table as NULL and any other id is written unchanged.
        statement.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserId());
        }
        if (value.getBusinessId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBusinessId());
        }
        if (value.getJobId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getJobId());
        }
        statement.bindLong(5, value.getSelectIndex());
        if (value.getDraftDirectory() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDraftDirectory());
        }
        if (value.getModelName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getModelName());
        }
        if (value.getVideoId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getVideoId());
        }
        if (value.getCoverName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCoverName());
        }
        statement.bindLong(10, value.getCreateTime());
        statement.bindLong(11, value.getLastUpdateTime());
        statement.bindLong(12, value.getDraftType());
        statement.bindLong(13, value.getModelType());
      }

      // INSERT OR REPLACE deletes a row that conflicts on a unique key and writes the new one, so
      // addDraft overwrites instead of failing on a clash. Example: id 0 becomes NULL through
      // nullif(?, 0) and is written with no explicit key, while id 7 is written as 7 and replaces
      // a conflicting row.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sszme_draft_tbl` (`id`,`userId`,`businessId`,`jobId`,`selectIndex`,`draftDirectory`,`modelName`,`videoId`,`coverName`,`createTime`,`lastUpdateTime`,`draftType`,`modelType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Sets six content columns and leaves id, userId, businessId, jobId, createTime, draftType and
    // modelType untouched. Placeholders 1 to 6 are the new values and 7 to 10 are the match keys,
    // which is the order updateDraft binds them in.
    this.__updateAdapterOfSSZMediaDraft = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE sszme_draft_tbl SET selectIndex = ?, draftDirectory = ?, modelName = ?, videoId = ?, coverName = ?, lastUpdateTime = ? WHERE userId = ? AND businessId = ? AND jobId = ? AND draftType = ?";
      }
    };
    // Four placeholders in the order userId, businessId, jobId, draftType; draftType is supplied
    // by the caller here rather than fixed to 0 as in the list-based deletes.
    this.__deleteAdapterOfSSZMediaDraft = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM sszme_draft_tbl WHERE userId = ? AND businessId = ? AND jobId = ? AND draftType = ?";
      }
    };
  }

  /**
   * Writes one draft through the insert adapter inside its own transaction. The insert's return
   * value is not kept, so callers learn nothing about the written row from this method.
   */
  @Override
  public void addDraft(final SSZMediaDraft sszMediaDraft) {
    // Room guard that throws when this blocking call is made from inside a suspending (coroutine)
    // transaction; every read and write in this class starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfSSZMediaDraft.insert(sszMediaDraft);
      // Marks the transaction for commit; if insert throws, this line is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes type 0 drafts whose userId, businessId and jobId each appear in the matching list. The
   * three IN tests are independent, so the lists are not paired element by element. For example,
   * userId [u1,u2], businessId [b1] and jobId [j1,j2] remove rows for any of the four combinations
   * of u1 or u2 with b1 and j1 or j2. Returns how many rows were deleted.
   */
  @Override
  public int deleteDrafts(final List<String> userId, final List<String> businessId,
      final List<String> jobId) {
    __db.assertNotSuspendingTransaction();
    // The SQL text depends on the three list sizes, so it is built on each call and compiled with
    // compileStatement instead of using a shared statement.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM sszme_draft_tbl WHERE userId IN(");
    final int _inputSize = userId.size();
    // appendPlaceholders writes that many question marks separated by commas. An empty list leaves
    // IN() empty, which SQLite treats as matching nothing, so the call then deletes zero rows.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND businessId IN(");
    final int _inputSize_1 = businessId.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND jobId IN(");
    final int _inputSize_2 = jobId.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
    // The draftType filter is fixed in the SQL text, so this method can only ever remove type 0
    // drafts.
    _stringBuilder.append(") AND draftType IN(0)");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Placeholders are numbered from 1 across the whole statement. With list sizes 2, 1 and 2, the
    // userIds take 1 and 2, the businessId takes 3 and the jobIds take 4 and 5.
    int _argIndex = 1;
    for (String _item : userId) {
      // A null entry is bound as NULL, and NULL never compares equal in an IN test, so that entry
      // matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Start of the businessId group, one past the last userId placeholder; this is 3 when two
    // userIds were given.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : businessId) {
      if (_item_1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // Start of the jobId group, after both earlier groups; with two userIds and one businessId
    // this is 4.
    _argIndex = 1 + _inputSize + _inputSize_1;
    for (String _item_2 : jobId) {
      if (_item_2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item_2);
      }
      _argIndex++;
    }
    // Only the execution runs inside the transaction, while building and binding happen before it
    // is opened. If the delete throws, setTransactionSuccessful is skipped and endTransaction
    // rolls it back.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE removed, which becomes the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Entries of sszMediaDraftId are matched against the modelName column, and only drafts with
   * draftType 0 are removed. Each entry gets its own placeholder. An empty list gives IN() and
   * deletes nothing, and null entries match nothing. Returns the count of deleted rows.
   */
  @Override
  public int deleteDraftsById(final List<String> sszMediaDraftId) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM sszme_draft_tbl WHERE modelName IN(");
    final int _inputSize = sszMediaDraftId.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND draftType IN(0)");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the number of placeholders follows the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : sszMediaDraftId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every draft that matches all four values exactly, whatever its draftType, reusing the
   * shared delete statement. The three strings go straight to bindString with no null branch, so
   * callers must pass non-null values. Returns the number of rows deleted.
   */
  @Override
  public int deleteDraftsByTypes(final String userId, final String businessId, final String jobId,
      int draftType) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in the finally block after
    // endTransaction, so the statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteAdapterOfSSZMediaDraft.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, businessId);
    _argIndex = 3;
    _stmt.bindString(_argIndex, jobId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, draftType);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteAdapterOfSSZMediaDraft.release(_stmt);
    }
  }

  /**
   * Returns one page of type 0 drafts for a user and business, newest lastUpdateTime first. A null
   * userId or businessId binds NULL, and userId = NULL is never true, so the result is then an
   * empty list.
   */
  @Override
  public List<SSZMediaDraft> queryDrafts(final String userId, final String businessId, int offset,
      int limit) {
    // LIMIT ?,? takes the offset first and the row count second. For example, offset 20 and limit
    // 10 skip the twenty newest matches and return up to the next ten.
    final String _sql = "SELECT * FROM sszme_draft_tbl WHERE userId = ? AND businessId = ? AND draftType IN(0) ORDER BY lastUpdateTime DESC LIMIT ?,?";
    // The second argument is the number of placeholders in _sql, here four. The pooled query is
    // handed back with release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. The finally block closes the cursor first and then
    // releases the query.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and getColumnIndexOrThrow
      // throws if a name is missing from the result, so renaming a column breaks this read at once
      // instead of reading the wrong field.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBusinessId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfJobId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfSelectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selectIndex");
      final int _cursorIndexOfDraftDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftDirectory");
      final int _cursorIndexOfModelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfVideoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfCoverName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coverName");
      final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfDraftType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftType");
      final int _cursorIndexOfModelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      // getCount presizes the list to the number of rows in the result.
      final List<SSZMediaDraft> _result = new ArrayList<SSZMediaDraft>(_cursor.getCount());
      // Each row becomes a new SSZMediaDraft; a page with no matching rows skips the loop and
      // returns an empty list rather than null.
      while (_cursor.moveToNext()) {
        final SSZMediaDraft _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        final int _tmpSelectIndex;
        _tmpSelectIndex = _cursor.getInt(_cursorIndexOfSelectIndex);
        final String _tmpDraftDirectory;
        _tmpDraftDirectory = _cursor.getString(_cursorIndexOfDraftDirectory);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        final String _tmpCoverName;
        _tmpCoverName = _cursor.getString(_cursorIndexOfCoverName);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final int _tmpDraftType;
        _tmpDraftType = _cursor.getInt(_cursorIndexOfDraftType);
        final int _tmpModelType;
        _tmpModelType = _cursor.getInt(_cursorIndexOfModelType);
        // Argument order must match the SSZMediaDraft constructor exactly: id, userId, businessId,
        // jobId, selectIndex, draftDirectory, modelName, videoId, coverName, createTime,
        // lastUpdateTime, draftType, modelType. Swapping two values of the same type would still
        // compile.
        _item = new SSZMediaDraft(_tmpId,_tmpUserId,_tmpBusinessId,_tmpJobId,_tmpSelectIndex,_tmpDraftDirectory,_tmpModelName,_tmpVideoId,_tmpCoverName,_tmpCreateTime,_tmpLastUpdateTime,_tmpDraftType,_tmpModelType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same paging and ordering as queryDrafts with userId, but filters on businessId alone,
   * so type 0 drafts of every user under that business are returned. For example, offset 0 and
   * limit 5 give the five most recently updated.
   */
  @Override
  public List<SSZMediaDraft> queryDraftsByBusinessId(final String businessId, int offset, int limit) {
    final String _sql = "SELECT * FROM sszme_draft_tbl WHERE businessId = ? AND draftType IN(0) ORDER BY lastUpdateTime DESC LIMIT ?,?";
    // Three placeholders: businessId, then the offset, then the row count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (businessId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, businessId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBusinessId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfJobId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfSelectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selectIndex");
      final int _cursorIndexOfDraftDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftDirectory");
      final int _cursorIndexOfModelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfVideoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfCoverName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coverName");
      final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfDraftType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftType");
      final int _cursorIndexOfModelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      final List<SSZMediaDraft> _result = new ArrayList<SSZMediaDraft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SSZMediaDraft _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        final int _tmpSelectIndex;
        _tmpSelectIndex = _cursor.getInt(_cursorIndexOfSelectIndex);
        final String _tmpDraftDirectory;
        _tmpDraftDirectory = _cursor.getString(_cursorIndexOfDraftDirectory);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        final String _tmpCoverName;
        _tmpCoverName = _cursor.getString(_cursorIndexOfCoverName);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final int _tmpDraftType;
        _tmpDraftType = _cursor.getInt(_cursorIndexOfDraftType);
        final int _tmpModelType;
        _tmpModelType = _cursor.getInt(_cursorIndexOfModelType);
        _item = new SSZMediaDraft(_tmpId,_tmpUserId,_tmpBusinessId,_tmpJobId,_tmpSelectIndex,_tmpDraftDirectory,_tmpModelName,_tmpVideoId,_tmpCoverName,_tmpCreateTime,_tmpLastUpdateTime,_tmpDraftType,_tmpModelType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up drafts that match all four values exactly, including the given draftType rather than
   * only type 0, with no ordering and no paging. The string keys go to bindString without a null
   * branch, so callers must pass non-null values.
   */
  @Override
  public List<SSZMediaDraft> queryDraftsByBusinessIdAndUserId(final String businessId,
      final String userId, final String jobId, int draftType) {
    final String _sql = "SELECT * FROM sszme_draft_tbl WHERE businessId = ? AND userId = ? AND jobId = ? AND draftType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, businessId);
    _argIndex = 2;
    _statement.bindString(_argIndex, userId);
    _argIndex = 3;
    _statement.bindString(_argIndex, jobId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, draftType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBusinessId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfJobId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfSelectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selectIndex");
      final int _cursorIndexOfDraftDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftDirectory");
      final int _cursorIndexOfModelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfVideoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfCoverName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coverName");
      final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfDraftType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftType");
      final int _cursorIndexOfModelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      final List<SSZMediaDraft> _result = new ArrayList<SSZMediaDraft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SSZMediaDraft _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        final int _tmpSelectIndex;
        _tmpSelectIndex = _cursor.getInt(_cursorIndexOfSelectIndex);
        final String _tmpDraftDirectory;
        _tmpDraftDirectory = _cursor.getString(_cursorIndexOfDraftDirectory);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        final String _tmpCoverName;
        _tmpCoverName = _cursor.getString(_cursorIndexOfCoverName);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final int _tmpDraftType;
        _tmpDraftType = _cursor.getInt(_cursorIndexOfDraftType);
        final int _tmpModelType;
        _tmpModelType = _cursor.getInt(_cursorIndexOfModelType);
        _item = new SSZMediaDraft(_tmpId,_tmpUserId,_tmpBusinessId,_tmpJobId,_tmpSelectIndex,_tmpDraftDirectory,_tmpModelName,_tmpVideoId,_tmpCoverName,_tmpCreateTime,_tmpLastUpdateTime,_tmpDraftType,_tmpModelType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL with the same binding order as queryDraftsByBusinessIdAndUserId, so for
   * equal arguments the two return the same rows. The parameter order businessId, userId, jobId,
   * draftType is also the placeholder order.
   */
  @Override
  public List<SSZMediaDraft> queryDraftsByDraftType(final String businessId, final String userId,
      final String jobId, int draftType) {
    final String _sql = "SELECT * FROM sszme_draft_tbl WHERE businessId = ? AND userId = ? AND jobId = ? AND draftType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, businessId);
    _argIndex = 2;
    _statement.bindString(_argIndex, userId);
    _argIndex = 3;
    _statement.bindString(_argIndex, jobId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, draftType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBusinessId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfJobId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfSelectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selectIndex");
      final int _cursorIndexOfDraftDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftDirectory");
      final int _cursorIndexOfModelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfVideoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfCoverName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coverName");
      final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfDraftType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftType");
      final int _cursorIndexOfModelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      final List<SSZMediaDraft> _result = new ArrayList<SSZMediaDraft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SSZMediaDraft _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        final int _tmpSelectIndex;
        _tmpSelectIndex = _cursor.getInt(_cursorIndexOfSelectIndex);
        final String _tmpDraftDirectory;
        _tmpDraftDirectory = _cursor.getString(_cursorIndexOfDraftDirectory);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        final String _tmpCoverName;
        _tmpCoverName = _cursor.getString(_cursorIndexOfCoverName);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final int _tmpDraftType;
        _tmpDraftType = _cursor.getInt(_cursorIndexOfDraftType);
        final int _tmpModelType;
        _tmpModelType = _cursor.getInt(_cursorIndexOfModelType);
        _item = new SSZMediaDraft(_tmpId,_tmpUserId,_tmpBusinessId,_tmpJobId,_tmpSelectIndex,_tmpDraftDirectory,_tmpModelName,_tmpVideoId,_tmpCoverName,_tmpCreateTime,_tmpLastUpdateTime,_tmpDraftType,_tmpModelType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the type 0 drafts whose modelName equals any entry in the list. There is no ORDER BY,
   * so rows come in whatever order the database yields them. For example, three names give
   * IN(?,?,?) and a query acquired for 3 arguments; an empty list gives IN() and an empty result.
   */
  @Override
  public List<SSZMediaDraft> queryDraftsById(final List<String> sszMediaDraftId) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM sszme_draft_tbl WHERE modelName IN(");
    final int _inputSize = sszMediaDraftId.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND draftType IN(0)");
    final String _sql = _stringBuilder.toString();
    // Number of placeholders the pooled query must hold; it equals the count written by
    // appendPlaceholders, so every index bound in the loop below exists.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : sszMediaDraftId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBusinessId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfJobId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfSelectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selectIndex");
      final int _cursorIndexOfDraftDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftDirectory");
      final int _cursorIndexOfModelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfVideoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfCoverName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coverName");
      final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfDraftType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftType");
      final int _cursorIndexOfModelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      final List<SSZMediaDraft> _result = new ArrayList<SSZMediaDraft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Named _item_1 because _item is already the loop variable over the input list in this
        // method.
        final SSZMediaDraft _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        final int _tmpSelectIndex;
        _tmpSelectIndex = _cursor.getInt(_cursorIndexOfSelectIndex);
        final String _tmpDraftDirectory;
        _tmpDraftDirectory = _cursor.getString(_cursorIndexOfDraftDirectory);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        final String _tmpCoverName;
        _tmpCoverName = _cursor.getString(_cursorIndexOfCoverName);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final int _tmpDraftType;
        _tmpDraftType = _cursor.getInt(_cursorIndexOfDraftType);
        final int _tmpModelType;
        _tmpModelType = _cursor.getInt(_cursorIndexOfModelType);
        _item_1 = new SSZMediaDraft(_tmpId,_tmpUserId,_tmpBusinessId,_tmpJobId,_tmpSelectIndex,_tmpDraftDirectory,_tmpModelName,_tmpVideoId,_tmpCoverName,_tmpCreateTime,_tmpLastUpdateTime,_tmpDraftType,_tmpModelType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through one user's type 0 drafts across all businesses, newest lastUpdateTime first,
   * with the same offset-then-count LIMIT as the other paged reads. A null userId binds NULL and
   * returns an empty list.
   */
  @Override
  public List<SSZMediaDraft> queryDraftsByUserId(final String userId, int offset, int limit) {
    final String _sql = "SELECT * FROM sszme_draft_tbl WHERE userId = ? AND draftType IN(0) ORDER BY lastUpdateTime DESC LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBusinessId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfJobId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfSelectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selectIndex");
      final int _cursorIndexOfDraftDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftDirectory");
      final int _cursorIndexOfModelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfVideoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfCoverName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coverName");
      final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfDraftType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftType");
      final int _cursorIndexOfModelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      final List<SSZMediaDraft> _result = new ArrayList<SSZMediaDraft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SSZMediaDraft _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        final int _tmpSelectIndex;
        _tmpSelectIndex = _cursor.getInt(_cursorIndexOfSelectIndex);
        final String _tmpDraftDirectory;
        _tmpDraftDirectory = _cursor.getString(_cursorIndexOfDraftDirectory);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        final String _tmpCoverName;
        _tmpCoverName = _cursor.getString(_cursorIndexOfCoverName);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final int _tmpDraftType;
        _tmpDraftType = _cursor.getInt(_cursorIndexOfDraftType);
        final int _tmpModelType;
        _tmpModelType = _cursor.getInt(_cursorIndexOfModelType);
        _item = new SSZMediaDraft(_tmpId,_tmpUserId,_tmpBusinessId,_tmpJobId,_tmpSelectIndex,_tmpDraftDirectory,_tmpModelName,_tmpVideoId,_tmpCoverName,_tmpCreateTime,_tmpLastUpdateTime,_tmpDraftType,_tmpModelType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts type 0 drafts for a user and business. userId and businessId go to bindString with no
   * null branch, so they must be non-null.
   */
  @Override
  public int queryDraftsCount(final String userId, final String businessId) {
    final String _sql = "SELECT COUNT(*) FROM sszme_draft_tbl WHERE userId = ? AND businessId = ?"
        + " AND draftType IN(0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, businessId);
    __db.assertNotSuspendingTransaction();
    final RoomDatabase _db = __db;
    final Cursor _cursor = androidx.room.util.DBUtil.query(_db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, so the else branch returning 0 only covers a cursor with
      // no rows.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the only column of the COUNT result and is read as an int.
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Overwrites selectIndex, draftDirectory, modelName, videoId, coverName and lastUpdateTime on
   * every row that matches userId, businessId, jobId and draftType, and returns how many rows
   * changed. draftType comes from the argument rather than being fixed to 0. createTime is never
   * written, so a row keeps its first value while lastUpdateTime takes the caller's.
   */
  @Override
  public int updateDraft(final String userId, final String businessId, final String jobId,
      final int selectIndex, final String draftDirectory, final String modelName,
      final String videoId, final String coverName, final long lastUpdateTime, int draftType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfSSZMediaDraft.acquire();
    // Arguments are bound in the statement's placeholder order, which differs from the parameter
    // order. The six new values come first as 1 to 6, and the four match keys come last as 7 to
    // 10.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, selectIndex);
    _argIndex = 2;
    if (draftDirectory == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, draftDirectory);
    }
    _argIndex = 3;
    if (modelName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modelName);
    }
    _argIndex = 4;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    _argIndex = 5;
    if (coverName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, coverName);
    }
    _argIndex = 6;
    _stmt.bindLong(_argIndex, lastUpdateTime);
    _argIndex = 7;
    // A null key is bound as NULL. Since userId = NULL is never true, the update then matches no
    // rows and returns 0.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 8;
    if (businessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, businessId);
    }
    _argIndex = 9;
    if (jobId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, jobId);
    }
    _argIndex = 10;
    _stmt.bindLong(_argIndex, draftType);
    // The shared statement is released after endTransaction in the finally block, so it goes back
    // for reuse whether the update committed or threw.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateAdapterOfSSZMediaDraft.release(_stmt);
    }
  }

  /**
   * Counts type 0 drafts that match user, business, job and one selectIndex value, so a caller can
   * compare the result with 0 to see whether such a draft exists. The three strings go to
   * bindString with no null branch and must be non-null.
   */
  @Override
  public int queryDraftsCount(final String userId, final String businessId, final String jobId,
      int selectIndex) {
    final String _sql = "SELECT COUNT(*) FROM sszme_draft_tbl WHERE userId = ? AND businessId = ?"
        + " AND jobId = ? AND selectIndex = ? AND draftType IN(0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, businessId);
    _argIndex = 3;
    _statement.bindString(_argIndex, jobId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, selectIndex);
    __db.assertNotSuspendingTransaction();
    final RoomDatabase _db = __db;
    final Cursor _cursor = androidx.room.util.DBUtil.query(_db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through type 0 drafts of every user and business, newest lastUpdateTime first. For
   * example, offset 10 and limit 10 return rows 11 to 20 of that order. SQLite treats a negative
   * row count as no limit, so limit -1 returns every row from the offset on.
   */
  @Override
  public List<SSZMediaDraft> queryDrafts(int offset, int limit) {
    final String _sql = "SELECT * FROM sszme_draft_tbl WHERE draftType IN(0) ORDER BY lastUpdateTime DESC LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBusinessId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfJobId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfSelectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selectIndex");
      final int _cursorIndexOfDraftDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftDirectory");
      final int _cursorIndexOfModelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfVideoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfCoverName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coverName");
      final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfDraftType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftType");
      final int _cursorIndexOfModelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      final List<SSZMediaDraft> _result = new ArrayList<SSZMediaDraft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SSZMediaDraft _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        final int _tmpSelectIndex;
        _tmpSelectIndex = _cursor.getInt(_cursorIndexOfSelectIndex);
        final String _tmpDraftDirectory;
        _tmpDraftDirectory = _cursor.getString(_cursorIndexOfDraftDirectory);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        final String _tmpCoverName;
        _tmpCoverName = _cursor.getString(_cursorIndexOfCoverName);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final int _tmpDraftType;
        _tmpDraftType = _cursor.getInt(_cursorIndexOfDraftType);
        final int _tmpModelType;
        _tmpModelType = _cursor.getInt(_cursorIndexOfModelType);
        _item = new SSZMediaDraft(_tmpId,_tmpUserId,_tmpBusinessId,_tmpJobId,_tmpSelectIndex,_tmpDraftDirectory,_tmpModelName,_tmpVideoId,_tmpCoverName,_tmpCreateTime,_tmpLastUpdateTime,_tmpDraftType,_tmpModelType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every type 0 draft in one list, newest lastUpdateTime first, with no paging; the whole
   * result is read into memory, so the list grows with the table.
   */
  @Override
  public List<SSZMediaDraft> queryDrafts() {
    final String _sql = "SELECT * FROM sszme_draft_tbl WHERE draftType IN(0) ORDER BY lastUpdateTime DESC";
    // Acquired with zero arguments because the SQL has no placeholders, so nothing is bound before
    // the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBusinessId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "businessId");
      final int _cursorIndexOfJobId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfSelectIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "selectIndex");
      final int _cursorIndexOfDraftDirectory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftDirectory");
      final int _cursorIndexOfModelName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfVideoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfCoverName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coverName");
      final int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfDraftType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "draftType");
      final int _cursorIndexOfModelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "modelType");
      final List<SSZMediaDraft> _result = new ArrayList<SSZMediaDraft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SSZMediaDraft _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpBusinessId;
        _tmpBusinessId = _cursor.getString(_cursorIndexOfBusinessId);
        final String _tmpJobId;
        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        final int _tmpSelectIndex;
        _tmpSelectIndex = _cursor.getInt(_cursorIndexOfSelectIndex);
        final String _tmpDraftDirectory;
        _tmpDraftDirectory = _cursor.getString(_cursorIndexOfDraftDirectory);
        final String _tmpModelName;
        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        final String _tmpCoverName;
        _tmpCoverName = _cursor.getString(_cursorIndexOfCoverName);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpLastUpdateTime;
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        final int _tmpDraftType;
        _tmpDraftType = _cursor.getInt(_cursorIndexOfDraftType);
        final int _tmpModelType;
        _tmpModelType = _cursor.getInt(_cursorIndexOfModelType);
        _item = new SSZMediaDraft(_tmpId,_tmpUserId,_tmpBusinessId,_tmpJobId,_tmpSelectIndex,_tmpDraftDirectory,_tmpModelName,_tmpVideoId,_tmpCoverName,_tmpCreateTime,_tmpLastUpdateTime,_tmpDraftType,_tmpModelType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
