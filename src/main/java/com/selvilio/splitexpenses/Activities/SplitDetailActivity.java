/*
 * Form for creating an expense: a title, a description, a currency chosen from a picker, and a
 * participant list capped at Constant.PARTICIPANT_SIZE. nameList and the adapter hold the same
 * names in the same order. The add button appends to both, and load removes the same index from
 * both. The done menu item checks the fields, starts DataBaseAsync to insert the Expense plus one
 * zero reimbursement per participant, then opens ExpenseBalanceActivity and closes this screen.
 * The expense is stored and later looked up by expensePosition, the item count passed in from
 * LoginActivity.
 */
package com.selvilio.splitexpenses.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mynameismidori.currencypicker.CurrencyPicker;
import com.mynameismidori.currencypicker.CurrencyPickerListener;
import com.selvilio.splitexpenses.Adapters.ParticipantListAdapter;
import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Database.ExpenseDao;
import com.selvilio.splitexpenses.Database.ReimbursementDao;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.Constant;
import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.Reimbursement;
import com.selvilio.splitexpenses.Views.materialedittext.MaterialEditText;

import java.util.ArrayList;

public class SplitDetailActivity extends AppCompatActivity implements ParticipantListAdapter.Loader {

    // instance variables
    private ParticipantListAdapter adapter;
    /**
     * Mirror of the adapter's names, used for the duplicate and size checks and saved with the
     * expense.
     */
    private ArrayList<String> nameList;
    /**
     * Defaults to 0 when the extra is missing. It is used both as the stored recycler position and
     * as the key for loading the expense back.
     */
    private int expensePosition;
    LinearLayout linearLayout;
    MaterialEditText editTitle, editNames, editDescription,editCurrency;
    TextView countParticipants;
    private AppDataBase mdb;
    Button addButton;
    /**
     * Extra key sent with EXPENSE_STATE value 2 when ExpenseBalanceActivity is started from here.
     */
    public static final String SPLITDETAIL_EXPENSE_POSITION=" the position of the expense from SplitDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_detail);
        setTitle("New Expense");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Get access to the database
        mdb = AppDataBase.getFileDatabase(this);

        //Get the recycler count from LoginActivity
        expensePosition = getIntent().getIntExtra(LoginActivity.SIZE_INDICE, 0);
        Log.d("INDICE", "the size of the recycler is " + expensePosition);

        // Create the list name
        nameList =new ArrayList<>();

        //Find the View field
        editTitle=findViewById(R.id.editTitleId);
        editNames=findViewById(R.id.participants_edit);
        editDescription=findViewById(R.id.descriptionId);
        editCurrency=findViewById(R.id.editCurrencyId);
        countParticipants=findViewById(R.id.countParticipants);
        linearLayout=findViewById(R.id.ll);

