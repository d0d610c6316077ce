/*
 * Shows a list of expense details with title, payer, formatted amount and currency, and reports
 * taps to a Loader along with the row position. A long press starts a contextual action mode that
 * turns off paging on the CustomViewPager, hides the tabs, the floating button and the bottom
 * layout, and highlights the row. The mode's delete action asks for confirmation, removes the row
 * from the list and runs DeleteData. DeleteData renumbers and deletes rows in the database off the
 * main thread, then writes the new total and per-participant share into the two text views the
 * host passed in.
 */
package com.selvilio.splitexpenses.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvilio.splitexpenses.Activities.ExpenseBalanceActivity;
import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Database.ExpenseDao;
import com.selvilio.splitexpenses.Database.ExpenseDetailDao;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.CustomViewPager;
import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.ExpenseDetail;
import com.selvilio.splitexpenses.Utilities.ListParticipantsListExpensDetail;

import java.util.ArrayList;
import java.util.List;

public class ExpenseListAdapter extends RecyclerView.Adapter<ExpenseListAdapter.MyHolder> {

    /**
     * Grows through updateList and shrinks on delete; its indexes are the positions handed to the
     * Loader and used by DeleteData.
     */
    private List<ExpenseDetail> expenseDetailList;
    private Context context;
    /**
     * Host views that the action mode hides while it is active and restores in
     * onDestroyActionMode.
     */
    private FloatingActionButton fb;
    private View bottom_layout;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private TextView noDataText;
    /**
     * Receive the recomputed overall total and per-participant share after a delete.
     */
    private TextView totalExpenses;
    private TextView partExpenses;
    private Loader loader;
    /**
     * Loaded on each long press and shared by every holder, so the callbacks animate with whatever
     * the latest long press loaded.
     */
    private Animation open_anim;
    private Animation close_anim;
    private Animation fade_in;
    private Animation fade_out;

    /**
     * Holds references to the host's views for the adapter's lifetime; the action mode and the
     * delete path use them directly.
     */
    public ExpenseListAdapter(Context context,TabLayout tabLayout,CustomViewPager viewPager,
                              FloatingActionButton fb,View bottom_layout,
                              TextView noDataText,TextView totalExpenses,TextView partExpenses){
        this.context=context;
        expenseDetailList=new ArrayList<>();
        this.tabLayout=tabLayout;
        this.viewPager=viewPager;
        this.fb=fb;
        this.bottom_layout=bottom_layout;
        this.noDataText=noDataText;
        this.totalExpenses=totalExpenses;
        this.partExpenses=partExpenses;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expense_list_item,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ExpenseDetail expenseDetail=expenseDetailList.get(position);
        holder.bind(expenseDetail,position);
    }
    @Override
    public int getItemCount() {
        return expenseDetailList.size();
    }

