/*
 * Adds a new cost entry to the expense selected in ExpenseBalanceActivity, or edits an existing
 * one, depending on the edit_expense_indice extra. A background task loads the participants, and
 * in edit mode the entry at the recycler position, then fills the payer spinner and a list showing
 * each participant's equal share of the amount. Text and spinner listeners invalidate the options
 * menu so the done item appears once the required fields are filled. Done runs an insert or update
 * task on a background thread and leaves the screen without waiting for it.
 */
package com.selvilio.splitexpenses.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvilio.splitexpenses.Adapters.ParticipantsPartAdapter;
import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Database.ExpenseDao;
import com.selvilio.splitexpenses.Database.ExpenseDetailDao;
import com.selvilio.splitexpenses.Fragments.DateDialog;
import com.selvilio.splitexpenses.Fragments.ExpensesFragment;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.ExpenseDetail;
import com.selvilio.splitexpenses.Utilities.ListParticipantExpenseDetail;
import com.selvilio.splitexpenses.Utilities.ParticipantCurrency;
import com.selvilio.splitexpenses.Utilities.ParticipantTest;
import com.selvilio.splitexpenses.Utilities.SampleRecycler;

import java.util.ArrayList;
import java.util.List;

public class ExpenseCategorieActivity extends AppCompatActivity {
    Spinner payedBySpinner;
    TextInputEditText dateEdit;
    TextInputEditText amountEdit;
    TextInputEditText titleEdit;
    TextView titleSize;

    ParticipantsPartAdapter ppAdapter;
    RecyclerView ppRecycler;

