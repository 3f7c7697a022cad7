/*
 * Stores SDBScheduleDaoBean objects in the schedule table and reads them back, with insert,
 * update, delete-one, delete-all and three kinds of read for coroutine callers. The constructor
 * builds one reusable statement holder for each write shape, all tied to the shared RoomDatabase.
 * Each write method runs its holder between beginTransaction and endTransaction, so an exception
 * thrown before setTransactionSuccessful rolls the change back. Each read takes a pooled
 * RoomSQLiteQuery and binds the call's arguments. It then copies every cursor row field by field
 * into a new bean and closes the cursor and releases the query in a finally block. Every method
 * passes its work to CoroutinesRoom.execute, so Kotlin callers see these as suspend functions.
 */
package com.tj.memo.lock.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

/**
 * Implements SDBScheduleDao over a single RoomDatabase. All fields are final and set in the
 * constructor, and the reads keep their per-call state in locals rather than fields.
 */
public final class SDBScheduleDao_Impl implements SDBScheduleDao {
  /**
   * The database every holder and query below runs against. The adapters are built with this same
   * instance, so a transaction begun on it covers their statements.
   */
  public final RoomDatabase __db;

  /**
   * Writes a full row from a bean. Its createQuery uses OR IGNORE, so a row that breaks a
   * constraint is skipped instead of throwing.
   */
  public final EntityInsertionAdapter<SDBScheduleDaoBean> __insertionAdapterOfSDBScheduleDaoBean;

  /**
   * Deletes by id alone. The other fields of the bean passed in play no part in choosing the row.
   */
  public final EntityDeletionOrUpdateAdapter<SDBScheduleDaoBean> __deletionAdapterOfSDBScheduleDaoBean;

  /**
   * Rewrites every column of the row whose id matches the bean's id. Its createQuery uses OR
   * ABORT, so a constraint failure throws.
   */
  public final EntityDeletionOrUpdateAdapter<SDBScheduleDaoBean> __updateAdapterOfSDBScheduleDaoBean;

