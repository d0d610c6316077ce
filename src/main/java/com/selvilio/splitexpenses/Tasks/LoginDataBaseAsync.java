/*
 * Loads every expense row off the main thread through the expense DAO, then passes the list to
 * listener.taskFinish on the main thread; listener must be assigned before execute.
 */
package com.selvilio.splitexpenses.Tasks;

import android.os.AsyncTask;

import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Database.ExpenseDao;
import com.selvilio.splitexpenses.Utilities.Expense;

import java.util.List;

public class LoginDataBaseAsync extends AsyncTask<AppDataBase, Void, List<Expense>> {

    @Override
    protected List<Expense> doInBackground(AppDataBase... appDataBases) {
        AppDataBase mdb = appDataBases[0];
        ExpenseDao expenseDao = mdb.expenseDao();
        return expenseDao.getAll();
    }

    @Override
    protected void onPostExecute(List<Expense> exColl) {
        listener.taskFinish(exColl);
    }

    public TaskListener listener;
    public interface TaskListener{
        void taskFinish(List<Expense> exColl);
    }
}
