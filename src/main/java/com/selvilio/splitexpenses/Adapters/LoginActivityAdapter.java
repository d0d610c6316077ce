/*
 * Lists saved expenses as cards with title and description, and handles taps and long-press
 * deletion. A tap passes the row's bound position to the Loader given through setLoader, so
 * setLoader must be called before any row can be tapped. A long press hides the floating button,
 * paints the card in the delete color and opens a contextual toolbar with a delete item.
 * Confirming the delete removes the row from the in-memory list at once and starts a background
 * task that renumbers the stored expenses and deletes one of them. Ending the toolbar in any way
 * brings the button back and resets the card colors.
 */
package com.selvilio.splitexpenses.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Database.ExpenseDao;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.Expense;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter for {@link com.selvilio.splitexpenses.Activities.LoginActivity}
 */
public class LoginActivityAdapter extends RecyclerView.Adapter<LoginActivityAdapter.MyHolder> {


    /**
     * Used for the confirmation dialog, for loading the animations and for color lookups.
     */
    private Context context;
    /**
     * Rows shown by the adapter, where list index n is row n on screen. It starts empty, grows
     * only through setExpenseList and shrinks only through the delete confirmation.
     */
    private List<Expense> listItems;
    /**
     * Anchor view for the Snackbar shown after a delete.
     */
    private FrameLayout mCoordinatorLayout;
    private FloatingActionButton mFb;
    /**
     * Both are loaded on each long press and kept here so onDestroyActionMode can replay the
     * opening animation. They stay null until the first long press, which always comes before any
     * action mode ends.
     */
    private Animation animOpen, animClose;
    private Loader loader;
    /**
     * Source of the ExpenseDao used by the background delete task.
     */
    private AppDataBase mdb;
    /**
     * Shown when a delete leaves the list empty; nothing in the adapter hides it again.
     */
    private TextView noDataText;

