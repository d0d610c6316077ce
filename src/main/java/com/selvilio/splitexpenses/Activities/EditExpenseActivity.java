/*
 * Lets the user change an existing expense's title, description and participant list, then saves
 * it through Room on a background thread. The title, description and name list arrive as intent
 * extras, and the text fields are compared against a snapshot taken in onCreate to decide whether
 * the done item shows and whether leaving asks for confirmation. Participant edits go to nameList
 * and to ParticipantListAdapter side by side, and the adapter calls back into load to remove one.
 * SaveEdit reads the current field values and nameList, updates the expense and rebuilds its
 * reimbursement rows.
 */
package com.selvilio.splitexpenses.Activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvilio.splitexpenses.Adapters.ParticipantListAdapter;
import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Database.ReimbursementDao;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.Reimbursement;

import java.util.ArrayList;
import java.util.List;

public class EditExpenseActivity extends AppCompatActivity implements ParticipantListAdapter.Loader {

    /**
     * Intent extra keys the caller fills: the two strings prefill the fields and the list extra
     * becomes nameList, which has to be present since onCreate loops over it.
     */
    public static final String EDIT_TITLE = " the title of the expense to edit";
    public static final String EDIT_DESCRIPTION = " the description of the expense to edit";
    public static final String EDIT_NAMES = " the participants of the expense to edit";

    EditText editTitle;
    EditText editDescription;
    EditText editAddName;
    ParticipantListAdapter adapter;
    ArrayList<String> nameList;
    TextView titleSize;
    TextView descriptionSize;
    TextView countParticipants;

    LinearLayout titlesizeLayout;
    LinearLayout descriptionsizeLayout;
    LinearLayout editLayout;

