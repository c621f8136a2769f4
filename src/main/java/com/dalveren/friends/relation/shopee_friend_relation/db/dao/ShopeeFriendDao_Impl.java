package com.dalveren.friends.relation.shopee_friend_relation.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the shopee_friend table (ShopeeFriend.CREATE_TABLE). Writes run in a transaction; a friend written again
 * replaces its row.
 */
public final class ShopeeFriendDao_Impl implements ShopeeFriendDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShopeeFriend> __insertionAdapterOfShopeeFriend;

  public ShopeeFriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShopeeFriend = new EntityInsertionAdapter<ShopeeFriend>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `shopee_friend` (`friend_uid`,`source`,`friend_name`,`username`,`is_seller`,`portrait`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopeeFriend value) {
        stmt.bindLong(1, value.getFriendUid());
        bindOrNull(stmt, 2, value.getSource() == null ? null : (long) value.getSource());
        bindOrNull(stmt, 3, value.getFriendName());
        bindOrNull(stmt, 4, value.getUserName());
        bindOrNull(stmt, 5, value.isSeller() == null ? null : value.isSeller() ? 1L : 0L);
        bindOrNull(stmt, 6, value.getPortrait());
        bindOrNull(stmt, 7, value.getStatus() == null ? null : (long) value.getStatus());
      }
    };
  }

  private static void bindOrNull(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof Long) {
      stmt.bindLong(index, (Long) value);
    } else {
      stmt.bindString(index, (String) value);
    }
  }

  @Override
  public void addOrUpdateShopeeFriends(final List<ShopeeFriend> friends) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShopeeFriend.insert(friends);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearShopeeFriends() {
    update("DELETE FROM shopee_friend", new ArrayList<Long>());
  }

  @Override
  public void deleteShopeeFriends(final List<Long> friendUids) {
    update(inList("DELETE FROM shopee_friend WHERE friend_uid IN(", friendUids.size()), friendUids);
  }

  @Override
  public List<ShopeeFriend> getShopeeFriends() {
    return query("SELECT * FROM shopee_friend", new ArrayList<Long>());
  }

  @Override
  public List<ShopeeFriend> getShopeeFriendsByUid(final List<Long> friendUids) {
    return query(inList("SELECT * FROM shopee_friend WHERE friend_uid IN(", friendUids.size()), friendUids);
  }

  private static String inList(String head, int size) {
    StringBuilder _stringBuilder = new StringBuilder(head);
    StringUtil.appendPlaceholders(_stringBuilder, size);
    return _stringBuilder.append(")").toString();
  }

  private void update(String sql, List<Long> args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int i = 0; i < args.size(); i++) {
      bindOrNull(_stmt, i + 1, args.get(i));
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private List<ShopeeFriend> query(String sql, List<Long> args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.size());
    for (int i = 0; i < args.size(); i++) {
      _statement.bindLong(i + 1, args.get(i));
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ShopeeFriend> _result = new ArrayList<ShopeeFriend>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ShopeeFriend(_cursor.getLong(column(_cursor, "friend_uid")),
            _cursor.isNull(column(_cursor, "source")) ? null : _cursor.getInt(column(_cursor, "source")),
            _cursor.getString(column(_cursor, "friend_name")), _cursor.getString(column(_cursor, "username")),
            _cursor.isNull(column(_cursor, "is_seller")) ? null : _cursor.getInt(column(_cursor, "is_seller")) != 0,
            _cursor.getString(column(_cursor, "portrait")),
            _cursor.isNull(column(_cursor, "status")) ? null : _cursor.getInt(column(_cursor, "status"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static int column(Cursor cursor, String name) {
    return cursor.getColumnIndexOrThrow(name);
  }
}
