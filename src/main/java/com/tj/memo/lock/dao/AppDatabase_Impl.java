/*
 * Wires a single-table SQLite schema into Room: the open helper creates, drops, validates and
 * opens the `schedule` table, and the rest of the class builds the change tracker, wipes data and
 * hands out one shared DAO. The helper runs the delegate's callbacks on first create, on open and
 * around migrations, then passes each event on to the registered `mCallbacks`. The stored identity
 * string written in `createAllTables` and the one handed to the helper must match, or opening the
 * existing file is treated as a schema mismatch.
 */
package com.tj.memo.lock.dao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Lazily created by `ScheduleDao()`; volatile so a DAO built on one thread is seen fully set up
   * by others without taking the lock.
   */
  public volatile SDBScheduleDao _sDBScheduleDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 1 is the schema version; raising it without a migration path makes Room
    // fail or rebuild the file on open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The NOT NULL columns here (`id`, `isAllDay`, `isWaitTransact`, `isPostpone`,
        // `isComplate`) must match the `true` flags in `onValidateSchema`, or validation fails on
        // every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduleTitle` TEXT, `startDayTime` INTEGER, `endDayTime` INTEGER, `isAllDay` INTEGER NOT NULL, `remindType` INTEGER, `remindHourTime` TEXT, `remindMineTime` TEXT, `repeatContent` TEXT, `repeatType` INTEGER, `priorityleve` INTEGER, `priorityContent` TEXT, `projectName` TEXT, `iconLevel` INTEGER, `iconColorLevel` INTEGER, `childTasks` TEXT, `isWaitTransact` INTEGER NOT NULL, `images` TEXT, `isPostpone` INTEGER NOT NULL, `monthViewBackground` TEXT, `remark` TEXT, `isComplate` INTEGER NOT NULL, `creatTime` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that the helper compares on later opens to detect a
        // schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b152b0abfd20f4bd7b3cf8ef52ac8d46')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration; callbacks are told only after the table is gone so
        // they see the empty state.
        _db.execSQL("DROP TABLE IF EXISTS `schedule`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // `mDatabase` must be set before the tracker is initialised, since the tracker works
        // against this same database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers so migration steps can alter tables without
        // them firing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 23 matches the column count listed below.
        final HashMap<String, TableInfo.Column> _columnsSchedule = new HashMap<String, TableInfo.Column>(23);
        // Only `id` has primary-key position 1; every other column uses 0, meaning not part of the
        // key.
        _columnsSchedule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSchedule.put("scheduleTitle", new TableInfo.Column("scheduleTitle", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("startDayTime", new TableInfo.Column("startDayTime", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("endDayTime", new TableInfo.Column("endDayTime", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("isAllDay", new TableInfo.Column("isAllDay", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("remindType", new TableInfo.Column("remindType", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("remindHourTime", new TableInfo.Column("remindHourTime", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("remindMineTime", new TableInfo.Column("remindMineTime", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("repeatContent", new TableInfo.Column("repeatContent", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("repeatType", new TableInfo.Column("repeatType", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("priorityleve", new TableInfo.Column("priorityleve", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("priorityContent", new TableInfo.Column("priorityContent", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("iconLevel", new TableInfo.Column("iconLevel", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("iconColorLevel", new TableInfo.Column("iconColorLevel", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("childTasks", new TableInfo.Column("childTasks", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isWaitTransact", new TableInfo.Column("isWaitTransact", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isPostpone", new TableInfo.Column("isPostpone", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("monthViewBackground", new TableInfo.Column("monthViewBackground", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isComplate", new TableInfo.Column("isComplate", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("creatTime", new TableInfo.Column("creatTime", "INTEGER", false, 0, null, 1));
        // Empty foreign-key and index sets mean any index or foreign key added to the real table
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedule = new TableInfo("schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);
        final TableInfo _existingSchedule = TableInfo.read(_db, "schedule");
        // `TableInfo.equals` compares columns, foreign keys and indices, so a missing column,
        // changed type or changed nullability in the file on disk all take the failure branch.
        if (! _infoSchedule.equals(_existingSchedule)) {
          // The message shows expected and found layouts side by side so a failed open explains
          // which column differs.
          return new RoomOpenHelper.ValidationResult(false, "schedule(com.tj.memo.lock.dao.SDBScheduleDaoBean).\n"
                  + " Expected:\n" + _infoSchedule + "\n"
                  + " Found:\n" + _existingSchedule);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b152b0abfd20f4bd7b3cf8ef52ac8d46", "ea0c95db2d3aead483beaae6603c19e1");
    // The name opens the database file; without it the helper would open an in-memory database.
    // RoomDatabase itself applies write-ahead logging from the configuration's journal mode.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openHelper);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // `schedule` is the only observed table; with no shadow tables or views, writes to it alone
    // trigger invalidation of observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "schedule");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block on disk I/O, so this rejects calls from the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Runs inside Room's transaction so observers are notified once the delete commits.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `schedule`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves write-ahead log pages into the main file first, so the vacuum
      // that follows can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses `VACUUM` inside a transaction; if the caller holds an outer transaction,
      // `endTransaction` leaves it open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SDBScheduleDao ScheduleDao() {
    // Fast path without locking once the DAO exists.
    if (_sDBScheduleDao != null) {
      return _sDBScheduleDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing past the first check still build only
        // one DAO.
        if(_sDBScheduleDao == null) {
          _sDBScheduleDao = new SDBScheduleDao_Impl(this);
        }
        return _sDBScheduleDao;
      }
    }
  }
}