        RecyclerView recycler= findViewById(R.id.participant_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter= new ParticipantListAdapter(this);
        adapter.setLoader(this);
        recycler.setAdapter(adapter);

        addButton= findViewById(R.id.add_button);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name= editNames.getText().toString();
                // Only an exact empty string is rejected, so a name made of spaces passes.
                // Duplicates are found with contains, which makes the match case sensitive.
                if(!name.equals("")) {
                    if(!nameList.contains(name)) {
                        // A name is added while fewer than PARTICIPANT_SIZE are listed. If the
                        // limit were 5, the fifth name would be accepted and the sixth would get
                        // the snackbar.
                        if (nameList.size() < Constant.PARTICIPANT_SIZE) {
                            adapter.addNames(name);
                            nameList.add(name);
                            // The whole count string is built before String.valueOf is applied,
                            // giving text such as Participants (2/5) when the limit is 5.
                            countParticipants.setText("Participants (" + String.valueOf(nameList.size() + "/" + Constant.PARTICIPANT_SIZE + ")"));
                        } else {
                            Snackbar sb = Snackbar.make(linearLayout, "you can't add other participants", Snackbar.LENGTH_SHORT);
                            sb.show();
                        }
                        // The field is cleared for new and over-limit names alike, but kept for a
                        // duplicate.
                        editNames.setText("");
                    }else{
                        Snackbar sb= Snackbar.make(linearLayout," Already on the list ",Snackbar.LENGTH_SHORT);
                        sb.show();
                    }
                }else{
                    Snackbar sb= Snackbar.make(linearLayout,"Invalid participant name",Snackbar.LENGTH_SHORT);
                    sb.show();
                }

            }
        });

        initListener();
        prepareView();
    }

    private void prepareView() {
        // Sets the counter before any name is added, so it starts at 0 of the limit.
        countParticipants.setText("Participants (" + String.valueOf(nameList.size() + "/" + Constant.PARTICIPANT_SIZE + ")"));
    }

    // Initialize the listener
    private void initListener() {

        // Clears any key listener on the field; the currency code is set from the picker's
        // selection instead.
        editCurrency.setOnKeyListener(null);
        editCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CurrencyPicker picker = CurrencyPicker.newInstance("Select Currency");
                picker.setListener(new CurrencyPickerListener() {
                    @Override
                    public void onSelectCurrency(String name, String code, String symbol, int flagDrawableResID) {
                        // Only the code, not the name or symbol, goes into the field and later
                        // into the Expense.
                        editCurrency.setText(code);
                        picker.dismiss();}
                  });
                    picker.show(getSupportFragmentManager(), "CURRENCY_PICKER");
               }

        });
    }


    //Menu methods *****************************************************************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detail_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.done_item:
                // Title, description and at least one participant are required. The currency is
                // not checked, so an empty code can be saved.
                if (!editTitle.getText().toString().equals("") && !editDescription.getText().toString().equals("") && nameList.size() != 0) {
                    // execute returns at once, so the next screen is started without waiting for
                    // the insert to finish.
                    new DataBaseAsync().execute();
                    Intent intent = new Intent(this, ExpenseBalanceActivity.class);
                    intent.putExtra(SPLITDETAIL_EXPENSE_POSITION, expensePosition);
                    intent.putExtra(LoginActivity.EXPENSE_STATE,2);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
                    // finish removes this form from the back stack, so going back from the balance
                    // screen does not return to it.
                    finish();
                } else {
                    Snackbar sb = Snackbar.make(linearLayout, "Please complete all the fields", Snackbar.LENGTH_LONG);
                    sb.show();
                }

                break;

            case android.R.id.home:
                // Navigate back to parent activity
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
        return true;
    }


    @Override
    public void load(int position) {
        // Called by the adapter for a removed row. Removing the same index from nameList keeps
        // both lists aligned, which relies on every name having been added to both in the same
        // order.
        adapter.deleteName(position);
        nameList.remove(position);
        countParticipants.setText("Participants (" + String.valueOf(nameList.size() + "/" + Constant.PARTICIPANT_SIZE + ")"));
    }


    /**
     * Builds the expense from the current field values, then writes it and its reimbursement rows
     * in the background.
     */
    private class DataBaseAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            Expense expense= new Expense();
            expense.setTitle(editTitle.getText().toString());
            expense.setDescription(editDescription.getText().toString());
            expense.setCurrency(editCurrency.getText().toString());
            expense.setNameList(nameList);
            expense.setRecyclerPosition(expensePosition);


            AppDataBase mdb =AppDataBase.getFileDatabase(SplitDetailActivity.this);

            // Inserting the Expense
            mdb.expenseDao().insert(expense);

            // Get the id of the expense inserted
            ExpenseDao expenseDao= AppDataBase.getFileDatabase(SplitDetailActivity.this).expenseDao();
            // Rather than taking an id from insert, the new row is looked up by the recycler
            // position set on it above.
            Expense expenseInserted= expenseDao.loadExpense(expensePosition);

            //Reference the participant name list
            ArrayList<String> participantNames= expense.getNameList();

            //Reference the reimbursement dao
            ReimbursementDao reimbursementDao= AppDataBase.getFileDatabase(SplitDetailActivity.this).reimbursementDao();

            // Initialize the reimbursement object
            Reimbursement reimbursementInit= new Reimbursement();

            // insert  name
            for(String names: participantNames ){
                // One Reimbursement instance is refilled and passed to insertReimbursement for
                // each name, giving every participant a starting amount of 0.0 tied to the new
                // expense's id.
                reimbursementInit.setParticipantName(names);
                reimbursementInit.setReimbursementAmount(0.0);
                reimbursementInit.setExpenseId(expenseInserted.getExpenseId());
                reimbursementDao.insertReimbursement(reimbursementInit);
            }

            // A Void task: it returns nothing, and no completion callback is overridden.
            return null;
        }
    }
}
