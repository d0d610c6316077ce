/*
 * Declares reimbursement rows grouped by expense: load every reimbursement of one expense by
 * expense_id, and insert, delete or update a single reimbursement.
 */
package com.selvilio.splitexpenses.Database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.selvilio.splitexpenses.Utilities.Reimbursement;

import java.util.List;

@Dao
public interface ReimbursementDao {

    /**
     * A null ExpenseId makes the IN test match no rows.
     */
    @Query("SELECT * FROM reimbursement WHERE expense_id IN(:ExpenseId)")
    List<Reimbursement> loadByExpense(Integer ExpenseId);

    @Insert
    void insertReimbursement(Reimbursement reimbursement);

    @Delete
    void deleteReimbursement(Reimbursement reimbursement);

    @Update
    void updateReimbursement(Reimbursement reimbursement);
}
