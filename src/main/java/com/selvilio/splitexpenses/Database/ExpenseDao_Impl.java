/*
 * Maps Expense objects to rows of the expense table and back. Writes use three statement adapters,
 * built once in the constructor. Insert and update bind a whole Expense through __bindExpense, and
 * delete binds only the id. Each public write commits only if its adapter returns without
 * throwing. Reads build a RoomSQLiteQuery and hand it to __query, which turns every cursor row
 * into a new Expense; loadExpense then keeps just one of them.
 */
package com.selvilio.splitexpenses.Database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.selvilio.splitexpenses.Utilities.Expense;

import java.util.ArrayList;
import java.util.List;

/**
 * Same pattern as the other DAOs: each write runs in its own transaction, and each read releases
 * its cursor and statement in finally. nameList goes through ExpenseDao.Converter both ways.
 */
public class ExpenseDao_Impl implements ExpenseDao {
  /**
   * Every adapter and query in this class runs against this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfExpense;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfExpense;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfExpense;

  public ExpenseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExpense = new EntityInsertionAdapter<Expense>(__db) {
      @Override
      public String createQuery() {
        // An expenseId of 0 becomes NULL, so SQLite picks a new key.
        return "INSERT OR ABORT INTO `expense`(`expenseId`,`title`,`description`,`currency`,`recyclerPosition`,`nameList`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Expense value) {
        // Insert and update list the columns in the same order, so one binder fills parameters 1
        // to 6 for both.
        __bindExpense(stmt, value);
      }
    };
    this.__deletionAdapterOfExpense = new EntityDeletionOrUpdateAdapter<Expense>(__db) {
      @Override
      public String createQuery() {
        // The expense's details and reimbursements go with it through ON DELETE CASCADE.
        return "DELETE FROM `expense` WHERE `expenseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Expense value) {
        // Only the key is bound, so the other fields of the given Expense play no part in the
        // delete.
        stmt.bindLong(1, value.getExpenseId());
      }
    };
    this.__updateAdapterOfExpense = new EntityDeletionOrUpdateAdapter<Expense>(__db) {
      @Override
      public String createQuery() {
        // expenseId is set to the same id it is matched by, so an update never changes the key;
        // under OR ABORT a constraint failure throws and undoes this statement.
        return "UPDATE OR ABORT `expense` SET `expenseId` = ?,`title` = ?,`description` = ?,`currency` = ?,`recyclerPosition` = ?,`nameList` = ? WHERE `expenseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Expense value) {
        __bindExpense(stmt, value);
        // Parameter 7 feeds the WHERE clause with the same id as parameter 1.
        stmt.bindLong(7, value.getExpenseId());
      }
    };
  }

  /**
   * The parameter indexes follow the column lists of both the INSERT and the UPDATE text, so
   * changing a column means changing both queries and this method together.
   */
  private static void __bindExpense(SupportSQLiteStatement stmt, Expense value) {
    stmt.bindLong(1, value.getExpenseId());
    __bindString(stmt, 2, value.getTitle());
    __bindString(stmt, 3, value.getDescription());
    __bindString(stmt, 4, value.getCurrency());
    stmt.bindLong(5, value.getRecyclerPosition());
    __bindString(stmt, 6, ExpenseDao.Converter.fromArrayLisr(value.getNameList()));
  }

  private static void __bindString(SupportSQLiteStatement stmt, int index, String value) {
    // bindString refuses null, so a null field is stored as SQL NULL instead.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(Expense expense) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfExpense.insert(expense);
      // This line is reached only if the insert did not throw, for example through a key clash
      // under OR ABORT; otherwise endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Expense expense) {
    __db.beginTransaction();
    try {
      // The row count that handle returns is dropped, so deleting an expense that is not stored
      // does nothing and raises no error.
      __deletionAdapterOfExpense.handle(expense);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upadate(Expense expense) {
    __db.beginTransaction();
    try {
      // An Expense whose id matches no row changes nothing, and no error is raised.
      __updateAdapterOfExpense.handle(expense);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Expense> getAll() {
    final String _sql = "SELECT * FROM expense";
    // The query takes no arguments, hence 0; __query releases the statement after reading.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __query(_statement);
  }

  @Override
  public Expense loadExpense(Integer pos) {
    // IN with a single value matches like =.
    final String _sql = "SELECT * FROM expense WHERE recyclerPosition IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pos == null) {
      // A null position binds NULL, which equals no row, so the result is null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, pos);
    }
    // The first matching row, or null when no expense has that position.
    final List<Expense> _result = __query(_statement);
    // With no ORDER BY, SQLite decides which of several expenses sharing one position comes first.
    return _result.isEmpty() ? null : _result.get(0);
  }

  private List<Expense> __query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up once per query. A missing column throws here, before any row is
      // read, and the finally block still closes the cursor.
      final int _cursorIndexOfExpenseId = _cursor.getColumnIndexOrThrow("expenseId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfRecyclerPosition = _cursor.getColumnIndexOrThrow("recyclerPosition");
      final int _cursorIndexOfNameList = _cursor.getColumnIndexOrThrow("nameList");
      // getCount sizes the list to the number of rows returned.
      final List<Expense> _result = new ArrayList<Expense>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Expense _item = new Expense();
        // A NULL in an integer column reads as 0.
        _item.setExpenseId(_cursor.getInt(_cursorIndexOfExpenseId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
        _item.setRecyclerPosition(_cursor.getInt(_cursorIndexOfRecyclerPosition));
        _item.setNameList(ExpenseDao.Converter.fromString(_cursor.getString(_cursorIndexOfNameList)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing returns the statement to Room's shared pool, so the statement must not be used
      // after this method.
      _cursor.close();
      _statement.release();
    }
  }
}
