/*
 * Concrete database behind AppDataBase. It builds the SQLite open helper for the version 1 schema
 * of the expense, expensedetail and reimbursement tables, and checks an existing file against that
 * schema before use. The open callback creates the tables on a new database, turns on foreign keys
 * on every open so cascade deletes from expense reach the child rows, and then runs any registered
 * callbacks. Each DAO accessor creates its object on first use under a lock on the database and
 * returns that same object from then on. clearAllTables empties all three tables in a single
 * transaction.
 */
package com.selvilio.splitexpenses.Database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDataBase_Impl extends AppDataBase {
  // Volatile so that a DAO published by one thread inside the lock is seen fully built by threads
  // that read it without the lock.
  private volatile ExpenseDao _expenseDao;

  private volatile ExpenseDetailDao _expenseDetailDao;

  private volatile ReimbursementDao _reimbursementDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. The string after the delegate must equal
    // the identity hash inserted into room_master_table below, so the helper can tell whether a
    // stored database matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // expense is the parent table. recyclerPosition is NOT NULL, so every stored expense
        // carries a list position.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `expense` (`expenseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, `currency` TEXT, `recyclerPosition` INTEGER NOT NULL, `nameList` TEXT)");
        // Deleting an expense row removes its detail rows through ON DELETE CASCADE, but only
        // while foreign keys are turned on, which onOpen does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `expensedetail` (`detail_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `detail_title` TEXT, `amount` REAL NOT NULL, `date` TEXT, `payedBy` TEXT, `expense_id` INTEGER NOT NULL, `recyclerPosition` INTEGER NOT NULL, `currency` TEXT, FOREIGN KEY(`expense_id`) REFERENCES `expense`(`expenseId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same cascade rule as expensedetail: each reimbursement is tied to one expense and goes
        // away with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reimbursement` (`reimbursement_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `participantName` TEXT, `reimbursementAmount` REAL NOT NULL, `expense_id` INTEGER NOT NULL, FOREIGN KEY(`expense_id`) REFERENCES `expense`(`expenseId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records which schema built this file. INSERT OR REPLACE keeps a single row with id 42.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"dd14006c5318da687defea065cbe4ada\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the three entity tables and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `expense`");
        _db.execSQL("DROP TABLE IF EXISTS `expensedetail`");
        _db.execSQL("DROP TABLE IF EXISTS `reimbursement`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run in the order they were registered; with none registered, nothing runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before any callback runs, so callbacks already see an open
        // database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Starts change tracking for the three tables listed in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type, a not-null flag and a primary key position, where 0
        // means the column is not part of the key. expenseId is the only key column, at position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsExpense = new HashMap<String, TableInfo.Column>(6);
        _columnsExpense.put("expenseId", new TableInfo.Column("expenseId", "INTEGER", true, 1));
        _columnsExpense.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsExpense.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsExpense.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        _columnsExpense.put("recyclerPosition", new TableInfo.Column("recyclerPosition", "INTEGER", true, 0));
        _columnsExpense.put("nameList", new TableInfo.Column("nameList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpense = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpense = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpense = new TableInfo("expense", _columnsExpense, _foreignKeysExpense, _indicesExpense);
        final TableInfo _existingExpense = TableInfo.read(_db, "expense");
        // Any difference between the expected and stored table stops the open with an exception
        // instead of working on a mismatched table. This covers columns, types, nullability, keys,
        // foreign keys and indices.
        if (! _infoExpense.equals(_existingExpense)) {
          throw new IllegalStateException("Migration didn't properly handle expense(com.selvilio.splitexpenses.Utilities.Expense).\n"
                  + " Expected:\n" + _infoExpense + "\n"
                  + " Found:\n" + _existingExpense);
        }
        final HashMap<String, TableInfo.Column> _columnsExpensedetail = new HashMap<String, TableInfo.Column>(8);
        _columnsExpensedetail.put("detail_id", new TableInfo.Column("detail_id", "INTEGER", true, 1));
        _columnsExpensedetail.put("detail_title", new TableInfo.Column("detail_title", "TEXT", false, 0));
        _columnsExpensedetail.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsExpensedetail.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsExpensedetail.put("payedBy", new TableInfo.Column("payedBy", "TEXT", false, 0));
        _columnsExpensedetail.put("expense_id", new TableInfo.Column("expense_id", "INTEGER", true, 0));
        _columnsExpensedetail.put("recyclerPosition", new TableInfo.Column("recyclerPosition", "INTEGER", true, 0));
        _columnsExpensedetail.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpensedetail = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the delete action, the update action, the child
        // columns and the parent columns, matching the FOREIGN KEY clause in createAllTables.
        _foreignKeysExpensedetail.add(new TableInfo.ForeignKey("expense", "CASCADE", "NO ACTION",Arrays.asList("expense_id"),Arrays.asList("expenseId")));
        final HashSet<TableInfo.Index> _indicesExpensedetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpensedetail = new TableInfo("expensedetail", _columnsExpensedetail, _foreignKeysExpensedetail, _indicesExpensedetail);
        final TableInfo _existingExpensedetail = TableInfo.read(_db, "expensedetail");
        if (! _infoExpensedetail.equals(_existingExpensedetail)) {
          throw new IllegalStateException("Migration didn't properly handle expensedetail(com.selvilio.splitexpenses.Utilities.ExpenseDetail).\n"
                  + " Expected:\n" + _infoExpensedetail + "\n"
                  + " Found:\n" + _existingExpensedetail);
        }
        final HashMap<String, TableInfo.Column> _columnsReimbursement = new HashMap<String, TableInfo.Column>(4);
        _columnsReimbursement.put("reimbursement_id", new TableInfo.Column("reimbursement_id", "INTEGER", true, 1));
        _columnsReimbursement.put("participantName", new TableInfo.Column("participantName", "TEXT", false, 0));
        _columnsReimbursement.put("reimbursementAmount", new TableInfo.Column("reimbursementAmount", "REAL", true, 0));
        _columnsReimbursement.put("expense_id", new TableInfo.Column("expense_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReimbursement = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysReimbursement.add(new TableInfo.ForeignKey("expense", "CASCADE", "NO ACTION",Arrays.asList("expense_id"),Arrays.asList("expenseId")));
        final HashSet<TableInfo.Index> _indicesReimbursement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReimbursement = new TableInfo("reimbursement", _columnsReimbursement, _foreignKeysReimbursement, _indicesReimbursement);
        final TableInfo _existingReimbursement = TableInfo.read(_db, "reimbursement");
        if (! _infoReimbursement.equals(_existingReimbursement)) {
          throw new IllegalStateException("Migration didn't properly handle reimbursement(com.selvilio.splitexpenses.Utilities.Reimbursement).\n"
                  + " Expected:\n" + _infoReimbursement + "\n"
                  + " Found:\n" + _existingReimbursement);
        }
      }
    }, "dd14006c5318da687defea065cbe4ada");
    // The helper takes its name from configuration.name. The file database passes app_database,
    // and the in-memory builder in AppDataBase passes no name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration decides which SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // The child tables are emptied before expense, so no foreign key is broken on the way.
    super.assertNotMainThread();
    // The assert above throws when this runs on the main thread. All three deletes commit
    // together, or none do if any of them fails.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    super.beginTransaction();
    try {
      _db.execSQL("DELETE FROM `expensedetail`");
      _db.execSQL("DELETE FROM `reimbursement`");
      _db.execSQL("DELETE FROM `expense`");
      // Without this mark, endTransaction rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names of the tables watched for changes; a table left out here would not notify observers.
    return new InvalidationTracker(this, "expense","expensedetail","reimbursement");
  }

  @Override
  public ExpenseDao expenseDao() {
    // Fast path without locking once the DAO exists.
    if (_expenseDao != null) {
      return _expenseDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock, so two threads racing past the first check still build
        // only one DAO.
        if(_expenseDao == null) {
          _expenseDao = new ExpenseDao_Impl(this);
        }
        return _expenseDao;
      }
    }
  }

  @Override
  public ExpenseDetailDao expenseDetailDao() {
    // Same lazy, once-only creation as expenseDao.
    if (_expenseDetailDao != null) {
      return _expenseDetailDao;
    } else {
      synchronized(this) {
        if(_expenseDetailDao == null) {
          _expenseDetailDao = new ExpenseDetailDao_Impl(this);
        }
        return _expenseDetailDao;
      }
    }
  }

  @Override
  public ReimbursementDao reimbursementDao() {
    // Same lazy, once-only creation as expenseDao.
    if (_reimbursementDao != null) {
      return _reimbursementDao;
    } else {
      synchronized(this) {
        if(_reimbursementDao == null) {
          _reimbursementDao = new ReimbursementDao_Impl(this);
        }
        return _reimbursementDao;
      }
    }
  }
}
