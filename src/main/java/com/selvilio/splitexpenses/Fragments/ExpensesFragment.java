/*
 * Lists the expense details of the expense selected in ExpenseBalanceActivity, shows their total
 * and per-participant share, and lets the user add, edit or share them as an image. Each onResume
 * starts a GetExpenseDetail task that loads the expense, its details and its currency from the app
 * database off the main thread, then builds a fresh ExpenseListAdapter and updates the amounts on
 * the main thread. The three floating buttons share visibility state: fabButton toggles fabAdd and
 * fabShare when the list has items, and opens ExpenseCategorieActivity when it is empty. Sharing
 * renders every adapter row into one bitmap, writes it as a JPEG under the cache's images folder
 * and hands its FileProvider URI to a chooser.
 */
package com.selvilio.splitexpenses.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selvilio.splitexpenses.Activities.ExpenseBalanceActivity;
import com.selvilio.splitexpenses.Activities.ExpenseCategorieActivity;
import com.selvilio.splitexpenses.Adapters.ExpenseListAdapter;
import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.Database.ExpenseDao;
import com.selvilio.splitexpenses.Database.ExpenseDetailDao;
import com.selvilio.splitexpenses.Database.ReimbursementDao;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.CustomViewPager;
import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.ExpenseDetail;
import com.selvilio.splitexpenses.Utilities.ListParticipantsListExpensDetail;
import com.selvilio.splitexpenses.Utilities.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExpensesFragment extends Fragment implements ExpenseListAdapter.Loader {

    /**
     * Extra key under which load sends the tapped row's position to ExpenseCategorieActivity.
     */
    public static final String POSITION_RECYCLER = "position in recycler fragment";
    private ExpensesFragment mInstance;
    private FragmentActivity mActivity;

    private View view;

    public boolean IS_SHARE_SHOWING;

    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    public FloatingActionButton fabButton;
    public FloatingActionButton fabShare;
    public FloatingActionButton fabAdd;
    private View bottom_layout;
    private RecyclerView recycler;
    private TextView fragmentTextView;
    private TextView totalExpenses;
    private TextView partExpenses;
    AppDataBase mdb;
    /**
     * Name of the last screenshot written by mScreenshot; mShareImage rebuilds the file path from
     * it, so it must be set before sharing.
     */
    private String fileName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_expenses, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        fabButton = view.findViewById(R.id.fabButton);
        fabShare = view.findViewById(R.id.fabShare);
        fabAdd = view.findViewById(R.id.fabAdd);
        // The tabs and pager belong to the host activity's layout, not this fragment's view; they
        // are only handed on to the adapter.
        tabLayout = getActivity().findViewById(R.id.tabanim_tabs);
        viewPager = getActivity().findViewById(R.id.tabanim_viewpager);
        bottom_layout = view.findViewById(R.id.fragment_expense_bottom_layout);
        recycler = view.findViewById(R.id.fragment_expense_recycler);
        fragmentTextView = view.findViewById(R.id.expense_fragment_textview);
        totalExpenses = view.findViewById(R.id.total_expenses_text);
        partExpenses = view.findViewById(R.id.part_expenses_text);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mdb = AppDataBase.getFileDatabase(getActivity());
        initInstance();
        initListener();
    }

    private void initInstance() {
        mInstance = this;

        mActivity = getActivity();
    }

    private void initListener() {

        // Initial button state: only fabButton when the adapter already holds items, otherwise
        // only fabAdd. On a first creation the adapter is still null, so fabAdd shows until
        // GetExpenseDetail finishes.
        if (recycler.getAdapter() != null) {
            if (((ExpenseListAdapter) recycler.getAdapter()).getArrayList().size() > 0) {

                fabButton.setVisibility(View.VISIBLE);
                fabAdd.setVisibility(View.GONE);
                fabShare.setVisibility(View.GONE);
            } else {
                fabAdd.setVisibility(View.VISIBLE);
                fabButton.setVisibility(View.GONE);
                fabShare.setVisibility(View.GONE);
            }
        } else {
            fabAdd.setVisibility(View.VISIBLE);
            fabButton.setVisibility(View.GONE);
            fabShare.setVisibility(View.GONE);
        }

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (recycler.getAdapter() != null) {
                    if (((ExpenseListAdapter) recycler.getAdapter()).getArrayList().size() > 0) {

                        // With items, a tap toggles the menu: if fabShare is open both secondary
                        // buttons close, otherwise fabAdd and fabShare open beside fabButton.
                        if (fabShare.getVisibility() == View.VISIBLE) {

                            fabButton.setVisibility(View.VISIBLE);
                            fabAdd.setVisibility(View.GONE);
                            fabShare.setVisibility(View.GONE);
                        } else {
                            fabButton.setVisibility(View.VISIBLE);
                            fabAdd.setVisibility(View.VISIBLE);
                            fabShare.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With an empty list the tap acts like fabAdd, restoring the empty-state
                        // buttons and opening ExpenseCategorieActivity.
                        fabButton.setVisibility(View.GONE);
                        fabAdd.setVisibility(View.VISIBLE);
                        fabShare.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), ExpenseCategorieActivity.class);
                        getActivity().startActivity(intent);

                    }
                } else {
                    fabButton.setVisibility(View.GONE);
                    fabAdd.setVisibility(View.VISIBLE);
                    fabShare.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), ExpenseCategorieActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty list is captured; otherwise the tap does nothing.
                if (recycler.getAdapter() != null) {
                    if (((ExpenseListAdapter) recycler.getAdapter()).getArrayList().size() > 0) {
                        mScreenshot(recycler);
                    }
                }
            }
        });
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ExpenseCategorieActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the list and totals reflect the database each time the
        // fragment returns to the foreground.
        new GetExpenseDetail().execute();
        showPersonalisedAds();
    }

    @Override
    public void load(int position) {
        Intent intent = new Intent(getActivity(), ExpenseCategorieActivity.class);
        intent.putExtra("edit_expense_indice", 1);
        intent.putExtra(POSITION_RECYCLER,position);
        getActivity().startActivity(intent);
    }

    private class GetExpenseDetail extends AsyncTask<Void, Void, ListParticipantsListExpensDetail> {

        @Override
        protected ListParticipantsListExpensDetail doInBackground(Void... voids) {


            ExpenseDao expenseDao = mdb.expenseDao();
            // The expense is chosen by the static ExpenseBalanceActivity.expensePosition; its
            // details are then looked up by that expense's id.
            Expense expense = expenseDao.loadExpense(ExpenseBalanceActivity.expensePosition);

            ExpenseDetailDao expenseDetailDao = mdb.expenseDetailDao();

            ReimbursementDao reimbursementDao = mdb.reimbursementDao();
            reimbursementDao.loadByExpense(expense.getExpenseId());

            // Bundles the participant count, taken as the size of the expense's name list, with
            // the detail rows and the currency for onPostExecute.
            return new ListParticipantsListExpensDetail(expense.getNameList().size(), expenseDetailDao.loadByPosition(expense.getExpenseId()), expense.getCurrency());
        }

        @Override
        protected void onPostExecute(ListParticipantsListExpensDetail lists) {

            // When there are no items, the list and the buttons go back to their empty state and the
            // two amounts are reset.
            if (lists.getExpenseDetails().size() != 0) {

                fragmentTextView.setVisibility(View.INVISIBLE);

                // A new adapter is built on every load instead of updating the old one; it
                // receives the tabs, pager, fabButton, bottom layout and the three text views.
                ExpenseListAdapter expenseListAdapter = new ExpenseListAdapter(getContext(), tabLayout, viewPager, fabButton, bottom_layout, fragmentTextView, totalExpenses, partExpenses);
                expenseListAdapter.setLoader(ExpensesFragment.this);

                expenseListAdapter.updateList(lists.getExpenseDetails());
                recycler.setAdapter(expenseListAdapter);

                // The total is the sum of all detail amounts and the share divides it by the
                // participant count: details of 30.00 and 15.50 with 3 participants show 45.50 and
                // 15.17, each followed by the currency.
                double dp = 0;

                for (ExpenseDetail ex : lists.getExpenseDetails()) {
                    dp += ex.getAmount();
                }

                // String.format uses the default locale, so the decimal separator may be a comma.
                String dpStr = String.format("%.2f", dp);

                dpStr = dpStr + " " + lists.getCurrency();

                totalExpenses.setText(dpStr);

                double dpart = dp / lists.getSize();

                String dpartStr = String.format("%.2f", dpart) + " " + lists.getCurrency();
                partExpenses.setText(dpartStr);
                Log.d("LIST", "the currency is " + lists.getCurrency());

                if (lists.getExpenseDetails() != null && lists.getExpenseDetails().size() > 0) {

                    // Resets the buttons to the collapsed state, with only fabButton showing.
                    view.findViewById(R.id.fabShare).setVisibility(View.GONE);
                    view.findViewById(R.id.fabButton).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.fabAdd).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.fabShare).setVisibility(View.GONE);
                    view.findViewById(R.id.fabButton).setVisibility(View.GONE);
                    view.findViewById(R.id.fabAdd).setVisibility(View.VISIBLE);
                }

            } else {
                recycler.setAdapter(null);
                fragmentTextView.setVisibility(View.VISIBLE);
                fabAdd.setVisibility(View.VISIBLE);
                fabButton.setVisibility(View.GONE);
                fabShare.setVisibility(View.GONE);
                totalExpenses.setText("0.00 " + lists.getCurrency());
                partExpenses.setText("0.00 " + lists.getCurrency());
            }
        }
    }

    private void showPersonalisedAds() {
        AdView mAdView = view.findViewById(R.id.main_adview);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    //share the screenshot
    private void mScreenshot(RecyclerView recyclerView) {


        // The millisecond timestamp gives each screenshot a new name, the timestamp followed by
        // _SCREEN.jpg.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        fileName = timestamp + "_SCREEN.jpg";
        Bitmap bitmap;
        try {
            bitmap = getRecyclerViewScreenshot(recyclerView);
            // The images folder in the cache directory must be the same path that mShareImage
            // rebuilds for the FileProvider.
            File file = new File(mActivity.getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream fOut = new FileOutputStream(file + "/" + fileName);

            // Quality 100 is the highest JPEG setting; the stream is closed before sharing so the
            // file is complete when another app reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();
            mShareImage();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Either failure only logs the stack trace and shows a toast; nothing is shared.
            Toast.makeText(mActivity, "The list could not be shared", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "The list could not be shared", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders every adapter item, not just those on screen, by creating and binding a holder per
     * position, measuring it at the recycler's width with unbounded height, and taking its drawing
     * cache. Row heights add up to the final height: 4 rows of 120 px give a bitmap 480 px tall at
     * the recycler's measured width. Returns null when there is no adapter.
     */
    public Bitmap getRecyclerViewScreenshot(RecyclerView view) {
        RecyclerView.Adapter adapter = view.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            // With LruCache's default sizeOf each bitmap counts as one entry, so up to cacheSize
            // rows are kept.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Cache size is set as 1/8 of the available memory
            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {

                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {

                    // Rows are keyed by their position as a string so the second loop can draw
                    // them in order.
                    bitmaCache.put(String.valueOf(i), drawingCache);
                }
                height += holder.itemView.getMeasuredHeight();
            }

            bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            // White fill shows behind rows whose backgrounds are transparent.
            bigCanvas.drawColor(Color.WHITE);

            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmaCache.get(String.valueOf(i));
                // Each row is drawn at the running height, stacking rows top to bottom in adapter
                // order.
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();
                bitmap.recycle();
            }
        }
        return bigBitmap;
    }

    private void mShareImage() {
        // The host activity must be an ExpenseBalanceActivity; the text is its toolbar title, a
        // blank line, and the store page link built from the package name.
        String shareText = ((ExpenseBalanceActivity) mActivity).toolbarTitle.getText() + "\n\n" + Utils.STORE_PAGE + mActivity.getApplicationContext().getPackageName();
        File imagePath = new File(mActivity.getCacheDir(), "images");
        File newFile = new File(imagePath, fileName);
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this provider authority.
        Uri contentUri = FileProvider.getUriForFile(mActivity, "com.selvilio.splitexpenses.fileprovider", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without holding storage
            // permissions of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, mActivity.getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));

        }
    }
}
