/*
 * Implements FacebookDao over the fb_contact table, with columns user_id, username, is_mask,
 * portrait and is_seller, using Room's statement and query helpers. Both writes go through a
 * single INSERT OR REPLACE adapter, so a row that conflicts with an existing key replaces it
 * instead of failing. Each write runs in its own transaction. Each read turns cursor rows into
 * FBContact objects, mapping nullable 0/1 integers to nullable Booleans. Every method blocks the
 * caller and first asserts that it is not inside a suspending transaction.
 */
package com.dalveren.friends.fbcontact.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveren.friends.fbcontact.db.bean.FBContact;

import java.util.ArrayList;
import java.util.List;

public final class FacebookDao_Impl implements FacebookDao {
  /**
   * Database handle used by every method for transactions, statement compilation and queries.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both addOrUpdateFBContact overloads.
   */
  private final EntityInsertionAdapter<FBContact> __insertionAdapterOfFBContact;

  /**
   * Reusable DELETE statement; each acquire must be paired with a release so the compiled
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearFBContacts;

  public FacebookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFBContact = new EntityInsertionAdapter<FBContact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `fb_contact` (`user_id`,`username`,`is_mask`,`portrait`,`is_seller`) VALUES (?,?,?,?,?)";
      }

      // Binds the five columns in the order of the INSERT column list, using 1-based positions, so
      // changing that list means changing every index here.
      @Override
      public void bind(SupportSQLiteStatement stmt, FBContact value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        final Integer _tmp;
        // A Boolean is stored as 1, 0 or SQL NULL, so a contact with isMask null reads back as
        // null rather than false; is_seller below follows the same rule.
        _tmp = value.isMask() == null ? null : (value.isMask() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortrait());
        }
        final Integer _tmp_1;
        _tmp_1 = value.isSeller() == null ? null : (value.isSeller() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfClearFBContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fb_contact";
        return _query;
      }
    };
  }

  @Override
  public void addOrUpdateFBContact(final FBContact fbContact) {
    // Fails fast if called from within a suspending transaction. The insert then commits only if
    // setTransactionSuccessful is reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFBContact.insert(fbContact);
      // If insert throws, this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearFBContacts() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFBContacts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFBContacts.release(_stmt);
    }
  }

  @Override
  public void deleteFBContact(final List<Long> userIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    // Needs one ? per id. For three ids the SQL becomes DELETE FROM fb_contact WHERE USER_ID
    // IN(?,?,?). An empty list gives IN(), which SQLite accepts and which matches no rows. A null
    // list throws NullPointerException at size().
    _stringBuilder.append("DELETE FROM fb_contact WHERE USER_ID IN(");
    StringUtil.appendPlaceholders(_stringBuilder, userIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call rather than shared, because the placeholder count changes with the
    // list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : userIds) {
      // A null id binds SQL NULL, which never satisfies the IN comparison, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FBContact getFBContact(final long userId) {
    final String _sql = "SELECT * FROM fb_contact WHERE user_id = ?";
    // The query object is pooled. The finally block releases it only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. They throw if a column
      // is missing, so a renamed column fails here and not as a wrong value.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIsMask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mask");
      final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
      final int _cursorIndexOfIsSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
      final FBContact _result;
      if (_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final Boolean _tmpIsMask;
        final Integer _tmp;
        // isNull is checked first so that a NULL column becomes a null Boolean. Any non-zero
        // stored value reads as true, not just 1.
        if (_cursor.isNull(_cursorIndexOfIsMask)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsMask);
        }
        if (_tmp == null) {
          _tmpIsMask = null;
        } else {
          _tmpIsMask = _tmp != 0;
        }
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        final Boolean _tmpIsSeller;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSeller)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeller);
        }
        if (_tmp_1 == null) {
          _tmpIsSeller = null;
        } else {
          _tmpIsSeller = _tmp_1 != 0;
        }
        // Arguments follow FBContact's constructor order: id, name, mask flag, portrait, seller
        // flag.
        _result = new FBContact(_tmpUserId,_tmpUserName,_tmpIsMask,_tmpPortrait,_tmpIsSeller);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getFBContactIds() {
    // Selects only user_id, so that column is index 0 in the cursor.
    final String _sql = "SELECT user_id FROM fb_contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count. The order follows the cursor, and the query has no ORDER BY to
      // fix it.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL user_id becomes a null element instead of being skipped, so the list size always
        // equals the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FBContact> getFBContactList() {
    // Returns every row, converted with the same null-aware mapping as getFBContact; an empty
    // table gives an empty list, not null.
    final String _sql = "SELECT * FROM fb_contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIsMask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mask");
      final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
      final int _cursorIndexOfIsSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
      final List<FBContact> _result = new ArrayList<FBContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FBContact _item;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final Boolean _tmpIsMask;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsMask)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsMask);
        }
        if (_tmp == null) {
          _tmpIsMask = null;
        } else {
          _tmpIsMask = _tmp != 0;
        }
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        final Boolean _tmpIsSeller;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSeller)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeller);
        }
        if (_tmp_1 == null) {
          _tmpIsSeller = null;
        } else {
          _tmpIsSeller = _tmp_1 != 0;
        }
        _item = new FBContact(_tmpUserId,_tmpUserName,_tmpIsMask,_tmpPortrait,_tmpIsSeller);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FBContact> getFBContactListByUid(final List<Long> userIds) {
    // Builds SELECT * FROM fb_contact WHERE USER_ID IN(...) with one placeholder per id. For
    // example, ids [7, 9] give IN(?,?) with 7 bound at position 1 and 9 at position 2. A repeated
    // id still returns its row only once. Ids with no row are simply absent, and the result order
    // is not tied to the input order.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM fb_contact WHERE USER_ID IN(");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Argument count equals the list size, and acquire uses it to pick a pooled query with enough
    // bind slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIsMask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mask");
      final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
      final int _cursorIndexOfIsSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
      final List<FBContact> _result = new ArrayList<FBContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FBContact _item_1;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final Boolean _tmpIsMask;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsMask)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsMask);
        }
        if (_tmp == null) {
          _tmpIsMask = null;
        } else {
          _tmpIsMask = _tmp != 0;
        }
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        final Boolean _tmpIsSeller;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsSeller)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeller);
        }
        if (_tmp_1 == null) {
          _tmpIsSeller = null;
        } else {
          _tmpIsSeller = _tmp_1 != 0;
        }
        _item_1 = new FBContact(_tmpUserId,_tmpUserName,_tmpIsMask,_tmpPortrait,_tmpIsSeller);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void addOrUpdateFBContact(final List<FBContact> fbContacts) {
    // All contacts are written in one transaction, so if any insert throws, none of the batch is
    // kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFBContact.insert(fbContacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