    /**
     * Appends rather than replaces, so passing rows that are already shown displays them twice; it
     * then redraws the whole list.
     */
    public void updateList(List<ExpenseDetail>list){
        expenseDetailList.addAll(list);
        this.notifyDataSetChanged();
    }
    public void setLoader(Loader loader){
        this.loader=loader;
    }
    public List<ExpenseDetail>getArrayList(){
        return expenseDetailList;
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private  TextView expense_name;
        private  TextView tvPaidBy;
        private  TextView participant_name;
        private  TextView value_expense;
        /**
         * Kept per holder, so the null check in the long-press handler only stops this same holder
         * from starting a second action mode.
         */
        private  ActionMode mActionMode;
        private RelativeLayout relativeLayout;
        private TextView currency;
        /**
         * Adapter position from the last bind; both a tap and a delete act on this value.
         */
        private int position;

        public MyHolder(View itemView) {
            super(itemView);
            expense_name=itemView.findViewById(R.id.expense_name);
            tvPaidBy=itemView.findViewById(R.id.tvPaidBy);
            participant_name=itemView.findViewById(R.id.participant_name_expense_list);
            value_expense=itemView.findViewById(R.id.value_expense);
            relativeLayout=itemView.findViewById(R.id.expense_adapter_relative);
            currency=itemView.findViewById(R.id.currency_name_expense_list);
            itemView.setOnClickListener(this);
        }
        public void bind(ExpenseDetail expenseDetail,int position){
            expense_name.setText(expenseDetail.getDetail_title());
            participant_name.setText(expenseDetail.getPayedBy());
            value_expense.setText(String.format("%.2f", expenseDetail.getAmount()));
            currency.setText(expenseDetail.getCurrency());
            this.position=position;
            // The long-press listener is set again on every bind, so a recycled view always works
            // with its current row.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mActionMode != null) {
                        return false;
                    }
                    // The animations are loaded before the action mode starts because the action
                    // mode callbacks use them.
                    open_anim= AnimationUtils.loadAnimation(context,R.anim.open_anim);
                    close_anim=AnimationUtils.loadAnimation(context,R.anim.close_anim);
                    fade_in=AnimationUtils.loadAnimation(context,R.anim.fade_in);
                    fade_out=AnimationUtils.loadAnimation(context,R.anim.fade_out);
                    // The cast requires the row's context to be an AppCompatActivity. Returning
                    // true consumes the long press, so no click follows.
                    mActionMode = ((AppCompatActivity) view.getContext()).startSupportActionMode(actionModeCallbacks);
                    return true;
                }
            });
        }
        /* intializing action mode callbacks to create action mode toolbar when a certain item is long pressed.
        handel delete item and on destroy tool bar method
         */
         private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.delete_menu, menu);
                // Paging is turned off and the tabs hidden so the user cannot leave this page
                // while a row is selected for deletion.
                viewPager.setPagingEnabled(false);
                tabLayout.setVisibility(View.GONE);
                relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.deleteColor));
                expense_name.setTextColor(context.getResources().getColor(R.color.white));
                tvPaidBy.setTextColor(context.getResources().getColor(R.color.white));
                participant_name.setTextColor(context.getResources().getColor(R.color.white));
                fb.setAnimation(close_anim);
                fb.setVisibility(View.GONE);
                fb.setClickable(false);
                bottom_layout.setAnimation(fade_in);
                bottom_layout.setVisibility(View.GONE);
                return true;
            }
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.delete_item:
                        new AlertDialog.Builder(context)
                                .setMessage("Confirm delete ?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The task reads rows from the database, not
                                        // expenseDetailList, so removing the in-memory entry right
                                        // after does not change what the task deletes. Both use
                                        // this holder's position as it is now.
                                        new DeleteData().execute();
                                        // Removes the entry at the same position that DeleteData
                                        // captured. The full redraw rebinds every holder, so their
                                        // stored positions match the shortened list.
                                        expenseDetailList.remove(position);
                                        notifyDataSetChanged();
                                        if(getItemCount()==0){
                                            noDataText.setVisibility(View.VISIBLE);
                                        }
                                        Snackbar snackbar= Snackbar.make(bottom_layout,"Expense deleted"
                                                , Snackbar.LENGTH_SHORT);
                                        snackbar.show();
                                        // Finishing the mode triggers onDestroyActionMode, which
                                        // restores the host views.
                                        mode.finish();
                                    }

                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        // Returns true whether or not the user confirms; cancelling only dismisses
                        // the dialog, and the action mode stays open.
                        return true;
                    default:
                        return false;
                }
            }
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Cleared first so the next long press on this holder can start a new action mode.
                mActionMode = null;
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setPagingEnabled(true);
                relativeLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                expense_name.setTextColor(context.getResources().getColor(R.color.text_color_main));
                tvPaidBy.setTextColor(context.getResources().getColor(R.color.participant_name));
                participant_name.setTextColor(context.getResources().getColor(R.color.participant_name));
                fb.setVisibility(View.VISIBLE);
                fb.setAnimation(open_anim);
                fb.setClickable(true);
                bottom_layout.setAnimation(fade_out);
                bottom_layout.setVisibility(View.VISIBLE);
            }
        };
        @Override
        public void onClick(View view) {
        // The Loader must be set before the first tap; it receives the position from the last
        // bind.
        loader.load(position);
        }

        /**
         * Does the database work off the main thread and returns the refreshed rows together with
         * the participant count and currency for onPostExecute.
         */
        private class DeleteData extends AsyncTask<Void, Void, ListParticipantsListExpensDetail>{
            // Taken when the task is made, before a new layout can bind this holder to another row.
            private final int position = MyHolder.this.position;

            @Override
            protected ListParticipantsListExpensDetail doInBackground(Void... voids) {
                //first loading the expense using the position of the expense received from the ExpenseBalanceActivity
                ExpenseDao expenseDao = AppDataBase.getFileDatabase(context).expenseDao();
                // The expense comes from the activity's static field, not from anything held by
                // this adapter.
                Expense expense = expenseDao.loadExpense(ExpenseBalanceActivity.expensePosition);

                //loading the list of expense details
                ExpenseDetailDao expenseDetailDao = AppDataBase.getFileDatabase(context).expenseDetailDao();
                // The loop and the delete below index into these reloaded rows by position, so
                // position must be below their count, or get throws on the background thread.
                List<ExpenseDetail> expenseDetails= expenseDetailDao.loadByPosition(expense.getExpenseId());

                //decreesing the recycler position of the next item after deleted in recyclerview by 1
                for(int i=position;i<expenseDetails.size();i++){
                    expenseDetails.get(i).setRecyclerPosition(expenseDetails.get(i).getRecyclerPosition()-1);
                    expenseDetailDao.update(expenseDetails.get(i));
                }
                //then delete the expense detail from the database
                expenseDetailDao.delete(expenseDetails.get(position));

                // then returns the list of expense Details to onPost Method.
                return new ListParticipantsListExpensDetail(expense.getNameList().size(),
                        expenseDetailDao.loadByPosition(expense.getExpenseId()),expense.getCurrency());
            }
            @Override
            protected void onPostExecute(ListParticipantsListExpensDetail lists) {
                // Runs on the main thread, so it can write to the text views. For amounts 30 and
                // 15 with three participants, the total shows as 45.00 plus the currency, and each
                // share shows as 15.00.
                double total = 0;
                for (ExpenseDetail detail : lists.getExpenseDetails()) {
                    total = total + detail.getAmount();
                }
                String updatedTotal=String.format("%.2f",total)+" "+lists.getCurrency();
                totalExpenses.setText(updatedTotal);
                // The int count is promoted to double, so zero participants gives Infinity, or NaN
                // when the total is also zero, rather than an exception.
                String value_Per_Participant=String.format("%.2f",total / lists.getSize())+" "+lists.getCurrency();
                partExpenses.setText(value_Per_Participant);
            }
        }
    }
    /**
     * Receives the adapter position of a tapped row.
     */
    public interface Loader{
        void load(int position);
    }
}
