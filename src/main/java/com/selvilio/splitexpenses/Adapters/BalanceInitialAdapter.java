/*
 * Fills a RecyclerView with one row per BalanceDataObject, inflating fragment_balance_initial_item
 * and showing each entry's participant name and currency text. Rows come from the adapter's own
 * list, which setData refills. onBindViewHolder reads that list by position and hands the entry to
 * the holder's bind.
 */
package com.selvilio.splitexpenses.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Utilities.BalanceDataObject;

import java.util.ArrayList;
import java.util.List;

public class BalanceInitialAdapter extends RecyclerView.Adapter<BalanceInitialAdapter.MyHolder> {
    private Context context;
    /**
     * Owned by the adapter and assigned only in the constructor, so getItemCount and
     * onBindViewHolder always read the copy that setData fills.
     */
    private List<BalanceDataObject> list;

    public BalanceInitialAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_balance_initial_item,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        BalanceDataObject balanceDataObject=list.get(position);
        holder.bind(balanceDataObject);
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list do not
     * reach it; no change notification is sent here.
     */
    public void setData(List<BalanceDataObject> list){
        this.list.clear();
        this.list.addAll(list);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private TextView currency;

        public MyHolder(View itemView) {
            super(itemView);
            nameText=itemView.findViewById(R.id.initial_balance_item_name);
            currency=itemView.findViewById(R.id.initial_balance_currency_item);
        }
        public void bind(BalanceDataObject balanceDataObject){
            nameText.setText(balanceDataObject.getParticipantName());
            currency.setText(balanceDataObject.getCurrency());
        }
    }
}
