/*
 * Shows one row per BalanceDataObject with the participant name, a signed amount and the currency,
 * and colors the amount and currency by sign. setData copies rows into the adapter's list, and
 * onBindViewHolder looks them up by position. Each holder's bind formats the amount and picks a
 * color through the Context passed to the constructor.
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

public class BalanceRecyclerFirstAdapter extends RecyclerView.Adapter<BalanceRecyclerFirstAdapter.MyHolder> {
    private List<BalanceDataObject> list;
    /**
     * Used only to resolve the red and green color resources while binding.
     */
    private Context context;


    public BalanceRecyclerFirstAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_balance_recycler_first_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        BalanceDataObject balanceDataObject = list.get(position);
        holder.bind(balanceDataObject);
    }

    /**
     * Replaces the contents by copying, so the caller keeps its own list; the adapter does not
     * notify the view here.
     */
    public void setData(List<BalanceDataObject> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView participantName;
        private TextView total;
        private TextView currency;

        public MyHolder(View itemView) {
            super(itemView);
            participantName = itemView.findViewById(R.id.participant_name_recycler_first_item);
            total = itemView.findViewById(R.id.participant_total_recycler_first_item);
            currency = itemView.findViewById(R.id.currency_recycler_first_item);
        }

        public void bind(BalanceDataObject balanceDataObject) {
            participantName.setText(balanceDataObject.getParticipantName());
            // Only strictly positive amounts get a leading plus sign: 12.5 shows as +12.50, while
            // 0 shows as 0.00 and -3 as -3.00, the minus coming from the format itself. The
            // decimal separator follows the default locale.
            if (balanceDataObject.getParticipantAmount()>0) {
                total.setText("+"+String.format("%.2f",balanceDataObject.getParticipantAmount()));
            }
            else{
                total.setText(String.format("%.2f", balanceDataObject.getParticipantAmount()));
            }
            currency.setText(balanceDataObject.getCurrency());
            // Zero falls in the green branch along with positive amounts. Both branches set a
            // color on every bind, so a recycled view never keeps the color of an earlier row.
            if(balanceDataObject.getParticipantAmount()<0){
                total.setTextColor(context.getResources().getColor(R.color.Red));
                currency.setTextColor(context.getResources().getColor(R.color.Red));
            }
            else{
                total.setTextColor(context.getResources().getColor(R.color.Green));
                currency.setTextColor(context.getResources().getColor(R.color.Green));
            }
        }


    }
}
