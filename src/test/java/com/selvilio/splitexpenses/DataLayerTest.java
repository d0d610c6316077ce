/*
 * Checks the data layer through its DAOs: expenses stored and read back by list position, an
 * update that moves an expense to another position, and a delete that removes an expense's items
 * and reimbursements but leaves another expense's alone. All database work runs inside
 * inBackground, and the lambdas return null when there is nothing to hand back.
 */
package com.selvilio.splitexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.ExpenseDetail;
import com.selvilio.splitexpenses.Utilities.Reimbursement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class DataLayerTest extends AppTest {

    /**
     * Inserts an expense with a fixed title, description and currency at the given position with
     * the given names. It then reads the expense back by that position, so the returned copy
     * carries the id the database gave it.
     */
    static Expense store(AppDataBase db, int position, String... names) {
        Expense expense = new Expense();
        expense.setTitle("Trip");
        expense.setDescription("Week in the hills");
        expense.setCurrency("EUR");
        expense.setRecyclerPosition(position);
        expense.setNameList(new ArrayList<>(Arrays.asList(names)));
        db.expenseDao().insert(expense);
        return db.expenseDao().loadExpense(position);
    }

    @Test
    public void anExpenseIsReadBackByItsPositionWithItsNamesAndAnUpdateKeepsItsId() throws Exception {
        inBackground(() -> {
            AppDataBase db = db();
            store(db, 0, "Ann", "Bob");
            Expense stored = store(db, 1, "Ann", "Bob", "Cy");
            // The name list comes back in the order it was stored.
            assertEquals(Arrays.asList("Ann", "Bob", "Cy"), stored.getNameList());
            assertEquals("Trip", stored.getTitle());
            assertEquals("EUR", stored.getCurrency());

            stored.setTitle("Holiday");
            stored.setRecyclerPosition(5);
            // The update keeps the row's id while moving it from position 1 to 5. So position 1
            // then loads nothing, and the count stays at two instead of growing.
            db.expenseDao().upadate(stored);
            Expense updated = db.expenseDao().loadExpense(5);
            assertEquals(stored.getExpenseId(), updated.getExpenseId());
            assertEquals("Holiday", updated.getTitle());
            assertNull(db.expenseDao().loadExpense(1));
            assertEquals(2, db.expenseDao().getAll().size());
            return null;
        });
    }

    @Test
    public void deletingAnExpenseDeletesItsItemsAndReimbursements() throws Exception {
        inBackground(() -> {
            AppDataBase db = db();
            Expense kept = store(db, 0, "Ann");
            Expense gone = store(db, 1, "Ann", "Bob");
            // Each expense gets one item and one reimbursement, so whatever is left after the
            // delete shows which rows went with the deleted expense.
            for (Expense expense : Arrays.asList(kept, gone)) {
                ExpenseDetail detail = new ExpenseDetail();
                detail.setDetail_title("Fuel");
                detail.setAmount(40);
                detail.setPayedBy("Ann");
                detail.setExpenseId(expense.getExpenseId());
                db.expenseDetailDao().insert(detail);
                Reimbursement reimbursement = new Reimbursement();
                reimbursement.setParticipantName("Ann");
                reimbursement.setExpenseId(expense.getExpenseId());
                db.reimbursementDao().insertReimbursement(reimbursement);
            }

            db.expenseDao().delete(gone);

            assertEquals(1, db.expenseDao().getAll().size());
            // loadByPosition is queried with the expense id here. Only the deleted expense's item
            // and reimbursement are gone: one item remains, and one reimbursement belongs to the
            // kept expense.
            assertEquals(0, db.expenseDetailDao().loadByPosition(gone.getExpenseId()).size());
            assertEquals(0, db.reimbursementDao().loadByExpense(gone.getExpenseId()).size());
            assertEquals(1, db.expenseDetailDao().getAll().size());
            assertEquals(1, db.reimbursementDao().loadByExpense(kept.getExpenseId()).size());
            return null;
        });
    }
}