  /**
   * Holder for the parameterless statement that empties the table. deleteAll must acquire and
   * release it around each use.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the four write holders once, each tied to __db. The reads are not built here because
   * their SQL arguments depend on each call.
   */
  public SDBScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSDBScheduleDaoBean = new EntityInsertionAdapter<SDBScheduleDaoBean>(__db) {
      @Override
      public String createQuery() {
        // The 23 placeholders follow the column list in order. nullif(?, 0) sends an id of 0 as
        // NULL and any other id as given. With OR IGNORE, a conflicting row is dropped silently.
        return "INSERT OR IGNORE INTO `schedule` (`id`,`scheduleTitle`,`startDayTime`,`endDayTime`,`isAllDay`,`remindType`,`remindHourTime`,`remindMineTime`,`repeatContent`,`repeatType`,`priorityleve`,`priorityContent`,`projectName`,`iconLevel`,`iconColorLevel`,`childTasks`,`isWaitTransact`,`images`,`isPostpone`,`monthViewBackground`,`remark`,`isComplate`,`creatTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SDBScheduleDaoBean value) {
        // Position 1 is the id that nullif checks. It is bound as a plain long with no null branch
        // because getId returns a primitive.
        stmt.bindLong(1, value.getId());
        // Every nullable wrapper field follows this pattern: null becomes SQL NULL, otherwise its
        // value is bound. Each index must match the field's place in the column list, so adding a
        // column means renumbering every later index here and in the update adapter.
        if (value.getScheduleTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScheduleTitle());
        }
        if (value.getStartDayTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStartDayTime());
        }
        if (value.getEndDayTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getEndDayTime());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers turn any nonzero value back into true.
        _tmp = value.isAllDay() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getRemindType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRemindType());
        }
        if (value.getRemindHourTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemindHourTime());
        }
        if (value.getRemindMineTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRemindMineTime());
        }
        if (value.getRepeatContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRepeatContent());
        }
        if (value.getRepeatType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRepeatType());
        }
        if (value.getPriorityleve() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPriorityleve());
        }
        if (value.getPriorityContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPriorityContent());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProjectName());
        }
        if (value.getIconLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getIconLevel());
        }
        if (value.getIconColorLevel() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getIconColorLevel());
        }
        if (value.getChildTasks() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getChildTasks());
        }
        final int _tmp_1;
        _tmp_1 = value.isWaitTransact() ? 1 : 0;
        // Same 1/0 encoding as isAllDay, at position 17 for isWaitTransact.
        stmt.bindLong(17, _tmp_1);
        if (value.getImages() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImages());
        }
        final int _tmp_2;
        _tmp_2 = value.isPostpone() ? 1 : 0;
        // Same 1/0 encoding, at position 19 for isPostpone.
        stmt.bindLong(19, _tmp_2);
        if (value.getMonthViewBackground() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMonthViewBackground());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRemark());
        }
        final int _tmp_3;
        _tmp_3 = value.isComplate() ? 1 : 0;
        // Same 1/0 encoding, at position 22 for isComplate.
        stmt.bindLong(22, _tmp_3);
        if (value.getCreatTime() == null) {
          stmt.bindNull(23);
        } else {
          // Position 23 is the last placeholder, matching creatTime as the last column in the
          // list.
          stmt.bindLong(23, value.getCreatTime());
        }
      }
    };
    this.__deletionAdapterOfSDBScheduleDaoBean = new EntityDeletionOrUpdateAdapter<SDBScheduleDaoBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row. If no row has that id, the statement changes nothing and
        // raises no error.
        return "DELETE FROM `schedule` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SDBScheduleDaoBean value) {
        // The single placeholder takes the bean's id.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSDBScheduleDaoBean = new EntityDeletionOrUpdateAdapter<SDBScheduleDaoBean>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 23 set the columns in the same order as the insert, and position 24 is
        // the WHERE id. OR ABORT makes a constraint failure throw, and that exception reaches
        // endTransaction in updateSchedule, which then rolls back.
        return "UPDATE OR ABORT `schedule` SET `id` = ?,`scheduleTitle` = ?,`startDayTime` = ?,`endDayTime` = ?,`isAllDay` = ?,`remindType` = ?,`remindHourTime` = ?,`remindMineTime` = ?,`repeatContent` = ?,`repeatType` = ?,`priorityleve` = ?,`priorityContent` = ?,`projectName` = ?,`iconLevel` = ?,`iconColorLevel` = ?,`childTasks` = ?,`isWaitTransact` = ?,`images` = ?,`isPostpone` = ?,`monthViewBackground` = ?,`remark` = ?,`isComplate` = ?,`creatTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SDBScheduleDaoBean value) {
        // The id is bound both here and at position 24 from the same getId call. The row found by
        // id therefore keeps the same id value.
        stmt.bindLong(1, value.getId());
        if (value.getScheduleTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScheduleTitle());
        }
        if (value.getStartDayTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStartDayTime());
        }
        if (value.getEndDayTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getEndDayTime());
        }
        final int _tmp;
        _tmp = value.isAllDay() ? 1 : 0;
        // Boolean fields use the same 1/0 encoding as the insert adapter, so a row written by
        // either adapter reads back the same way.
        stmt.bindLong(5, _tmp);
        if (value.getRemindType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRemindType());
        }
        if (value.getRemindHourTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemindHourTime());
        }
        if (value.getRemindMineTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRemindMineTime());
        }
        if (value.getRepeatContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRepeatContent());
        }
        if (value.getRepeatType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRepeatType());
        }
        if (value.getPriorityleve() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPriorityleve());
        }
        if (value.getPriorityContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPriorityContent());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProjectName());
        }
        if (value.getIconLevel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getIconLevel());
        }
        if (value.getIconColorLevel() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getIconColorLevel());
        }
        if (value.getChildTasks() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getChildTasks());
        }
        final int _tmp_1;
        _tmp_1 = value.isWaitTransact() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        if (value.getImages() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImages());
        }
        final int _tmp_2;
        _tmp_2 = value.isPostpone() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        if (value.getMonthViewBackground() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMonthViewBackground());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRemark());
        }
        final int _tmp_3;
        _tmp_3 = value.isComplate() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        if (value.getCreatTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCreatTime());
        }
        // This WHERE id is what picks the row. A bean whose id matches no row updates nothing, and
        // the caller gets no error or count.
        stmt.bindLong(24, value.getId());
      }
    };
    // A SharedSQLiteStatement keeps one compiled statement for reuse. A caller must acquire it,
    // use it and release it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed. Running it on an empty table simply
        // changes nothing.
        final String _query = "DELETE  FROM schedule";
        return _query;
      }
    };
  }

  /**
   * Adds one schedule and resolves to the row id that insertAndReturnId reports.
   */
  @Override
  public Object insertSchedule(final SDBScheduleDaoBean bean,
      Continuation<? super Long> continuation) {
    // The true argument marks this block as a transactional write for Room. The Callable runs when
    // the coroutine machinery schedules it, not at the moment this method returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The order begin, write, mark successful, end matters. If the write throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls back.
        __db.beginTransaction();
        try {
          // With OR IGNORE, a skipped row makes the underlying executeInsert report -1. Callers
          // should treat -1 as not inserted rather than as a real id.
          long _result = __insertionAdapterOfSDBScheduleDaoBean.insertAndReturnId(bean);
          // This must come after the write and before endTransaction, or the write is discarded.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both the success path and the exception path, so the transaction opened above
          // is always closed.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes the row whose id equals value's id. It resolves to Unit whether or not a row existed.
   */
  @Override
  public Object deleteSchedule(final SDBScheduleDaoBean value,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows affected, and this method discards it. A missing row
          // is therefore indistinguishable from a successful delete.
          __deletionAdapterOfSDBScheduleDaoBean.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Empties the schedule table in one transaction and resolves to Unit.
   */
  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction starts. It is handed back only in
        // the finally block, after endTransaction, so it is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns a count of removed rows, which is not passed back to the
          // caller.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing lets the next deleteAll call reuse the compiled statement. Skipping this
          // would leave the holder marked as in use.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Overwrites the stored row that has the bean's id with all of the bean's fields. It resolves to
   * Unit even when no row matched.
   */
  @Override
  public Object updateSchedule(final SDBScheduleDaoBean bean,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Like the delete, the count from handle is dropped. A constraint failure surfaces as an
          // exception from here.
          __updateAdapterOfSDBScheduleDaoBean.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Reads every schedule row into a list, in whatever order the database returns them, since the
   * SQL has no ORDER BY.
   */
  @Override
  public Object queryScheduleAll(
      Continuation<? super List<SDBScheduleDaoBean>> continuation) {
    final String _sql = "SELECT * FROM schedule";
    // Takes a query from Room's pool with 0 bind slots. It stays owned by this call until release
    // in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the read is not wrapped in a transaction, unlike the write methods.
    return CoroutinesRoom.execute(__db, false, new Callable<List<SDBScheduleDaoBean>>() {
      @Override
      public List<SDBScheduleDaoBean> call() throws Exception {
        // Runs the query against __db. The cursor must be closed by this method, which the finally
        // block does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column positions are looked up once per query, not once per row.
          // getColumnIndexOrThrow throws if a column is missing, so a table lacking any of these
          // 23 columns fails the whole read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScheduleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleTitle");
          final int _cursorIndexOfStartDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDayTime");
          final int _cursorIndexOfEndDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDayTime");
          final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfRemindHourTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindHourTime");
          final int _cursorIndexOfRemindMineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindMineTime");
          final int _cursorIndexOfRepeatContent = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatContent");
          final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
          final int _cursorIndexOfPriorityleve = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityleve");
          final int _cursorIndexOfPriorityContent = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityContent");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfIconLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLevel");
          final int _cursorIndexOfIconColorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColorLevel");
          final int _cursorIndexOfChildTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "childTasks");
          final int _cursorIndexOfIsWaitTransact = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitTransact");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfIsPostpone = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostpone");
          final int _cursorIndexOfMonthViewBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "monthViewBackground");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfIsComplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplate");
          final int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
          // Sizes the list from the row count to avoid growing it row by row.
          final List<SDBScheduleDaoBean> _result = new ArrayList<SDBScheduleDaoBean>(_cursor.getCount());
          // An empty table makes moveToNext false on the first try, so the result is an empty
          // list, never null.
          while(_cursor.moveToNext()) {
            final SDBScheduleDaoBean _item;
            _item = new SDBScheduleDaoBean();
            final int _tmpId;
            // The id is read as an int to match setId.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpScheduleTitle;
            // String columns need no null check, because getString returns null for a NULL value.
            _tmpScheduleTitle = _cursor.getString(_cursorIndexOfScheduleTitle);
            _item.setScheduleTitle(_tmpScheduleTitle);
            final Long _tmpStartDayTime;
            // Numeric wrapper fields check isNull first, because getLong on a NULL column would
            // produce 0. Without this check, a missing start time would read back as 0 instead of
            // null.
            if (_cursor.isNull(_cursorIndexOfStartDayTime)) {
              _tmpStartDayTime = null;
            } else {
              _tmpStartDayTime = _cursor.getLong(_cursorIndexOfStartDayTime);
            }
            _item.setStartDayTime(_tmpStartDayTime);
            final Long _tmpEndDayTime;
            if (_cursor.isNull(_cursorIndexOfEndDayTime)) {
              _tmpEndDayTime = null;
            } else {
              _tmpEndDayTime = _cursor.getLong(_cursorIndexOfEndDayTime);
            }
            _item.setEndDayTime(_tmpEndDayTime);
            final boolean _tmpIsAllDay;
            final int _tmp;
            // Reverses the 1/0 encoding used on write: any nonzero value is true. A NULL value
            // reads as 0 and therefore becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfIsAllDay);
            _tmpIsAllDay = _tmp != 0;
            _item.setAllDay(_tmpIsAllDay);
            final Integer _tmpRemindType;
            // Integer fields follow the same isNull guard as the Long fields, keeping NULL as null
            // instead of 0.
            if (_cursor.isNull(_cursorIndexOfRemindType)) {
              _tmpRemindType = null;
            } else {
              _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
            }
            _item.setRemindType(_tmpRemindType);
            final String _tmpRemindHourTime;
            _tmpRemindHourTime = _cursor.getString(_cursorIndexOfRemindHourTime);
            _item.setRemindHourTime(_tmpRemindHourTime);
            final String _tmpRemindMineTime;
            _tmpRemindMineTime = _cursor.getString(_cursorIndexOfRemindMineTime);
            _item.setRemindMineTime(_tmpRemindMineTime);
            final String _tmpRepeatContent;
            _tmpRepeatContent = _cursor.getString(_cursorIndexOfRepeatContent);
            _item.setRepeatContent(_tmpRepeatContent);
            final Integer _tmpRepeatType;
            if (_cursor.isNull(_cursorIndexOfRepeatType)) {
              _tmpRepeatType = null;
            } else {
              _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
            }
            _item.setRepeatType(_tmpRepeatType);
            final Integer _tmpPriorityleve;
            if (_cursor.isNull(_cursorIndexOfPriorityleve)) {
              _tmpPriorityleve = null;
            } else {
              _tmpPriorityleve = _cursor.getInt(_cursorIndexOfPriorityleve);
            }
            _item.setPriorityleve(_tmpPriorityleve);
            final String _tmpPriorityContent;
            _tmpPriorityContent = _cursor.getString(_cursorIndexOfPriorityContent);
            _item.setPriorityContent(_tmpPriorityContent);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.setProjectName(_tmpProjectName);
            final Integer _tmpIconLevel;
            if (_cursor.isNull(_cursorIndexOfIconLevel)) {
              _tmpIconLevel = null;
            } else {
              _tmpIconLevel = _cursor.getInt(_cursorIndexOfIconLevel);
            }
            _item.setIconLevel(_tmpIconLevel);
            final Integer _tmpIconColorLevel;
            if (_cursor.isNull(_cursorIndexOfIconColorLevel)) {
              _tmpIconColorLevel = null;
            } else {
              _tmpIconColorLevel = _cursor.getInt(_cursorIndexOfIconColorLevel);
            }
            _item.setIconColorLevel(_tmpIconColorLevel);
            final String _tmpChildTasks;
            _tmpChildTasks = _cursor.getString(_cursorIndexOfChildTasks);
            _item.setChildTasks(_tmpChildTasks);
            final boolean _tmpIsWaitTransact;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWaitTransact);
            _tmpIsWaitTransact = _tmp_1 != 0;
            _item.setWaitTransact(_tmpIsWaitTransact);
            final String _tmpImages;
            _tmpImages = _cursor.getString(_cursorIndexOfImages);
            _item.setImages(_tmpImages);
            final boolean _tmpIsPostpone;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPostpone);
            _tmpIsPostpone = _tmp_2 != 0;
            _item.setPostpone(_tmpIsPostpone);
            final String _tmpMonthViewBackground;
            _tmpMonthViewBackground = _cursor.getString(_cursorIndexOfMonthViewBackground);
            _item.setMonthViewBackground(_tmpMonthViewBackground);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final boolean _tmpIsComplate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComplate);
            _tmpIsComplate = _tmp_3 != 0;
            _item.setComplate(_tmpIsComplate);
            final Long _tmpCreatTime;
            if (_cursor.isNull(_cursorIndexOfCreatTime)) {
              _tmpCreatTime = null;
            } else {
              _tmpCreatTime = _cursor.getLong(_cursorIndexOfCreatTime);
            }
            _item.setCreatTime(_tmpCreatTime);
            _result.add(_item);
          }
          // Returned only after every row has been copied. The beans do not depend on the cursor
          // once they are built.
          return _result;
        } finally {
          // The cursor is closed first, then the pooled query is released. After release,
          // _statement must not be touched, because the pool can hand it to another call.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one schedule by id. It resolves to a new bean, or to null when no row has that id.
   */
  @Override
  public Object queryScheduleById(final int id,
      Continuation<? super SDBScheduleDaoBean> continuation) {
    final String _sql = "SELECT * FROM schedule WHERE id = ?";
    // Takes a pooled query with exactly one bind slot, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The slot is bound here, outside the Callable, so the argument is captured before the
    // coroutine runs the query.
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<SDBScheduleDaoBean>() {
      @Override
      public SDBScheduleDaoBean call() throws Exception {
        // Same query call and cleanup pattern as queryScheduleAll, with the finally block below
        // closing and releasing.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScheduleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleTitle");
          final int _cursorIndexOfStartDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDayTime");
          final int _cursorIndexOfEndDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDayTime");
          final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfRemindHourTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindHourTime");
          final int _cursorIndexOfRemindMineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindMineTime");
          final int _cursorIndexOfRepeatContent = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatContent");
          final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
          final int _cursorIndexOfPriorityleve = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityleve");
          final int _cursorIndexOfPriorityContent = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityContent");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfIconLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLevel");
          final int _cursorIndexOfIconColorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColorLevel");
          final int _cursorIndexOfChildTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "childTasks");
          final int _cursorIndexOfIsWaitTransact = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitTransact");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfIsPostpone = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostpone");
          final int _cursorIndexOfMonthViewBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "monthViewBackground");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfIsComplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplate");
          final int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
          final SDBScheduleDaoBean _result;
          // Only the first row is read. If more rows matched the id, the rest would be ignored,
          // and the field mapping below is the same as in the other readers.
          if (_cursor.moveToFirst()) {
            _result = new SDBScheduleDaoBean();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpScheduleTitle;
            _tmpScheduleTitle = _cursor.getString(_cursorIndexOfScheduleTitle);
            _result.setScheduleTitle(_tmpScheduleTitle);
            final Long _tmpStartDayTime;
            if (_cursor.isNull(_cursorIndexOfStartDayTime)) {
              _tmpStartDayTime = null;
            } else {
              _tmpStartDayTime = _cursor.getLong(_cursorIndexOfStartDayTime);
            }
            _result.setStartDayTime(_tmpStartDayTime);
            final Long _tmpEndDayTime;
            if (_cursor.isNull(_cursorIndexOfEndDayTime)) {
              _tmpEndDayTime = null;
            } else {
              _tmpEndDayTime = _cursor.getLong(_cursorIndexOfEndDayTime);
            }
            _result.setEndDayTime(_tmpEndDayTime);
            final boolean _tmpIsAllDay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAllDay);
            _tmpIsAllDay = _tmp != 0;
            // Boolean columns decode the same way here as in queryScheduleAll, with nonzero
            // meaning true.
            _result.setAllDay(_tmpIsAllDay);
            final Integer _tmpRemindType;
            if (_cursor.isNull(_cursorIndexOfRemindType)) {
              _tmpRemindType = null;
            } else {
              _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
            }
            // Wrapper fields again keep NULL as null through the isNull guard above.
            _result.setRemindType(_tmpRemindType);
            final String _tmpRemindHourTime;
            _tmpRemindHourTime = _cursor.getString(_cursorIndexOfRemindHourTime);
            _result.setRemindHourTime(_tmpRemindHourTime);
            final String _tmpRemindMineTime;
            _tmpRemindMineTime = _cursor.getString(_cursorIndexOfRemindMineTime);
            _result.setRemindMineTime(_tmpRemindMineTime);
            final String _tmpRepeatContent;
            _tmpRepeatContent = _cursor.getString(_cursorIndexOfRepeatContent);
            _result.setRepeatContent(_tmpRepeatContent);
            final Integer _tmpRepeatType;
            if (_cursor.isNull(_cursorIndexOfRepeatType)) {
              _tmpRepeatType = null;
            } else {
              _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
            }
            _result.setRepeatType(_tmpRepeatType);
            final Integer _tmpPriorityleve;
            if (_cursor.isNull(_cursorIndexOfPriorityleve)) {
              _tmpPriorityleve = null;
            } else {
              _tmpPriorityleve = _cursor.getInt(_cursorIndexOfPriorityleve);
            }
            _result.setPriorityleve(_tmpPriorityleve);
            final String _tmpPriorityContent;
            _tmpPriorityContent = _cursor.getString(_cursorIndexOfPriorityContent);
            _result.setPriorityContent(_tmpPriorityContent);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            _result.setProjectName(_tmpProjectName);
            final Integer _tmpIconLevel;
            if (_cursor.isNull(_cursorIndexOfIconLevel)) {
              _tmpIconLevel = null;
            } else {
              _tmpIconLevel = _cursor.getInt(_cursorIndexOfIconLevel);
            }
            _result.setIconLevel(_tmpIconLevel);
            final Integer _tmpIconColorLevel;
            if (_cursor.isNull(_cursorIndexOfIconColorLevel)) {
              _tmpIconColorLevel = null;
            } else {
              _tmpIconColorLevel = _cursor.getInt(_cursorIndexOfIconColorLevel);
            }
            _result.setIconColorLevel(_tmpIconColorLevel);
            final String _tmpChildTasks;
            _tmpChildTasks = _cursor.getString(_cursorIndexOfChildTasks);
            _result.setChildTasks(_tmpChildTasks);
            final boolean _tmpIsWaitTransact;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWaitTransact);
            _tmpIsWaitTransact = _tmp_1 != 0;
            _result.setWaitTransact(_tmpIsWaitTransact);
            final String _tmpImages;
            _tmpImages = _cursor.getString(_cursorIndexOfImages);
            _result.setImages(_tmpImages);
            final boolean _tmpIsPostpone;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPostpone);
            _tmpIsPostpone = _tmp_2 != 0;
            _result.setPostpone(_tmpIsPostpone);
            final String _tmpMonthViewBackground;
            _tmpMonthViewBackground = _cursor.getString(_cursorIndexOfMonthViewBackground);
            _result.setMonthViewBackground(_tmpMonthViewBackground);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _result.setRemark(_tmpRemark);
            final boolean _tmpIsComplate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComplate);
            _tmpIsComplate = _tmp_3 != 0;
            _result.setComplate(_tmpIsComplate);
            final Long _tmpCreatTime;
            if (_cursor.isNull(_cursorIndexOfCreatTime)) {
              _tmpCreatTime = null;
            } else {
              _tmpCreatTime = _cursor.getLong(_cursorIndexOfCreatTime);
            }
            _result.setCreatTime(_tmpCreatTime);
          } else {
            // No matching row leaves the cursor empty, so moveToFirst fails and the caller
            // receives null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query goes back to the pool only after the cursor is closed, and this
          // happens on both the success and exception paths.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the schedules whose stored time span meets the given range. It uses the same field
   * mapping as queryScheduleAll, so changing how a column is read means changing it in all three
   * readers.
   */
  @Override
  public Object queryScheduleByTime(final long startTime, final long endTime,
      Continuation<? super List<SDBScheduleDaoBean>> continuation) {
    // Schedules whose time span overlaps the range [startTime, endTime]
    final String _sql = "SELECT * FROM schedule WHERE (startDayTime <= ?  and ((endDayTime <= ? and endDayTime>=?) or endDayTime >= ?)) or (startDayTime >= ? and startDayTime<=? and ((endDayTime <= ? and endDayTime>=?) or endDayTime >= ?))";
    // With S as startTime, E as endTime and S <= E, the first branch reduces to startDayTime <= S
    // and endDayTime >= S, and the second to S <= startDayTime <= E and endDayTime >= S. Take
    // S=100 and E=200. A row spanning 150..250 matches the second branch, a row spanning 50..300
    // matches the first, and rows spanning 50..80 or 250..300 match neither. Rows with a NULL
    // start or end never match, because a comparison with NULL is not true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    // The nine placeholders are bound in the order they appear in the text: S, E, S, E, S, E, E,
    // S, E. The eighth takes startTime because that slot is the lower bound endDayTime >= ?, so
    // swapping any two bindings changes which rows come back.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 6;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 7;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 8;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 9;
    _statement.bindLong(_argIndex, endTime);
    // The read runs outside a transaction, like the other reads, and the arguments were already
    // bound before this call.
    return CoroutinesRoom.execute(__db, false, new Callable<List<SDBScheduleDaoBean>>() {
      @Override
      public List<SDBScheduleDaoBean> call() throws Exception {
        // The cursor holds only the rows the WHERE clause let through, and it is closed in the
        // finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name, so they do not depend on the order in which
          // SELECT * returns the columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScheduleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleTitle");
          final int _cursorIndexOfStartDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDayTime");
          final int _cursorIndexOfEndDayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDayTime");
          final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
          final int _cursorIndexOfRemindType = CursorUtil.getColumnIndexOrThrow(_cursor, "remindType");
          final int _cursorIndexOfRemindHourTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindHourTime");
          final int _cursorIndexOfRemindMineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindMineTime");
          final int _cursorIndexOfRepeatContent = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatContent");
          final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
          final int _cursorIndexOfPriorityleve = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityleve");
          final int _cursorIndexOfPriorityContent = CursorUtil.getColumnIndexOrThrow(_cursor, "priorityContent");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfIconLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLevel");
          final int _cursorIndexOfIconColorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColorLevel");
          final int _cursorIndexOfChildTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "childTasks");
          final int _cursorIndexOfIsWaitTransact = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaitTransact");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfIsPostpone = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostpone");
          final int _cursorIndexOfMonthViewBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "monthViewBackground");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfIsComplate = CursorUtil.getColumnIndexOrThrow(_cursor, "isComplate");
          final int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
          // Presized from the matched row count. No match gives an empty list.
          final List<SDBScheduleDaoBean> _result = new ArrayList<SDBScheduleDaoBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SDBScheduleDaoBean _item;
            _item = new SDBScheduleDaoBean();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpScheduleTitle;
            _tmpScheduleTitle = _cursor.getString(_cursorIndexOfScheduleTitle);
            _item.setScheduleTitle(_tmpScheduleTitle);
            final Long _tmpStartDayTime;
            if (_cursor.isNull(_cursorIndexOfStartDayTime)) {
              _tmpStartDayTime = null;
            } else {
              _tmpStartDayTime = _cursor.getLong(_cursorIndexOfStartDayTime);
            }
            _item.setStartDayTime(_tmpStartDayTime);
            final Long _tmpEndDayTime;
            if (_cursor.isNull(_cursorIndexOfEndDayTime)) {
              _tmpEndDayTime = null;
            } else {
              _tmpEndDayTime = _cursor.getLong(_cursorIndexOfEndDayTime);
            }
            _item.setEndDayTime(_tmpEndDayTime);
            final boolean _tmpIsAllDay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAllDay);
            // Same nonzero-means-true rule as the other readers, so the 1/0 bound by the adapters
            // reads back unchanged.
            _tmpIsAllDay = _tmp != 0;
            _item.setAllDay(_tmpIsAllDay);
            final Integer _tmpRemindType;
            if (_cursor.isNull(_cursorIndexOfRemindType)) {
              _tmpRemindType = null;
            } else {
              _tmpRemindType = _cursor.getInt(_cursorIndexOfRemindType);
            }
            _item.setRemindType(_tmpRemindType);
            final String _tmpRemindHourTime;
            _tmpRemindHourTime = _cursor.getString(_cursorIndexOfRemindHourTime);
            _item.setRemindHourTime(_tmpRemindHourTime);
            final String _tmpRemindMineTime;
            _tmpRemindMineTime = _cursor.getString(_cursorIndexOfRemindMineTime);
            _item.setRemindMineTime(_tmpRemindMineTime);
            final String _tmpRepeatContent;
            _tmpRepeatContent = _cursor.getString(_cursorIndexOfRepeatContent);
            _item.setRepeatContent(_tmpRepeatContent);
            final Integer _tmpRepeatType;
            if (_cursor.isNull(_cursorIndexOfRepeatType)) {
              _tmpRepeatType = null;
            } else {
              _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
            }
            _item.setRepeatType(_tmpRepeatType);
            final Integer _tmpPriorityleve;
            if (_cursor.isNull(_cursorIndexOfPriorityleve)) {
              _tmpPriorityleve = null;
            } else {
              _tmpPriorityleve = _cursor.getInt(_cursorIndexOfPriorityleve);
            }
            _item.setPriorityleve(_tmpPriorityleve);
            final String _tmpPriorityContent;
            _tmpPriorityContent = _cursor.getString(_cursorIndexOfPriorityContent);
            _item.setPriorityContent(_tmpPriorityContent);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.setProjectName(_tmpProjectName);
            final Integer _tmpIconLevel;
            if (_cursor.isNull(_cursorIndexOfIconLevel)) {
              _tmpIconLevel = null;
            } else {
              _tmpIconLevel = _cursor.getInt(_cursorIndexOfIconLevel);
            }
            _item.setIconLevel(_tmpIconLevel);
            final Integer _tmpIconColorLevel;
            if (_cursor.isNull(_cursorIndexOfIconColorLevel)) {
              _tmpIconColorLevel = null;
            } else {
              _tmpIconColorLevel = _cursor.getInt(_cursorIndexOfIconColorLevel);
            }
            _item.setIconColorLevel(_tmpIconColorLevel);
            final String _tmpChildTasks;
            _tmpChildTasks = _cursor.getString(_cursorIndexOfChildTasks);
            _item.setChildTasks(_tmpChildTasks);
            final boolean _tmpIsWaitTransact;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWaitTransact);
            _tmpIsWaitTransact = _tmp_1 != 0;
            _item.setWaitTransact(_tmpIsWaitTransact);
            final String _tmpImages;
            _tmpImages = _cursor.getString(_cursorIndexOfImages);
            _item.setImages(_tmpImages);
            final boolean _tmpIsPostpone;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPostpone);
            _tmpIsPostpone = _tmp_2 != 0;
            _item.setPostpone(_tmpIsPostpone);
            final String _tmpMonthViewBackground;
            _tmpMonthViewBackground = _cursor.getString(_cursorIndexOfMonthViewBackground);
            _item.setMonthViewBackground(_tmpMonthViewBackground);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            _item.setRemark(_tmpRemark);
            final boolean _tmpIsComplate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComplate);
            _tmpIsComplate = _tmp_3 != 0;
            _item.setComplate(_tmpIsComplate);
            final Long _tmpCreatTime;
            if (_cursor.isNull(_cursorIndexOfCreatTime)) {
              _tmpCreatTime = null;
            } else {
              _tmpCreatTime = _cursor.getLong(_cursorIndexOfCreatTime);
            }
            _item.setCreatTime(_tmpCreatTime);
            // Each row becomes its own new bean, and no instance is reused between rows.
            _result.add(_item);
          }
          // The list keeps the cursor's row order. The SQL has no ORDER BY, so callers should not
          // rely on that order.
          return _result;
        } finally {
          // Closes the cursor before releasing the pooled query, as in the other readers, so
          // neither leaks when the mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