    /**
     * Per-participant share last pushed to ppAdapter, recomputed on every amount edit.
     */
    double amount;
    /**
     * 0 means a new entry; any other value means the entry at positionRecycler is edited.
     */
    private int expenseIndice;
    /**
     * Index into the list loadByPosition returns for the current expense, used only in edit mode.
     */
    private int positionRecycler;
    public static final String EXPENSECATEGORIE_EXPENSE_POSITION = " the position of the expense from ExpenseCategorieActivity";
    /**
     * Copied from the shared static at creation and sent back when a new entry is saved.
     */
    private int expensePosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_categorie);
        setTitle("New Expense");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra reads as 0, so launching without it opens new mode.
        expenseIndice = getIntent().getIntExtra("edit_expense_indice", 0);
        positionRecycler = getIntent().getIntExtra(ExpensesFragment.POSITION_RECYCLER, 0);
        titleSize = findViewById(R.id.categorie_titleSize);
        titleEdit = findViewById(R.id.categorie_title);
        amountEdit = findViewById(R.id.categorie_amount);
        dateEdit = findViewById(R.id.category_date);
        payedBySpinner = findViewById(R.id.payedBySpinner);
        expensePosition = ExpenseBalanceActivity.expensePosition;

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Invalidating the menu lets onPrepareOptionsMenu show done once title, amount and
                // date are all set.
                titleSize.setText(String.valueOf(s.length()));
                invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Date changes also invalidate the menu, since the date is one of the three fields done
        // needs in new mode.
        dateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The picker opens both on gaining focus and on click, since a tap on a field that already
        // has focus fires no focus change.
        dateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    DateDialog dateDialog = new DateDialog();
                    dateDialog.setView(dateEdit);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    dateDialog.show(ft, "Date Picker");
                }
            }
        });


        dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog dateDialog = new DateDialog();
                dateDialog.setView(dateEdit);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                dateDialog.show(ft, "Date Picker");
            }

            });
        // Picking a payer refreshes the menu too, though the visibility rule ignores the payer.
        payedBySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                invalidateOptionsMenu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ppRecycler = findViewById(R.id.pp_recycler);
        ppRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A SampleRecycler fills the list until the load task's onPostExecute swaps in a
        // ParticipantsPartAdapter.
        ppRecycler.setAdapter(new SampleRecycler());
        // Only one load task runs: new mode needs just the participants and currency, edit mode
        // also the stored entry.
        if(expenseIndice == 0){
            new GetExpenseAsync().execute();
        }else {
            new GetExpenseDetailAsync().execute(positionRecycler);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.expense_category_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done_item_expense_category:
            // In new mode the insert runs in the background while a fresh ExpenseBalanceActivity
            // is started with state 3 and the expense position, and this activity finishes; the
            // break stays inside this branch so edit mode falls through below.
            if(expenseIndice == 0){
                new DataBaseAsyncInsert().execute();
                Intent i = new Intent(this , ExpenseBalanceActivity.class);
                i.putExtra(LoginActivity.EXPENSE_STATE, 3);
                i.putExtra(ExpenseCategorieActivity.EXPENSECATEGORIE_EXPENSE_POSITION, expensePosition);

                startActivity(i);
                finish();
                break;
            }
                new UpdateExpenseDetailAsync().execute(positionRecycler);
                // after updating, go back like the home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
        }

        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.done_item_expense_category);
        // New mode needs a title, an amount and a date before done shows, with the payer not
        // checked; edit mode shows it always. Nothing here hides the item again.
        if(expenseIndice == 0){
            if(!titleEdit.getText().toString().equals("") && !amountEdit.getText().toString().equals("") && !dateEdit.getText().toString().equals("")){
                item.setVisible(true);
            }
        }else{
            item.setVisible(true);
        }
        return true;
    }
    /**
     * The amount field's value, where an empty field or a decimal point alone counts as 0.
     */
    private double amountValue() {
        // The save tasks and the amount watchers all parse through here, so they treat an empty
        // field and a lone decimal point the same way.
        String text = amountEdit.getText().toString();
        return text.isEmpty() || text.equals(".") ? 0 : Double.parseDouble(text);
    }
    private class DataBaseAsyncInsert extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            ExpenseDao expenseDao = AppDataBase.getFileDatabase(ExpenseCategorieActivity.this).expenseDao();
            Expense expense = expenseDao.loadExpense(ExpenseBalanceActivity.expensePosition);
            ExpenseDetail expenseDetail = new ExpenseDetail();
            expenseDetail.setDetail_title(titleEdit.getText().toString());
            // The menu check only makes sure the amount is non-empty, and a decimal point alone
            // counts as 0.
            expenseDetail.setAmount(amountValue());
            expenseDetail.setDate(dateEdit.getText().toString());
            // The payer stored is the spinner's text, a participant name, not an index.
            expenseDetail.setPayedBy(payedBySpinner.getSelectedItem().toString());
            // The parent expense is loaded only to take its id and currency, so the new entry
            // inherits the expense's currency.
            expenseDetail.setExpenseId(expense.getExpenseId());
            expenseDetail.setCurrency(expense.getCurrency());
            AppDataBase.getFileDatabase(ExpenseCategorieActivity.this).expenseDetailDao().insert(expenseDetail);
            return null;
        }
    }
    /**
     * Loads the participants and currency of the shared expense; onPostExecute then fills the
     * payer spinner and starts every participant's share at 0.0.
     */
    private class GetExpenseAsync extends AsyncTask<Void, Void, ParticipantCurrency> {
        @Override
        protected ParticipantCurrency doInBackground(Void... voids) {
            ExpenseDao expenseDao = AppDataBase.getFileDatabase(ExpenseCategorieActivity.this).expenseDao();
            Expense expense = expenseDao.loadExpense(ExpenseBalanceActivity.expensePosition);

            return new ParticipantCurrency(expense.getNameList(),expense.getCurrency());
        }

        @Override
        protected void onPostExecute(ParticipantCurrency result) {
            // The spinner's rows follow the stored name order, the same order used for the
            // participant list below.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ExpenseCategorieActivity.this, R.layout.spinner_item , result.getNameList());
            payedBySpinner.setAdapter(adapter);
            // participantList is final because the amount watcher below keeps it to divide by its
            // size.
            final List<ParticipantTest> participantList = new ArrayList<>();
            for (String name : result.getNameList()){
                participantList.add(new ParticipantTest(name,0.0,result.getCurrency()));
            }

            ppAdapter = new ParticipantsPartAdapter(ExpenseCategorieActivity.this, participantList);
            ppRecycler.setAdapter(ppAdapter);
            // The watcher is attached only after ppAdapter exists, because it calls
            // ppAdapter.changeAmount on every change.
            amountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    invalidateOptionsMenu();
                // Clearing the field resets every share to 0 without parsing.
                if(s.length() == 0){
                    amount = 0;
                    ppAdapter.changeAmount(amount);
                }else {
                    // The amount is split evenly, so 90 across 3 participants gives 30.0 each.
                    // A decimal point alone counts as 0, and an empty participant list divides by
                    // zero and gives Infinity.
                    amount = amountValue() / participantList.size();
                    ppAdapter.changeAmount(amount);
                }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }


    }
    /**
     * Loads the shared expense's entries and picks the one at the passed recycler index, returning
     * it with the participant names for onPostExecute to prefill the form.
     */
    private class GetExpenseDetailAsync extends AsyncTask<Integer, Void, ListParticipantExpenseDetail> {
        /**
         * Saved from the parameter but read only within doInBackground.
         */
        int recyclerPos ;
        @Override
        protected ListParticipantExpenseDetail doInBackground(Integer... integers) {
            recyclerPos = integers[0];
            ExpenseDetailDao expenseDetailDao = AppDataBase.getFileDatabase(ExpenseCategorieActivity.this).expenseDetailDao();
            ExpenseDao expenseDao = AppDataBase.getFileDatabase(ExpenseCategorieActivity.this).expenseDao();
            Expense expense = expenseDao.loadExpense(ExpenseBalanceActivity.expensePosition);
            List<ExpenseDetail> expenseDetailList = expenseDetailDao.loadByPosition(expense.getExpenseId());
            return new ListParticipantExpenseDetail(expenseDetailList.get(recyclerPos) , expense.getNameList());
        }

        @Override
        protected void onPostExecute(ListParticipantExpenseDetail result) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ExpenseCategorieActivity.this, R.layout.spinner_item , result.getParticipants());
            payedBySpinner.setAdapter(adapter);
            // Setting the title fires its watcher, which updates the counter and the menu.
            titleEdit.setText(result.getExpenseDetail().getDetail_title());
            // The amount is set before its watcher exists, so this prefill does not call
            // changeAmount on a ppAdapter that is still null.
            amountEdit.setText(String.valueOf(result.getExpenseDetail().getAmount()));
            dateEdit.setText(result.getExpenseDetail().getDate());
            // The stored payer name is looked up in the participant list to select the matching
            // spinner row.
            payedBySpinner.setSelection(result.getParticipants().indexOf(result.getExpenseDetail().getPayedBy()));
            final List<ParticipantTest> participantList = new ArrayList<>();
            for (String name : result.getParticipants()){
                // Each participant starts at the stored amount divided evenly, for example 90.0
                // over 3 names gives 30.0; the text is parsed back from the value String.valueOf
                // just wrote.
                participantList.add(new ParticipantTest(name , Double.valueOf(amountEdit.getText().toString())/result.getParticipants().size(), result.getExpenseDetail().getCurrency()));
            }

            ppAdapter = new ParticipantsPartAdapter(ExpenseCategorieActivity.this, participantList);
            ppRecycler.setAdapter(ppAdapter);
            amountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    invalidateOptionsMenu();
                    if(s.length() == 0){
                        amount = 0;
                        ppAdapter.changeAmount(amount);
                    }else {
                        // Same even split as in new mode, using this task's participantList size.
                        amount = amountValue() / participantList.size();
                        ppAdapter.changeAmount(amount);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
    /**
     * Reloads the entry list and takes the one at the passed index, overwrites title, amount, date
     * and payer from the form and updates it, keeping its id, expense and currency.
     */
    private class UpdateExpenseDetailAsync extends AsyncTask<Integer,Void, ExpenseDetail>{

        @Override
        protected ExpenseDetail doInBackground(Integer... integers) {
            ExpenseDetailDao expenseDetailDao = AppDataBase.getFileDatabase(ExpenseCategorieActivity.this).expenseDetailDao();
            ExpenseDao expenseDao = AppDataBase.getFileDatabase(ExpenseCategorieActivity.this).expenseDao();
            Expense expense = expenseDao.loadExpense(ExpenseBalanceActivity.expensePosition);

            List<ExpenseDetail> expenseDetailList = expenseDetailDao.loadByPosition(expense.getExpenseId());

            // The index is positionRecycler, the same one GetExpenseDetailAsync used, so the entry
            // saved is the one loaded only while loadByPosition returns the same order both times.
            ExpenseDetail expenseDetail = expenseDetailList.get(integers[0]);

            expenseDetail.setDetail_title(titleEdit.getText().toString());
            // Done shows in edit mode even with the amount cleared, which then counts as 0.
            expenseDetail.setAmount(amountValue());
            expenseDetail.setDate(dateEdit.getText().toString());
            expenseDetail.setPayedBy(payedBySpinner.getSelectedItem().toString());
            expenseDetailDao.update(expenseDetail);
            return null;
        }
    }

}