    //constructor
    public LoginActivityAdapter(Context context, FrameLayout mCoordinatorLayout, FloatingActionButton mFb, AppDataBase mdb, TextView noDataText) {

        this.context = context;
        // The adapter keeps its own list, so adding to or removing from a list later passed to
        // setExpenseList does not change the rows.
        listItems = new ArrayList<>();
        this.mCoordinatorLayout = mCoordinatorLayout;
        this.mFb = mFb;
        this.mdb = mdb;
        this.noDataText = noDataText;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //inflating custom layout for items
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_login_item, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {


        Expense item = listItems.get(position);
        // The index is stored in the holder and used later for both taps and deletes, so it is
        // only current until the next rebind.
        holder.bind(item, position);

    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Must be set before the first tap, because onClick calls the loader without checking it.
     */
    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    //new expenses added to the adapter
    public void setExpenseList(List<Expense> listItems) {

        // Appends rather than replaces, so passing the same list twice shows each expense twice. A
        // full-set notification redraws every row, which also rebinds the positions stored in the
        // holders.
        this.listItems.addAll(listItems);
        notifyDataSetChanged();

    }


    //custom viewholder for the recyclerview
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title;
        private TextView description;
        private CardView item_layout;

        //for multiselection
        private ActionMode mActionMode;
        /**
         * Adapter index of the row last bound into this holder. onClick reads it, and
         * DeleteDataAsync copies it when the task is created.
         */
        private int position;
        private String item_title;

        //call back for multiple selection
        private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                //inflating toolbar on long press
                mode.getMenuInflater().inflate(R.menu.delete_menu, menu);


                // Returning true lets the action mode start with the delete menu.
                return true;

            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                // False tells the framework the menu was not changed, so nothing is redrawn on
                // prepare.
                return false;

            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

                // Only the delete item is handled here. Any other id falls through to return
                // false, so the framework treats that click as unhandled.
                switch (item.getItemId()) {

                    case R.id.delete_item:
                        // Nothing is removed until the user confirms. Both buttons end the action
                        // mode, which resets the row colors and brings back the button.
                        new AlertDialog.Builder(context)
                                .setMessage("Confirm delete ?")

                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        //delete all related data from the database

                                        new DeleteDataAsync().execute();


                                        // The database work runs in the background while the row
                                        // leaves the list at once; the task keeps the position
                                        // that this holder had when it was started.
                                        listItems.remove(position);
                                        // Notifying the whole set rebinds every visible holder.
                                        // The positions stored in holders below the removed row
                                        // each move up by one before the next tap or delete.
                                        notifyDataSetChanged();


                                        // When this delete empties the list, the no-data text is
                                        // shown.
                                        if (getItemCount() == 0) {
                                            noDataText.setVisibility(View.VISIBLE);
                                        }

                                        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, "Expense deleted", Snackbar.LENGTH_SHORT);
                                        snackbar.show();

                                        // Finishing the mode runs onDestroyActionMode, which
                                        // undoes the highlight on this holder.
                                        mode.finish();


                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Cancelling leaves both the list and the database
                                        // untouched.
                                        dialog.dismiss();
                                        mode.finish();

                                    }
                                })

                                .show();


                        return true;

                }


                return false;
            }

            //on destroy the action mode reset the ui
            @Override
            public void onDestroyActionMode(ActionMode mode) {

                // Clearing the field lets the next long press on this holder start a new mode.
                mActionMode = null;
                mFb.setAnimation(animOpen);
                mFb.setClickable(true);
                mFb.setVisibility(View.VISIBLE);
                item_layout.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
                title.setTextColor(context.getResources().getColor(R.color.text_color_main));
                description.setTextColor(context.getResources().getColor(R.color.text_color_main));

            }
        };


        /**
         * Child views are looked up once here and reused for every row bound to this holder.
         */
        public MyHolder(@NonNull View itemView) {


            super(itemView);

            title = itemView.findViewById(R.id.login_item_text1);
            description = itemView.findViewById(R.id.login_item_text2);
            item_layout = itemView.findViewById(R.id.login_item_layout);

            // The tap listener is set once per holder, while the long-press listener is set again
            // on every bind.
            itemView.setOnClickListener(this);
        }


        public void bind(Expense item, final int position) {


            title.setText(item.getTitle());
            description.setText(item.getDescription());
            item_title = item.getTitle();
            this.position = position;



            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The mode reference belongs to this holder, so this refuses a second long
                    // press only while this holder's own mode is open. Returning false leaves the
                    // press unhandled.
                    if (mActionMode != null)
                        return false;

                    //adding animations
                    animOpen = AnimationUtils.loadAnimation(context, R.anim.open_anim);
                    animClose = AnimationUtils.loadAnimation(context, R.anim.close_anim);
                    mFb.setAnimation(animClose);
                    mFb.setClickable(false);
                    mFb.setVisibility(View.GONE);
                    item_layout.setCardBackgroundColor(context.getResources().getColor(R.color.deleteColor));
                    title.setTextColor(context.getResources().getColor(R.color.white));
                    description.setTextColor(context.getResources().getColor(R.color.white));


                    //start the action mode
                    mActionMode = ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallbacks);


                    // Returning true consumes the long press, so it is not also delivered as a
                    // tap.
                    return true;
                }
            });

        }

        //async task to delete the related information from the database
        private class DeleteDataAsync extends AsyncTask<Void, Void, Void> {

            // Taken when the task is made, before a new layout can bind this holder to another row.
            private final int position = MyHolder.this.position;

            @Override
            protected Void doInBackground(Void... voids) {

                // Runs on the AsyncTask worker thread, keeping these blocking DAO calls off the
                // main thread.
                ExpenseDao eDao = mdb.expenseDao();
                List<Expense> list = eDao.getAll();

                //update the recyclerview's position for all the items which are below the deleting index
                for (int i = position + 1; i < list.size(); i++) {

                    // Example: deleting index 1 of four stored expenses lowers recyclerPosition by
                    // one for the expenses at indices 2 and 3, writes each back, and then deletes
                    // index 1. The index into getAll's result is taken to match the adapter index.
                    list.get(i).setRecyclerPosition(list.get(i).getRecyclerPosition() - 1);
                    eDao.upadate(list.get(i));


                }

                //delete the expense and all the related information further
                eDao.delete(list.get(position));
                return null;
            }
        }


        @Override
        public void onClick(View v) {
            // Passes the adapter index of the tapped row, not an expense id, to the hosting
            // activity.
            loader.load(position);
        }

    }

    //interface to implement listener from the hosting activity
    public interface Loader {
        /**
         * Receives the adapter index of a tapped row.
         */
        void load(int position);
    }
}
