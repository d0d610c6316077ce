/*
 * Builds the Balance tab from three lists: participants only, balances, and debts. onCreateView
 * makes the adapters and attaches each to its RecyclerView. onResume starts
 * GetExpenseDetailBalance with this fragment as its listener. downloadfinish turns the balances
 * into debts with owes, picks which of the two layouts shows, and hands the lists to the adapters.
 * A tap on a debt row reaches load through the second adapter's listener.
 */
package com.selvilio.splitexpenses.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvilio.splitexpenses.Activities.SettleActivity;
import com.selvilio.splitexpenses.Adapters.BalanceInitialAdapter;
import com.selvilio.splitexpenses.Adapters.BalanceRecyclerFirstAdapter;
import com.selvilio.splitexpenses.Adapters.BalanceRecyclerSecondAdapter;
import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Tasks.GetExpenseDetailBalance;
import com.selvilio.splitexpenses.Utilities.BalanceDataObject;
import com.selvilio.splitexpenses.Utilities.OwesDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Balance tab: each participant's balance and who owes whom, or only the participants while
 * nothing is owed. A tap on a debt opens SettleActivity with it.
 */
public class BalanceFragment extends Fragment implements GetExpenseDetailBalance.TaskListener, BalanceRecyclerSecondAdapter.Listener {

    /**
     * The adapters are made in onCreateView and filled by downloadfinish; onResume, which starts
     * the load, runs after onCreateView.
     */
    private BalanceInitialAdapter initialAdapter;
    private BalanceRecyclerFirstAdapter firstAdapter;
    private BalanceRecyclerSecondAdapter secondAdapter;
    private View initialLayout;
    private View balanceLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, container, false);
        initialLayout = view.findViewById(R.id.balance_initial_layout);
        balanceLayout = view.findViewById(R.id.balance_layout);
        initialAdapter = new BalanceInitialAdapter(getContext());
        firstAdapter = new BalanceRecyclerFirstAdapter(getContext());
        secondAdapter = new BalanceRecyclerSecondAdapter(getContext());
        // The listener is set before the adapter is attached, so every row it binds can report
        // taps.
        secondAdapter.setListener(this);
        setUp(view, R.id.balance_initial_recycler, initialAdapter);
        setUp(view, R.id.balance_first_recycler, firstAdapter);
        setUp(view, R.id.balance_second_recycler, secondAdapter);
        return view;
    }

    private void setUp(View view, int id, RecyclerView.Adapter adapter) {
        RecyclerView recycler = view.findViewById(id);
        // Each list scrolls vertically.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a settlement made in SettleActivity shows on return.
        GetExpenseDetailBalance task = new GetExpenseDetailBalance();
        // The listener is set before execute, so the result never arrives with no one to receive
        // it.
        task.listener = this;
        task.execute(AppDataBase.getFileDatabase(getActivity()));
    }

    @Override
    public void downloadfinish(List<BalanceDataObject> balColl) {
        List<OwesDataObject> owes = owes(balColl);
        // owes is empty when, in cents, no balance is below zero or none is above it, as when
        // every balance rounds to 0.00.
        boolean settled = owes.isEmpty();
        initialLayout.setVisibility(settled ? View.VISIBLE : View.GONE);
        balanceLayout.setVisibility(settled ? View.GONE : View.VISIBLE);
        // The first two adapters get the same list, and all three are refreshed whichever layout
        // is shown.
        initialAdapter.setData(balColl);
        initialAdapter.notifyDataSetChanged();
        firstAdapter.setData(balColl);
        firstAdapter.notifyDataSetChanged();
        secondAdapter.setData(owes);
        secondAdapter.notifyDataSetChanged();
    }

    /**
     * Who owes whom, in cents: the largest debtor pays the largest creditor as much as settles one
     * of them, until no debt or no credit is left. In each entry the first participant pays the
     * second.
     */
    static List<OwesDataObject> owes(List<BalanceDataObject> balances) {
        // Whole cents keep the comparisons and sums exact, and Math.round(x * 100) takes each
        // balance to the nearest cent.
        long[] cents = new long[balances.size()];
        for (int i = 0; i < cents.length; i++) {
            cents[i] = Math.round(balances.get(i).getParticipantAmount() * 100);
        }
        List<OwesDataObject> owes = new ArrayList<>();
        while (true) {
            int debtor = 0, creditor = 0;
            for (int i = 0; i < cents.length; i++) {
                // Strict comparisons keep the lowest index when balances tie.
                if (cents[i] < cents[debtor]) debtor = i;
                if (cents[i] > cents[creditor]) creditor = i;
            }
            // The length test comes first, so an empty list returns before cents[0] is read. The
            // loop also ends once no balance is negative or none is positive, as when rounding
            // leaves a cent with no opposite side.
            if (cents.length == 0 || cents[debtor] >= 0 || cents[creditor] <= 0) {
                return owes;
            }
            // Example: balances A 30.00, B -10.00 and C -20.00 give cents 3000, -1000 and -2000. C
            // is the debtor and A the creditor, so C pays A 20.00 and A drops to 1000. Next B pays
            // A 10.00, every balance reaches 0, and the loop ends with two debts.
            long amount = Math.min(-cents[debtor], cents[creditor]);
            // Each step brings the debtor, the creditor or both to exactly 0, and a zero is never
            // picked again, so n balances give at most n - 1 debts.
            cents[debtor] += amount;
            cents[creditor] -= amount;
            // The currency comes from the debtor, and the amount goes back from cents to units.
            owes.add(new OwesDataObject(balances.get(debtor).getParticipantName(),
                    balances.get(creditor).getParticipantName(), amount / 100.0,
                    balances.get(debtor).getCurrency()));
        }
    }

    @Override
    public void load(OwesDataObject owesDataObject) {
        Intent intent = new Intent(getActivity(), SettleActivity.class);
        // The whole debt travels, as a Parcelable, under this key.
        intent.putExtra("Owes1001", owesDataObject);
        startActivity(intent);
    }
}
