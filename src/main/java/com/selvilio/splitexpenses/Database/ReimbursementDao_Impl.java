/*
 * Implements ReimbursementDao over a RoomDatabase by binding Reimbursement fields to SQL and
 * mapping cursor rows back into Reimbursement objects. The constructor builds one insert, one
 * delete and one update adapter, and each write method runs its adapter inside a transaction that
 * commits only when the call returns without throwing. The single read binds an expense id, maps
 * the four columns of each matching row, and always closes its cursor and releases its pooled
 * query.
 */
package com.selvilio.splitexpenses.Database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.selvilio.splitexpenses.Utilities.Reimbursement;

import java.util.ArrayList;
import java.util.List;

public class ReimbursementDao_Impl implements ReimbursementDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertReimbursement call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfReimbursement;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReimbursement;

  /**
   * Reuses the update statement for each call; it shares the delete adapter's base type, which
   * only runs a bound statement.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfReimbursement;

  public ReimbursementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReimbursement = new EntityInsertionAdapter<Reimbursement>(__db) {
      @Override
      public String createQuery() {
        // nullif maps a reimbursement_id of 0 to NULL so SQLite assigns the key for a new row, and
        // OR ABORT raises an exception on a constraint conflict.
        return "INSERT OR ABORT INTO `reimbursement`(`reimbursement_id`,`participantName`,`reimbursementAmount`,`expense_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reimbursement value) {
        // Placeholders 1 to 4 follow the column list: id, participant name, amount, expense id;
        // only the name can be NULL.
        stmt.bindLong(1, value.getReimbursement_id());
        if (value.getParticipantName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParticipantName());
        }
        stmt.bindDouble(3, value.getReimbursementAmount());
        stmt.bindLong(4, value.getExpenseId());
      }
    };
    this.__deletionAdapterOfReimbursement = new EntityDeletionOrUpdateAdapter<Reimbursement>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reimbursement` WHERE `reimbursement_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reimbursement value) {
        // The row to delete is chosen by id alone; the other fields of the entity are ignored.
        stmt.bindLong(1, value.getReimbursement_id());
      }
    };
    this.__updateAdapterOfReimbursement = new EntityDeletionOrUpdateAdapter<Reimbursement>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, the id with its own value, and the WHERE clause selects the
        // row by that same id.
        return "UPDATE OR ABORT `reimbursement` SET `reimbursement_id` = ?,`participantName` = ?,`reimbursementAmount` = ?,`expense_id` = ? WHERE `reimbursement_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reimbursement value) {
        stmt.bindLong(1, value.getReimbursement_id());
        if (value.getParticipantName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParticipantName());
        }
        stmt.bindDouble(3, value.getReimbursementAmount());
        stmt.bindLong(4, value.getExpenseId());
        // The fifth placeholder repeats the id for the WHERE clause.
        stmt.bindLong(5, value.getReimbursement_id());
      }
    };
  }

  @Override
  public void insertReimbursement(Reimbursement reimbursement) {
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert back.
      __insertionAdapterOfReimbursement.insert(reimbursement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReimbursement(Reimbursement reimbursement) {
    __db.beginTransaction();
    try {
      // Deletes inside its own transaction, committed only when handle returns normally.
      __deletionAdapterOfReimbursement.handle(reimbursement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateReimbursement(Reimbursement reimbursement) {
    __db.beginTransaction();
    try {
      // An id that matches no row leaves the table unchanged without an error.
      __updateAdapterOfReimbursement.handle(reimbursement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Reimbursement> loadByExpense(Integer ExpenseId) {
    final String _sql = "SELECT * FROM reimbursement WHERE expense_id IN(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null expense id binds NULL, and IN (NULL) matches nothing, so the list comes back empty.
    if (ExpenseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, ExpenseId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved once per query; a missing column throws before any row is read.
      final int _cursorIndexOfReimbursementId = _cursor.getColumnIndexOrThrow("reimbursement_id");
      final int _cursorIndexOfParticipantName = _cursor.getColumnIndexOrThrow("participantName");
      final int _cursorIndexOfReimbursementAmount = _cursor.getColumnIndexOrThrow("reimbursementAmount");
      final int _cursorIndexOfExpenseId = _cursor.getColumnIndexOrThrow("expense_id");
      // Presized to the row count; no matching rows gives an empty list, not null.
      final List<Reimbursement> _result = new ArrayList<Reimbursement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Reimbursement _item;
        _item = new Reimbursement();
        final int _tmpReimbursement_id;
        // NULL values in integer or real columns read as 0 or 0.0, while a NULL name reads as
        // null.
        _tmpReimbursement_id = _cursor.getInt(_cursorIndexOfReimbursementId);
        _item.setReimbursement_id(_tmpReimbursement_id);
        final String _tmpParticipantName;
        _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
        _item.setParticipantName(_tmpParticipantName);
        final double _tmpReimbursementAmount;
        _tmpReimbursementAmount = _cursor.getDouble(_cursorIndexOfReimbursementAmount);
        _item.setReimbursementAmount(_tmpReimbursementAmount);
        final int _tmpExpenseId;
        _tmpExpenseId = _cursor.getInt(_cursorIndexOfExpenseId);
        _item.setExpenseId(_tmpExpenseId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled query returned on
      // every path.
      _cursor.close();
      _statement.release();
    }
  }
}