    /**
     * Snapshot of the text as opened; menu visibility and the leave prompt compare against these
     * two, not against the participants.
     */
    String title;
    String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_expense);
        setTitle("Edit Expense");
        /**
         * setting the arrow button to come back to the previous activity
         */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editTitle = findViewById(R.id.editTitleId_edit);
        editDescription = findViewById(R.id.editDescription_edit);
        editAddName = findViewById(R.id.edit_participants_edit);
        titleSize = findViewById(R.id.titleSize);
        descriptionSize = findViewById(R.id.descriptionSize);
        titlesizeLayout = findViewById(R.id.titleLayout);
        countParticipants = findViewById(R.id.edit_countParticipants);
        descriptionsizeLayout = findViewById(R.id.descriptionLayout);
        // The fields are filled before their watchers are attached, so the prefilled text does not
        // make the counters appear or refresh the menu.
        editTitle.setText(getIntent().getStringExtra(EDIT_TITLE));
        editDescription.setText(getIntent().getStringExtra(EDIT_DESCRIPTION));
        editLayout = findViewById(R.id.ll_edit);
        // Each edit shows the character count and invalidates the menu so onPrepareOptionsMenu can
        // decide again whether done is visible.
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titlesizeLayout.setVisibility(View.VISIBLE);
                titleSize.setText(String.valueOf(s.length()));
                invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                descriptionsizeLayout.setVisibility(View.VISIBLE);
                descriptionSize.setText(String.valueOf(s.length()));
                invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        title = editTitle.getText().toString();
        description = editDescription.getText().toString();

         nameList = getIntent().getStringArrayListExtra(EDIT_NAMES);
        adapter = new ParticipantListAdapter(this);
        adapter.setLoader(this);

        RecyclerView recycler = findViewById(R.id.edit_participant_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));

        // The adapter and nameList are filled in the same order and kept parallel, so a position
        // from the adapter indexes both in load.
        for (String name : nameList) {
            adapter.addNames(name);
        }
        recycler.setAdapter(adapter);

        countParticipants.setText(String.valueOf(nameList.size()));

        Button addButton = findViewById(R.id.edit_add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editAddName.getText().toString();
                // Only an empty name is rejected; a name made of spaces or one already in the list
                // is added as another entry.
                if( !name.equals("")){
                    adapter.addNames(name);
                    nameList.add(name);
                    countParticipants.setText(String.valueOf(nameList.size()));
                    editAddName.setText("");

                }else{
                    Snackbar snackbar = Snackbar.make(editLayout , "Invalid participant name", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
        });

    }

    /**
     * disabling the back button
     */
    @Override
    public void onBackPressed() {
        
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_expense_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving without a prompt happens only when both texts match the snapshot;
                // participant changes alone never trigger the confirmation.
                if(editTitle.getText().toString().equals(title) && editDescription.getText().toString().equals(description) ){
                    NavUtils.navigateUpFromSameTask(this);
                }else {
                    new AlertDialog.Builder(this)
                            .setTitle("Confirmation")
                            .setMessage("Are you sure to quit without saving")
                            .setPositiveButton(android.R.string.yes,

                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            NavUtils.navigateUpFromSameTask(EditExpenseActivity.this);
                                        }
                                    })
                            .setNegativeButton(android.R.string.no,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.cancel();
                                        }
                                    }).show();


                }
                break;
            case R.id.done_item_edit_expense:
                // The save is queued on a background thread and navigation up happens at once,
                // without waiting for it to finish.
                new SaveEdit().execute(AppDataBase.getFileDatabase(this));
                NavUtils.navigateUpFromSameTask(this);
                break;
        }

        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.done_item_edit_expense);
        // The item is only ever made visible here, once either text differs from its snapshot;
        // changing only the participants does not show it.
        if(!editTitle.getText().toString().equals(title) || !editDescription.getText().toString().equals(description)){
            item.setVisible(true);
        }
        return true;
    }

    /**
     * Called by the adapter with the tapped row's position; removing the same index from nameList
     * keeps the two lists and the counter in step.
     */
    @Override
    public void load(int position) {
        adapter.deleteName(position);
        nameList.remove(position);
        countParticipants.setText(String.valueOf(nameList.size()));

    }

    /**
     * Stores the edit on the expense at ExpenseBalanceActivity.expensePosition. Its reimbursements
     * are written again in the participants' order, which GetExpenseDetailBalance matches by index:
     * a kept participant keeps an amount, an added one starts at 0.0 and a removed one's row goes.
     */
    private class SaveEdit extends AsyncTask<AppDataBase, Void, Void> {
        @Override
        protected Void doInBackground(AppDataBase... appDataBases) {
            // The expense is found by the shared ExpenseBalanceActivity.expensePosition, not by
            // anything passed in the intent.
            Expense expense = appDataBases[0].expenseDao().loadExpense(ExpenseBalanceActivity.expensePosition);
            expense.setTitle(editTitle.getText().toString());
            expense.setDescription(editDescription.getText().toString());
            expense.setNameList(nameList);
            appDataBases[0].expenseDao().upadate(expense);

            ReimbursementDao reimbursementDao = appDataBases[0].reimbursementDao();
            // The old rows are fetched first and all deleted, but oldList stays in memory so their
            // amounts can be carried over below.
            List<Reimbursement> oldList = reimbursementDao.loadByExpense(expense.getExpenseId());
            for (Reimbursement reimbursement : oldList) {
                reimbursementDao.deleteReimbursement(reimbursement);
            }
            for (String name : nameList) {
                Reimbursement reimbursement = new Reimbursement();
                // Matching is by participant name: old rows A 5.0 and B 3.0 with nameList A, C
                // insert A with 5.0 and a fresh row for C, and B is not written back. The matched
                // row is removed from oldList so a repeated name takes the next match or a fresh
                // row, and the break right after stops the loop before it steps over the changed
                // list.
                for (Reimbursement old : oldList) {
                    if (old.getParticipantName().equals(name)) {
                        reimbursement = old;
                        oldList.remove(old);
                        break;
                    }
                }
                // A carried-over row still holds its deleted id, so the id is reset to 0 for it
                // and for fresh rows alike before inserting.
                reimbursement.setReimbursement_id(0);
                reimbursement.setParticipantName(name);
                reimbursement.setExpenseId(expense.getExpenseId());
                reimbursementDao.insertReimbursement(reimbursement);
            }
            return null;
        }
    }

}
