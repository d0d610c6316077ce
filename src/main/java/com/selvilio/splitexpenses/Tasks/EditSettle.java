package com.selvilio.splitexpenses.Tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.selvilio.splitexpenses.Activities.ExpenseBalanceActivity;
import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Database.ExpenseDao;
import com.selvilio.splitexpenses.Database.ReimbursementDao;
import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.OwesDataObject;
import com.selvilio.splitexpenses.Utilities.Reimbursement;
import com.selvilio.splitexpenses.Utilities.SettleObject;

import java.util.List;

/**
 * Background task that applies one settlement to the reimbursement rows of the expense at
 * ExpenseBalanceActivity.expensePosition. Only the first SettleObject passed in is read.
 */
public class EditSettle extends AsyncTask<SettleObject, Void, Void> {
    @Override
    protected Void doInBackground(SettleObject... settleObjects) {
        AppDataBase mdb = settleObjects[0].getMdb();
        OwesDataObject owesDataObject = settleObjects[0].getOwesDataObject();
        ExpenseDao expenseDao = mdb.expenseDao();
        ReimbursementDao reimbursementDao = mdb.reimbursementDao();

        Expense expense = expenseDao.loadExpense(ExpenseBalanceActivity.expensePosition);

        List<Reimbursement> reimbursementList = reimbursementDao.loadByExpense(expense.getExpenseId());

        for(Reimbursement reimbursement:reimbursementList){
            // The first participant's amount is raised by the settled amount, while the second's is
            // lowered by the same amount. For example, with an amount of 20 the first's 10 becomes
            // 30 and the second's 5 becomes -15. Rows matching neither name are still written back,
            // unchanged.
            if(reimbursement.getParticipantName().equals(owesDataObject.getFirstParticipant())){
                /* Adding to the earlier settlements */
                reimbursement.setReimbursementAmount(reimbursement.getReimbursementAmount()+owesDataObject.getAmount());
            }else if(reimbursement.getParticipantName().equals(owesDataObject.getSecondParticipant())){
                reimbursement.setReimbursementAmount(reimbursement.getReimbursementAmount()+(owesDataObject.getAmount()*-1));
            }

            reimbursementDao.updateReimbursement(reimbursement);
        }

        // Reloaded only so the stored values can be logged.
        List<Reimbursement> updatedReimbursementList = reimbursementDao.loadByExpense(expense.getExpenseId());

        for(Reimbursement reimbursement:updatedReimbursementList){
            Log.d("ReimbursementList",reimbursement.getParticipantName()+","
                    +reimbursement.getReimbursementAmount());
        }

        return null;
    }
}
