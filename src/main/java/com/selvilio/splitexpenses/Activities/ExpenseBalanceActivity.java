/*
 * Shows one expense as two swipeable tabs under a toolbar whose title comes from the database.
 * onCreate first sets the static expensePosition from the intent, then builds the toolbar and the
 * pager, and last starts GetTitle. GetTitle loads the expense at that position off the main thread
 * and, back on it, stores the result in expense and sets the title. The edit menu item builds its
 * intent from that stored expense.
 */
package com.selvilio.splitexpenses.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Fragments.BalanceFragment;
import com.selvilio.splitexpenses.Fragments.ExpensesFragment;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.CustomViewPager;
import com.selvilio.splitexpenses.Utilities.Expense;

/**
 * Shows one expense in two tabs, its items and its balance. expensePosition names the expense for
 * every screen and task opened from here.
 */
public class ExpenseBalanceActivity extends AppCompatActivity {

    /**
     * The recycler position of the current expense. Kept when the screen is started without a
     * state, as by Up from the screens opened here.
     */
    public static int expensePosition;
    public TextView toolbarTitle;
    /** The expense shown, loaded with the toolbar title; the edit screen starts with its values. */
    Expense expense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_balance);

        // The state tells which screen sent the position, and so under which key it travels.
        switch (getIntent().getIntExtra(LoginActivity.EXPENSE_STATE, 0)) {
            // State 0, the default when the extra is absent, and any state outside 1 to 3 match no
            // case, so expensePosition keeps the value it held before.
            case 1:
                // A missing position extra gives position 0.
                expensePosition = getIntent().getIntExtra(LoginActivity.LOGIN_EXPENSE_POSITION, 0);
                break;
            case 2:
                expensePosition = getIntent().getIntExtra(SplitDetailActivity.SPLITDETAIL_EXPENSE_POSITION, 0);
                break;
            case 3:
                expensePosition = getIntent().getIntExtra(ExpenseCategorieActivity.EXPENSECATEGORIE_EXPENSE_POSITION, 0);
                break;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the title is shown in toolbarTitle, which GetTitle
        // fills.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = findViewById(R.id.toolbar_title);

        CustomViewPager viewPager = findViewById(R.id.tabanim_viewpager);
        // FragmentPagerAdapter calls getItem only for a page whose fragment the fragment manager
        // does not hold yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the Expenses tab and every other position gives the Balance tab;
                // getCount limits the positions to 0 and 1.
                return position == 0 ? new ExpensesFragment() : new BalanceFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles must keep the same order as getItem, since setupWithViewPager
                // labels the tabs from them.
                return position == 0 ? "Expenses" : "Balance";
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabanim_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Room refuses queries on the main thread, so the expense is loaded in a task, and expense
        // stays null until that task ends.
        new GetTitle().execute(AppDataBase.getFileDatabase(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.expense_balance_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit_expense) {
            Intent intent = new Intent(this, EditExpenseActivity.class);
            intent.putExtra(EditExpenseActivity.EDIT_TITLE, expense.getTitle());
            intent.putExtra(EditExpenseActivity.EDIT_DESCRIPTION, expense.getDescription());
            intent.putStringArrayListExtra(EditExpenseActivity.EDIT_NAMES, expense.getNameList());
            startActivity(intent);
            return true;
        }
        // Other items, Up among them, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private class GetTitle extends AsyncTask<AppDataBase, Void, Expense> {
        @Override
        protected Expense doInBackground(AppDataBase... appDataBases) {
            // expensePosition is read when the task runs, not when it is created; loadExpense
            // returns null when no expense holds that position.
            return appDataBases[0].expenseDao().loadExpense(expensePosition);
        }

        @Override
        protected void onPostExecute(Expense loaded) {
            // onPostExecute runs on the main thread, which is why it may set the view here.
            expense = loaded;
            toolbarTitle.setText(loaded.getTitle());
        }
    }
}
