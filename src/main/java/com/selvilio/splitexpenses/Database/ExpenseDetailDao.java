/*
 * Declares the reads and writes for expense detail rows, each tied to an expense through
 * expense_id, including two SUM queries that total the amount column for one expense and for one
 * payer within it.
 */
package com.selvilio.splitexpenses.Database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.selvilio.splitexpenses.Utilities.ExpenseDetail;

import java.util.List;

@Dao
public interface ExpenseDetailDao {

    @Query("SELECT * FROM expensedetail")
    List<ExpenseDetail> getAll();

    @Query("SELECT * FROM expensedetail WHERE expense_id IN(:ExpenseId)")
    List<ExpenseDetail> loadByPosition(Integer ExpenseId);

    @Insert
    void insert(ExpenseDetail expenseDetail);

    @Delete
    void delete(ExpenseDetail expenseDetail);

    @Update
    void update(ExpenseDetail expenseDetail);

    /**
     * Both sums return a boxed Double because SQL SUM over no matching rows yields NULL, which
     * reaches the caller as null.
     */
    @Query("SELECT SUM(amount) FROM expensedetail WHERE payedBy IN(:payedby) AND expense_id IN(:ExpenseId)")
    Double getSumAmountByParicipant(String payedby, Integer ExpenseId);

    @Query("SELECT SUM(amount) FROM expensedetail WHERE expense_id IN(:ExpenseId)")
    Double getSumAmount(Integer ExpenseId);
}
