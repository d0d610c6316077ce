/*
 * Implements ExpenseDetailDao over a RoomDatabase by binding ExpenseDetail fields to SQL
 * statements and mapping cursor rows back into ExpenseDetail objects. The constructor builds three
 * reusable adapters for insert, delete and update, and each write method runs one adapter call
 * inside a transaction that commits only if the call returns normally. Each read acquires a pooled
 * query, binds its arguments, walks the cursor and, in a finally block, closes the cursor and
 * releases the query. Insert and update bind the same eight columns in the same order, so a new
 * entity column has to be added to both queries, both bind methods and both row mappings.
 */
package com.selvilio.splitexpenses.Database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.selvilio.splitexpenses.Utilities.ExpenseDetail;

import java.util.ArrayList;
import java.util.List;

public class ExpenseDetailDao_Impl implements ExpenseDetailDao {
  /**
   * The database shared by every adapter and query below; all statements and transactions go
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Holds a prepared INSERT that is built once in the constructor and reused on every insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfExpenseDetail;

  /**
   * Holds the DELETE keyed by detail_id; it also serves as the base type of the update adapter.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfExpenseDetail;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfExpenseDetail;

  /**
   * Each adapter pairs a SQL string from createQuery with a bind method that fills that string's
   * placeholders from one entity.
   */
  public ExpenseDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExpenseDetail = new EntityInsertionAdapter<ExpenseDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a detail_id of 0 into NULL, so a new entity whose id is still 0 gets its
        // key assigned by SQLite for an integer primary key, while a nonzero id is stored as
        // given. OR ABORT makes a constraint conflict, such as a duplicate id, fail the statement
        // with an exception.
        return "INSERT OR ABORT INTO `expensedetail`(`detail_id`,`detail_title`,`amount`,`date`,`payedBy`,`expense_id`,`recyclerPosition`,`currency`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExpenseDetail value) {
        // Placeholder numbers follow the column list in the INSERT above: 1 id, 2 title, 3 amount,
        // 4 date, 5 payer, 6 expense id, 7 recycler position, 8 currency.
        stmt.bindLong(1, value.getDetail_id());
        // String fields may be null and are bound as SQL NULL explicitly, while the primitive id,
        // amount, expense id and position fields are always bound as numbers.
        if (value.getDetail_title() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDetail_title());
        }
        stmt.bindDouble(3, value.getAmount());
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getPayedBy() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPayedBy());
        }
        stmt.bindLong(6, value.getExpenseId());
        stmt.bindLong(7, value.getRecyclerPosition());
        if (value.getCurrency() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrency());
        }
      }
    };
    this.__deletionAdapterOfExpenseDetail = new EntityDeletionOrUpdateAdapter<ExpenseDetail>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is used, so the other fields of the passed entity have no effect on
        // which row is removed.
        return "DELETE FROM `expensedetail` WHERE `detail_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExpenseDetail value) {
        // Binds just the id for the single placeholder of the DELETE.
        stmt.bindLong(1, value.getDetail_id());
      }
    };
    this.__updateAdapterOfExpenseDetail = new EntityDeletionOrUpdateAdapter<ExpenseDetail>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites every column, including detail_id with its own value, and the
        // WHERE clause picks the row by that same id; an entity whose id matches no row updates
        // nothing and raises no error.
        return "UPDATE OR ABORT `expensedetail` SET `detail_id` = ?,`detail_title` = ?,`amount` = ?,`date` = ?,`payedBy` = ?,`expense_id` = ?,`recyclerPosition` = ?,`currency` = ? WHERE `detail_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExpenseDetail value) {
        // Placeholders 1 to 8 mirror the insert binding; placeholder 9 is the WHERE key.
        stmt.bindLong(1, value.getDetail_id());
        if (value.getDetail_title() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDetail_title());
        }
        stmt.bindDouble(3, value.getAmount());
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getPayedBy() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPayedBy());
        }
        stmt.bindLong(6, value.getExpenseId());
        stmt.bindLong(7, value.getRecyclerPosition());
        if (value.getCurrency() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrency());
        }
        // Binds the id a second time for the WHERE clause, so the row that is updated is the one
        // whose stored id equals the entity's id.
        stmt.bindLong(9, value.getDetail_id());
      }
    };
  }

  @Override
  public void insert(ExpenseDetail expenseDetail) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back instead of committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExpenseDetail.insert(expenseDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ExpenseDetail expenseDetail) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the DELETE and runs it inside the open transaction.
      __deletionAdapterOfExpenseDetail.handle(expenseDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ExpenseDetail expenseDetail) {
    __db.beginTransaction();
    try {
      // Runs the nine-placeholder UPDATE for this one entity; the commit or rollback follows the
      // same rule as insert.
      __updateAdapterOfExpenseDetail.handle(expenseDetail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ExpenseDetail> getAll() {
    final String _sql = "SELECT * FROM expensedetail";
    // Zero arguments are bound; acquire takes the SQL and the number of placeholders it holds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if the
      // query result lacks a column the mapping needs.
      final int _cursorIndexOfDetailId = _cursor.getColumnIndexOrThrow("detail_id");
      final int _cursorIndexOfDetailTitle = _cursor.getColumnIndexOrThrow("detail_title");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfPayedBy = _cursor.getColumnIndexOrThrow("payedBy");
      final int _cursorIndexOfExpenseId = _cursor.getColumnIndexOrThrow("expense_id");
      final int _cursorIndexOfRecyclerPosition = _cursor.getColumnIndexOrThrow("recyclerPosition");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      // The list is sized from the row count up front; an empty table yields an empty list, never
      // null.
      final List<ExpenseDetail> _result = new ArrayList<ExpenseDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExpenseDetail _item;
        _item = new ExpenseDetail();
        final int _tmpDetail_id;
        // A NULL stored in an integer or real column reads back as 0 or 0.0 through getInt and
        // getDouble, while getString returns null for the text columns.
        _tmpDetail_id = _cursor.getInt(_cursorIndexOfDetailId);
        _item.setDetail_id(_tmpDetail_id);
        final String _tmpDetail_title;
        _tmpDetail_title = _cursor.getString(_cursorIndexOfDetailTitle);
        _item.setDetail_title(_tmpDetail_title);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpPayedBy;
        _tmpPayedBy = _cursor.getString(_cursorIndexOfPayedBy);
        _item.setPayedBy(_tmpPayedBy);
        final int _tmpExpenseId;
        _tmpExpenseId = _cursor.getInt(_cursorIndexOfExpenseId);
        _item.setExpenseId(_tmpExpenseId);
        final int _tmpRecyclerPosition;
        _tmpRecyclerPosition = _cursor.getInt(_cursorIndexOfRecyclerPosition);
        _item.setRecyclerPosition(_tmpRecyclerPosition);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if the mapping throws, so
      // neither is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExpenseDetail> loadByPosition(Integer ExpenseId) {
    final String _sql = "SELECT * FROM expensedetail WHERE expense_id IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and expense_id IN (NULL) matches no rows, so the result is
    // an empty list.
    if (ExpenseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, ExpenseId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDetailId = _cursor.getColumnIndexOrThrow("detail_id");
      final int _cursorIndexOfDetailTitle = _cursor.getColumnIndexOrThrow("detail_title");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfPayedBy = _cursor.getColumnIndexOrThrow("payedBy");
      final int _cursorIndexOfExpenseId = _cursor.getColumnIndexOrThrow("expense_id");
      final int _cursorIndexOfRecyclerPosition = _cursor.getColumnIndexOrThrow("recyclerPosition");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      // Row mapping is the same as in getAll, only restricted to rows of one expense.
      final List<ExpenseDetail> _result = new ArrayList<ExpenseDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExpenseDetail _item;
        _item = new ExpenseDetail();
        final int _tmpDetail_id;
        _tmpDetail_id = _cursor.getInt(_cursorIndexOfDetailId);
        _item.setDetail_id(_tmpDetail_id);
        final String _tmpDetail_title;
        _tmpDetail_title = _cursor.getString(_cursorIndexOfDetailTitle);
        _item.setDetail_title(_tmpDetail_title);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final String _tmpPayedBy;
        _tmpPayedBy = _cursor.getString(_cursorIndexOfPayedBy);
        _item.setPayedBy(_tmpPayedBy);
        final int _tmpExpenseId;
        _tmpExpenseId = _cursor.getInt(_cursorIndexOfExpenseId);
        _item.setExpenseId(_tmpExpenseId);
        final int _tmpRecyclerPosition;
        _tmpRecyclerPosition = _cursor.getInt(_cursorIndexOfRecyclerPosition);
        _item.setRecyclerPosition(_tmpRecyclerPosition);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        _item.setCurrency(_tmpCurrency);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Double getSumAmountByParicipant(String payedby, Integer ExpenseId) {
    // Both filters must match: e.g. for expense 3 with rows paid by A 10.0, B 5.0 and A 2.5,
    // passing A and 3 returns 12.5.
    final String _sql = "SELECT SUM(amount) FROM expensedetail WHERE payedBy IN(?) AND expense_id IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (payedby == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, payedby);
    }
    // The second placeholder takes the expense id, after the payer name in position 1.
    _argIndex = 2;
    if (ExpenseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, ExpenseId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Double _result;
      // An aggregate query returns one row, so the else branch only covers an empty cursor and
      // likewise yields null.
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        // SUM gives NULL when no row matches the payer and expense, and that case is passed on as
        // null instead of 0.0.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _result = _tmp;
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
  public Double getSumAmount(Integer ExpenseId) {
    // Totals every detail amount for one expense; e.g. amounts 10.5 and 4.5 give 15.0, and an
    // expense with no details gives null.
    final String _sql = "SELECT SUM(amount) FROM expensedetail WHERE expense_id IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, matches no rows and so produces a null sum.
    if (ExpenseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, ExpenseId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Double _result;
      if(_cursor.moveToFirst()) {
        final Double _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
