/*
 * Computes, on a background thread, each participant's balance for the expense at
 * ExpenseBalanceActivity.expensePosition and hands the list to a listener on the main thread.
 * doInBackground loads that expense, its reimbursement rows and its detail rows, then builds one
 * BalanceDataObject per name in the expense's name list. When the expense has no detail rows,
 * every balance is zero. Otherwise a balance is what that name paid, minus an equal share of the
 * total, plus its reimbursement amount. onPostExecute passes the result to listener.
 */
package com.selvilio.splitexpenses.Tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.selvilio.splitexpenses.Activities.ExpenseBalanceActivity;
import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Database.ExpenseDao;
import com.selvilio.splitexpenses.Database.ExpenseDetailDao;
import com.selvilio.splitexpenses.Database.ReimbursementDao;
import com.selvilio.splitexpenses.Utilities.BalanceDataObject;
import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.ExpenseDetail;
import com.selvilio.splitexpenses.Utilities.Reimbursement;

import java.util.ArrayList;
import java.util.List;

public class GetExpenseDetailBalance extends AsyncTask<AppDataBase, Void, List<BalanceDataObject>> {



    @Override
    protected List<BalanceDataObject> doInBackground(AppDataBase... appDataBases) {
        AppDataBase mdb = appDataBases[0];

        ExpenseDao expenseDao = mdb.expenseDao();
        Expense expense = expenseDao.loadExpense(ExpenseBalanceActivity.expensePosition);

        ReimbursementDao reimbursementDao = mdb.reimbursementDao();
        // This list is read by index alongside participantList, so row i is used as the
        // reimbursement of the i-th name.
        List<Reimbursement> reimbursement = reimbursementDao.loadByExpense(expense.getExpenseId());

        ArrayList<String> participantList = expense.getNameList();
        String currency = expense.getCurrency();    //Getting the currency of the Expense.


        ExpenseDetailDao expenseDetailDao = mdb.expenseDetailDao();
        List<ExpenseDetail> expenseDetailList = expenseDetailDao
                .loadByPosition(expense.getExpenseId());

        Log.d("Test", "the size of expenseDetail list is "+expenseDetailList.size());


        List<BalanceDataObject> objectList = new ArrayList<>();

        Double sumAmount = expenseDetailDao.getSumAmount(expense.getExpenseId());
        Log.d("Test", "the sum amount is "+sumAmount);
        // Create Balance Data Object List
        for(int i=0;i<participantList.size();i++){

            //If user simple clicks on going to balance/owes without adding any       expenseDetail amount

            if(expenseDetailList.size()==0){
                objectList.add(new BalanceDataObject(participantList.get(i), currency, Double.valueOf(0)));
            }else{
                /* If user have added some expense Detail.*/
                Double sumAmountPerParticipant = expenseDetailDao.getSumAmountByParicipant(participantList.get(i), expense.getExpenseId());

                // A name with no detail rows gets null from the per-participant sum, so it becomes
                // 0.0 before the arithmetic below unboxes it.
                if(sumAmountPerParticipant==null){
                    sumAmountPerParticipant = 0.0;
                }
                // Example: a total of 90 split over 3 names gives a share of 30, so a name that
                // paid 50 with a reimbursement of -10 ends at 50 - 30 - 10 = 10.
                Double TotalAmount = sumAmountPerParticipant-(sumAmount/participantList.size())+(reimbursement.get(i).getReimbursementAmount());
                objectList.add(new BalanceDataObject(participantList.get(i), currency, TotalAmount));
            }

        }

        for(BalanceDataObject balanceDataObject:objectList){
            Log.d("Test", balanceDataObject.getParticipantName()+","+balanceDataObject
                    .getParticipantAmount());
        }
        return objectList;
    }

    @Override
    protected void onPostExecute(List<BalanceDataObject> balColl) {
        // listener is null until the caller assigns it, so it must be set before execute or this
        // call fails.
        listener.downloadfinish(balColl);
    }

    public TaskListener listener;
    public interface TaskListener{
        void downloadfinish(List<BalanceDataObject> balColl);
    }
}
